/*
 * Drives the recycling-order list screen under Robolectric against the server that
 * MyCentreTestBase provides. Each test launches RecoveryBillListActivity with a "type" extra,
 * finds an order's row on one of the three pager tabs, presses that row's buttons and then checks
 * both the screen and the server's record of the order. The row helper shows the tab, waits until
 * the tab's adapter holds the id, scrolls to the row and steps the driver so that a view holder
 * exists for it. Orders ro1 to ro4 must already exist for resident u1, and the second test creates
 * its own order.
 */
package com.valdanix.szhlw.resident.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eugeneek.smilebar.SmileBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.config.ApiConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The recycling orders' three tabs, settlement change, cancel, detail, evaluating and the evaluation. */
public class RecoveryBillsTest extends MyCentreTestBase {

    /**
     * The pager's pages sit in viewList in tab order: index 0 is the 预约单 tab, 1 is 待评价 and 2 is
     * 全部.
     */
    private static RecoveryBillListFragment tab(RecoveryBillListActivity bills, int index) {
        return (RecoveryBillListFragment) bills.viewList.get(index);
    }

    /**
     * This is a linear search by order id. It returns -1 both when the order is missing and when
     * the adapter is still null, so callers can poll it before the tab has loaded.
     */
    private static int position(RecoveryBillListFragment tab, String id) {
        for (int i = 0; tab.adapter != null && i < tab.adapter.getItemCount(); i++) {
            if (tab.adapter.getItem(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** The order's row on the tab, once it is loaded, with the tab shown. */
    private View row(RecoveryBillListActivity bills, int index, String id) {
        ((ViewPager) bills.findViewById(R.id.container)).setCurrentItem(index);
        RecoveryBillListFragment tab = tab(bills, index);
        // The tab loads its orders asynchronously, so the code waits for the id before it asks for
        // a position.
        waitFor(id, () -> position(tab, id) >= 0);
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so the list
        // scrolls and the driver steps first.
        tab.recyclerView.scrollToPosition(position(tab, id));
        driver.step();
        return tab.recyclerView.findViewHolderForAdapterPosition(position(tab, id)).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The order is read back from the server's detail endpoint, so assertions see what was saved
     * rather than what the list shows.
     */
    private static JSONObject order(String id) throws Exception {
        return call(ApiConfig.VIEW_TRADEORDER_DETAIL_URL, "userId", "u1", "id", id).getJSONObject("data");
    }

    /** Three tabs, opened on the one asked for; a traded order is rated and leaves the 待评价 tab. */
    @Test
    public void tradedOrderIsEvaluatedFromItsTab() throws Exception {
        // With type 2 the pager opens on index 1, the 待评价 tab, as the next line checks.
        RecoveryBillListActivity bills = driver.launch(RecoveryBillListActivity.class, new Intent().putExtra("type", 2));
        assertEquals(1, ((ViewPager) view(R.id.container)).getCurrentItem());
        TabLayout tabs = (TabLayout) view(R.id.tl);
        // Tab titles are custom views, so their text is read through getCustomView.
        assertEquals("全部", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
        View traded = row(bills, 1, "ro3");
        // The price text contains non-breaking spaces. Replacing U+00A0 with a plain space lets
        // the expected string be written normally.
        assertEquals("分类币收入:  35.00", text(traded, R.id.item_tv_price).replace('\u00a0', ' '));
        // pl holds one child per recycled class, and the first child carries that class's name.
        assertEquals("金属", ((TextView) ((ViewGroup) traded.findViewById(R.id.pl)).getChildAt(0)).getText().toString());
        // A traded order can't be cancelled, so its cancel button is gone.
        assertEquals(View.GONE, traded.findViewById(R.id.item_btn_cancel).getVisibility());
        // On a traded order the type button opens the evaluation screen.
        traded.findViewById(R.id.item_btn_type).performClick();
        driver.step();
        assertTrue(driver.current() instanceof EvaluateActivity);
        ViewGroup criteria = (ViewGroup) view(R.id.ll_smile);
        // The evaluation screen adds one rating row per criterion to ll_smile after loading. Three
        // rows are expected before any rating is given.
        waitFor("criteria", () -> criteria.getChildCount() == 3);
        assertEquals("张三", text(R.id.tv_name));
        // The result block stays hidden while the order has no evaluation.
        assertEquals(View.GONE, view(R.id.ll_reuslt).getVisibility());
        SmileBar speed = criteria.getChildAt(0).findViewById(R.id.smileBar);
        // Tapping the third smile of the first criterion gives 上门速度 the value 3, which the stored
        // appraiseStar JSON must contain.
        speed.getChildAt(2).performClick();
        type(R.id.et_eval, "师傅来得有点晚");
        driver.click(R.id.btn_submit);
        // Submitting closes the evaluation screen, and the list then reloads without ro3 on the
        // 待评价 tab.
        waitFor("back on the list", () -> driver.current() == bills);
        waitFor("ro3 left 待评价", () -> position(tab(bills, 1), "ro3") < 0);
        JSONObject evaluation = call(ApiConfig.GET_EVAL_URL, "userId", "u1", "id", "ro3").getJSONObject("data");
        assertEquals("师傅来得有点晚", evaluation.getString("appraiseContent"));
        assertTrue(evaluation.getString("appraiseStar").contains("{\"name\":\"上门速度\",\"value\":3}"));
        // ro4 checks a different row state: an accepted order that is settled in 公益分.
        View accepted = row(bills, 0, "ro4");
        assertEquals("已接单 公益分", text(accepted, R.id.item_tv_status) + " " + text(accepted, R.id.item_tv_account));

        // Leaving the list gives RESULT_OK to whatever started it.
        driver.back();
        assertEquals(Activity.RESULT_OK, shadowOf(bills).getResultCode());
    }

    /** A pending order gets another settlement method, then is cancelled after the warning. */
    @Test
    public void pendingOrderChangesSettlementThenIsCancelled() throws Exception {
        // The order is created through the API, and its id is taken from the response. Account flb
        // is what the row shows as 分类币.
        String id = call(ApiConfig.CREATE_TRADEORDER_URL, "userId", "u1", "account", "flb", "appointAddressId", "a1",
                "appointAddress", "杭州市上城区湖滨路1号", "houseNumber", "3幢101", "rubbishTypeCode", "KHSW",
                "appointTimeStart", "2026-12-20 08:30", "appointTimeEnd", "2026-12-20 12:00",
                "detaiListStr", "{\"classId\":\"c2\",\"className\":\"塑料\"}").getJSONObject("data").getString("id");
        RecoveryBillListActivity bills = driver.launch(RecoveryBillListActivity.class, new Intent().putExtra("type", 1));
        View pending = row(bills, 0, id);
        // The time range shows the start in full and only the clock part of the end, joined by ~.
        assertEquals("2026-12-20 08:30~12:00 分类币", text(pending, R.id.item_tv_pre_time) + " " + text(pending, R.id.item_tv_account));
        // On a pending order the type button offers a new settlement method in a list dialog.
        pending.findViewById(R.id.item_btn_type).performClick();
        waitFor("the settlement choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView choice = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("零钱包", choice.getAdapter().getItem(1));
        // The view argument is null. Position 1 selects 零钱包, which the server should store as lqb.
        choice.performItemClick(null, 1, 1);
        // The adapter item's accountStr is polled, so the server is read only after the list has
        // shown the change.
        waitFor("零钱包 shown", () -> "零钱包".equals(tab(bills, 0).adapter.getItem(position(tab(bills, 0), id)).accountStr));
        assertEquals("lqb", order(id).getString("account"));

        row(bills, 0, id).findViewById(R.id.item_btn_cancel).performClick();
        // The cancel button first shows a warning. In that dialog the negative button goes ahead
        // with the cancel.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor("cancelled order left 预约单", () -> position(tab(bills, 0), id) < 0);
        // YQX is the status the server keeps for the cancelled order.
        assertEquals("YQX", order(id).getString("orderStatus"));
    }

    /** A cancelled order offers nothing; an evaluated one shows its detail and its rated evaluation with the reply. */
    @Test
    public void evaluatedOrderShowsDetailAndEvaluationWithReply() {
        // Type 3 opens the 全部 tab at index 2, where both ro1 and ro2 are listed.
        RecoveryBillListActivity bills = driver.launch(RecoveryBillListActivity.class, new Intent().putExtra("type", 3));
        View cancelled = row(bills, 2, "ro1");
        assertEquals(View.GONE, cancelled.findViewById(R.id.item_btn_type).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.item_btn_cancel).getVisibility());
        // Tapping a cancelled order's row opens no screen.
        assertNull(started(bills, cancelled));

        View evaluated = row(bills, 2, "ro2");
        // On an evaluated order the two buttons read 查看评价 and 详情. The cancel button's slot now
        // opens the detail.
        assertEquals("查看评价 详情", text(evaluated, R.id.item_btn_type) + " " + text(evaluated, R.id.item_btn_cancel));
        evaluated.findViewById(R.id.item_btn_cancel).performClick();
        driver.step();
        assertTrue(driver.current() instanceof RecoveryBillDetailActivity);
        // The detail fills in after loading. tv_sr reading 32.5 marks that the data has arrived.
        waitFor("detail", () -> text(R.id.tv_sr).equals("32.5"));
        assertEquals("杭州市上城区湖滨路1号3幢101 零钱包收入: 3", text(R.id.tv_address) + " " + text(R.id.title_sr) + " " + text(R.id.tv_jl));
        ViewGroup lines = (ViewGroup) view(R.id.ll_bill);
        // ll_bill gets one child per recycled line of ro2, which has two.
        assertEquals(2, lines.getChildCount());
        View first = lines.getChildAt(0);
        // Worked line: 25.0 kg at ¥0.8/kg gives the ¥ 20.0 shown in tv_price.
        assertEquals("废纸 ¥0.8/kg 25.0kg ¥ 20.0", text(first, R.id.tv_type) + " " + text(first, R.id.tv_unit) + " "
                + text(first, R.id.tv_weight) + " " + text(first, R.id.tv_price));
        driver.back();

        // A fresh row is fetched because the list was shown again after back.
        row(bills, 2, "ro2").findViewById(R.id.item_btn_type).performClick();
        driver.step();
        assertTrue(driver.current() instanceof EvaluateActivity);
        // The reply text appearing marks that the stored evaluation has loaded.
        waitFor("reply", () -> text(R.id.tv_feedback).equals("感谢您的好评,我们会继续努力!"));
        assertEquals("师傅很准时,称重也很清楚。", text(view(R.id.ll_reuslt), R.id.tv_eval));
        // An evaluated order shows its result and hides the input block ll_eval.
        assertEquals(View.GONE, view(R.id.ll_eval).getVisibility());
        ViewGroup criteria = (ViewGroup) view(R.id.ll_smile);
        StringBuilder ratings = new StringBuilder();
        for (int i = 0; i < criteria.getChildCount(); i++) {
            SmileBar bar = criteria.getChildAt(i).findViewById(R.id.smileBar);
            // The bars of a stored evaluation are disabled, so its ratings can't be changed.
            assertFalse(bar.isEnabled());
            ratings.append(bar.getRating());
        }
        // The ratings are appended with no separator, so 554 means the three criteria got 5, 5 and
        // 4.
        assertEquals("554", ratings.toString());
    }
}
