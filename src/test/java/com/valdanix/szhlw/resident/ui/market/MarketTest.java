/*
 * Robolectric tests of the points mall: category browsing, goods detail, checkout, the order list
 * and detail, redemption codes, after-sale and addresses. setUp stores user u1 and saves three
 * GoodsType rows locally. The static helpers call and order post straight to the server as a
 * second client, to create orders and to read balances or order states without the UI. The UI
 * helpers look views up on driver.current(), poll with runUntil, and find dialog fragments by
 * using their class's simple name as the tag.
 */
package com.valdanix.szhlw.resident.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.view.photo.PhotoLayoutView;
import com.valdanix.szhlw.resident.AppDriver;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.service.bean.GoodsType;
import com.valdanix.szhlw.resident.service.bean.XzqhBean;
import com.valdanix.szhlw.resident.ui.main.MainActivity;
import com.valdanix.szhlw.resident.ui.market.adapter.ShopOrderAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.Good;
import com.valdanix.szhlw.resident.ui.market.bean.GoodsDetail;
import com.valdanix.szhlw.resident.ui.market.bean.Order;
import com.valdanix.szhlw.resident.ui.market.bean.PrizeSpecBean;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The points mall against the local server, as resident u1 (13800138000, trade password 123456).
 * The server lives for the JVM, so each test makes the orders it changes and checks balances
 * relatively.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MarketTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver driver;

    /**
     * Each test gets u1 in preferences and three categories saved with saveOrUpdate, so running
     * setUp again writes the same ids again.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        driver = new AppDriver();
        MySharePreferUtils.saveUserId(context, "u1");
        for (String[] t : new String[][]{{"pt1", "daily", "日用百货"}, {"pt2", "food", "粮油食品"}, {"pt3", "coupon", "兑换券"}}) {
            GoodsType type = new GoodsType();
            type.id = t[0];
            type.parmCode = t[1];
            type.parmName = t[2];
            // The order index is the number after the two-letter prefix; for example, pt2 gives
            // substring(2) = "2", which parses to 2.
            type.orderIndex = Integer.parseInt(t[0].substring(2));
            MyApplication.mDbManager.saveOrUpdate(type);
        }
    }

    /** A form POST to the local server, as a second client setting up or checking state. */
    private static JSONObject call(String url, String... nameValues) throws Exception {
        // Every body starts with the tenant id. The varargs are read as name, value pairs, so they
        // must come in pairs, since an odd count fails on the missing value. Only the values are
        // URL-encoded.
        StringBuilder body = new StringBuilder("tenantId=" + Constants.TENANT_ID);
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append('&').append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Setting doOutput makes HttpURLConnection send the request as a POST carrying the body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The \\A delimiter makes next() return the whole response as one token, which is parsed
        // as a single JSON object; an empty body throws NoSuchElementException.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    /** An order of one unit placed directly: paid from the balances, or left unpaid (DZF) for cash. */
    private static String order(String goods, boolean cash) throws Exception {
        // Cash orders go to the cash endpoint with pay method 30, and the others go to the plain
        // endpoint with 0. The spec id is the goods id plus s1, so g1 gives g1s1. The returned
        // data.id is the new order's id.
        return call(cash ? ApiConfig.COMMIT_PRIZEORDER_WITH_CASH_URL : ApiConfig.COMMIT_PRIZEORDER_URL,
                "recieverId", "u1", "prizeId", goods, "prizeSpecId", goods + "s1", "prizeNum", "1",
                "payMethod", cash ? "30" : "0", "tradePassword", "123456", "recieveAddressId", "da1")
                .getJSONObject("data").getString("id");
    }

    private static JSONObject resident() throws Exception {
        return call(ApiConfig.GET_RESIDENTSYNC_URL, "userId", "u1").getJSONObject("data");
    }

    private static int unpaidOrders() throws Exception {
        // Reads up to 1000 rows of page 1 and counts those in state DZF. The tests compare this
        // count before and after an action because the server keeps orders across tests.
        JSONArray rows = call(ApiConfig.GET_SHOP_BILL_LIST_URL, "userId", "u1", "page", "1", "rows", "1000")
                .getJSONObject("data").getJSONArray("rows");
        int count = 0;
        for (int i = 0; i < rows.length(); i++) {
            count += rows.getJSONObject(i).getString("orderStatus").equals("DZF") ? 1 : 0;
        }
        return count;
    }

    /**
     * Reads a single order's orderStatus from the server; the tests expect values such as DZF,
     * QXDD or SQSH.
     */
    private static String status(String orderId) throws Exception {
        return call(ApiConfig.GET_SHOP_BILL_DETAIL_URL, "userId", "u1", "id", orderId)
                .getJSONObject("data").getString("orderStatus");
    }

    /** Opens the checkout as the spec dialog does, with the goods as the server describes them. */
    private Activity buy(String goods, int spec, int num, float cashPrice) throws Exception {
        // The goods are fetched and parsed with Gson into GoodsDetail, and the chosen spec's price
        // is raised by cashPrice before it is passed on. For example, adding 1000 makes the
        // checkout need cash beyond the balances.
        GoodsDetail detail = new Gson().fromJson(call(ApiConfig.GET_PRIZE_DETAIL_URL, "userId", "u1", "id", goods)
                .getJSONObject("data").toString(), GoodsDetail.class);
        PrizeSpecBean select = detail.prizeSpecList.get(spec);
        select.price += cashPrice;
        Intent intent = new Intent(context, BuyActivity.class)
                .putExtra("bean", detail).putExtra("select", select).putExtra("num", num);
        Activity activity = driver.launch(BuyActivity.class, intent);
        // The checkout counts as ready once needPrice has text and either the address card or the
        // pick-address button is shown.
        assertTrue(driver.runUntil(() -> text(R.id.needPrice).length() > 0
                && (shown(R.id.cl_address) || shown(R.id.btn_address)), 10000));
        return activity;
    }

    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    /**
     * Returns true only for VISIBLE, so INVISIBLE and GONE both count as hidden.
     */
    private boolean shown(int id) {
        return driver.current().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * One step lets a pending fragment transaction commit. The dialog is then found under the tag
     * equal to its class's simple name; cls.cast returns null if nothing is there.
     */
    private <T extends DialogFragment> T dialog(Class<T> cls) {
        driver.step();
        return cls.cast(((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentByTag(cls.getSimpleName()));
    }

    /**
     * Clicks the given button, such as BUTTON_POSITIVE, on the most recent AlertDialog, then steps
     * once so its handler runs.
     */
    private void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        driver.step();
    }

    private void waitToast(String text) {
        // String.valueOf turns a missing toast into "null", so equals never meets null; the
        // expected text doubles as the failure message.
        assertTrue(text, driver.runUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
    }

    private RecyclerView list(int id, int atLeast) {
        RecyclerView list = driver.current().findViewById(id);
        // Waits until the adapter is set and has at least atLeast rows.
        assertTrue(driver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast, 10000));
        return list;
    }

    private View row(RecyclerView list, int position) {
        // Scrolling first makes the row bound, since findViewHolderForAdapterPosition returns null
        // for a position that is not laid out.
        list.scrollToPosition(position);
        driver.step();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first row showing the text. */
    private void tapRow(RecyclerView list, String text) {
        // Rows are visited in adapter order. findViewsWithText matches text that contains the
        // label, ignoring case, so the first row containing it is tapped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row.performClick();
                driver.step();
                return;
            }
        }
        // Reached only when no row holds the text, which fails the test.
        throw new AssertionError("no row shows " + text);
    }

    /** The main screen's mall tab has a tab per category and pages its goods; a tap opens the goods. */
    @Test
    public void mallTabBrowsesCategories() {
        // MainActivity is launched directly, without the splash, so the tabs come from setUp's
        // three rows; the second tab carries pt2's name.
        driver.launch(MainActivity.class, new Intent());
        ((BottomNavigationView) driver.current().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        driver.run(300);
        TabLayout tabs = driver.current().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("粮油食品", tabs.getTabAt(1).getText().toString());
        // The first category's goods are paged in from the server: exactly two are expected, and
        // the first row is g1.
        RecyclerView goods = list(R.id.recyclerView, 2);
        assertEquals(2, goods.getAdapter().getItemCount());
        row(goods, 0).performClick();
        driver.step();
        assertTrue(driver.current() instanceof GoodDetailActivity);
        assertEquals("g1", ((Good) driver.current().getIntent().getSerializableExtra("bean")).id);
        // the description is bound from a thread; it lands here and not in the next test
        assertTrue(driver.runUntil(() -> driver.current().findViewById(R.id.des).isShown(), 10000));
    }

    /** The same screen as an activity, titled 商城, showing the first category's goods. */
    @Test
    public void marketActivityShowsCategoryPages() {
        // The same tabs appear in MarketActivity, and the screen is polled until a goods name from
        // the first category shows.
        driver.launch(MarketActivity.class, new Intent());
        assertTrue(AppDriver.describe(driver.current()).contains("商城"));
        assertEquals(3, ((TabLayout) driver.current().findViewById(R.id.tabLayout)).getTabCount());
        list(R.id.recyclerView, 2);
        assertTrue(driver.runUntil(() -> AppDriver.describe(driver.current()).contains("公益环保袋"), 5000));
    }

    /** The detail page shows name, price, delivery fee, the first spec's stock and the description, and allows buying. */
    @Test
    public void goodsDetailShowsTheItem() {
        // Only the id is set; the detail activity fetches everything else by it, and leftNum only
        // needs to be positive.
        Good good = new Good();
        good.id = "g2";
        driver.launch(GoodDetailActivity.class, new Intent(context, GoodDetailActivity.class).putExtra("bean", good));
        assertTrue(driver.runUntil(() -> text(R.id.name).equals("东北大米"), 10000));
        assertEquals("30分类币", text(R.id.price));
        assertEquals("5", text(R.id.transPrice));
        assertTrue(Integer.parseInt(text(R.id.leftNum)) > 0);
        assertTrue(driver.current().findViewById(R.id.submitBuy).isEnabled());
        assertTrue(driver.runUntil(() -> driver.current().findViewById(R.id.des).isShown(), 10000));
    }

    /** The spec dialog switches spec, steps the quantity and opens the checkout with all three. */
    @Test
    public void specAndQuantityOpenCheckout() {
        Good good = new Good();
        good.id = "g2";
        driver.launch(GoodDetailActivity.class, new Intent(context, GoodDetailActivity.class).putExtra("bean", good));
        assertTrue(driver.runUntil(() -> driver.current().findViewById(R.id.submitBuy).isEnabled()
                && driver.current().findViewById(R.id.des).isShown(), 10000));
        driver.click(R.id.submitBuy);
        View sheet = dialog(PreBuyDialogFragment.class).getView();
        ((ViewGroup) sheet.findViewById(R.id.flowTagLayout)).getChildAt(1).performClick();
        assertEquals("10kg", ((TextView) sheet.findViewById(R.id.des)).getText().toString());
        ViewGroup quantity = sheet.findViewById(R.id.quantityView);
        // Child 2 of the quantity view is tapped twice, taking the count from 1 to 3, which the
        // checkout intent carries as num.
        quantity.getChildAt(2).performClick();
        quantity.getChildAt(2).performClick();
        sheet.findViewById(R.id.submitBuy).performClick();
        driver.step();
        assertTrue(driver.current() instanceof BuyActivity);
        Intent intent = driver.current().getIntent();
        assertEquals(3, intent.getIntExtra("num", 0));
        assertEquals("g2s2", ((PrizeSpecBean) intent.getSerializableExtra("select")).id);
    }

    /** Balances cover the order; the trade password sends it, the balance drops and the screen closes. */
    @Test
    public void payFromBalancesWithTradePassword() throws Exception {
        // The balance is read before buying, so the final check is relative: the earlier value
        // minus 20 for one g1.
        double before = resident().getDouble("balanceClassify");
        Activity checkout = buy("g1", 0, 1, 0);
        // g1's spec costs 20 and the balances cover all of it, so the amount still needed is 0.
        assertEquals("20.0", text(R.id.hejiPrice));
        assertEquals("0", text(R.id.needPrice));
        driver.click(R.id.submitBuy);
        // The password dialog repeats the balance part of the price before the password is typed.
        View pwd = dialog(InPutShopPwdDialogFragment.class).getView();
        assertEquals("20.0", ((TextView) pwd.findViewById(R.id.tv_flb)).getText().toString());
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("123456");
        pwd.findViewById(R.id.tv_ok).performClick();
        // The checkout finishing shows that the order went through; the balance is then read from
        // the server again.
        assertTrue(driver.runUntil(checkout::isFinishing, 10000));
        assertEquals(before - 20, resident().getDouble("balanceClassify"), 0.001);
    }

    /** A wrong trade password is refused with the server's message and the screen stays. */
    @Test
    public void wrongTradePasswordIsRefused() throws Exception {
        // The same checkout as the paying test but with a wrong password; the screen must stay
        // open after the toast.
        Activity checkout = buy("g1", 0, 1, 0);
        driver.click(R.id.submitBuy);
        View pwd = dialog(InPutShopPwdDialogFragment.class).getView();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("000000");
        pwd.findViewById(R.id.tv_ok).performClick();
        waitToast("交易密码错误");
        assertFalse(checkout.isFinishing());
    }

    /** Not enough 公益分 for the quantity: said so, and the order can't be sent. */
    @Test
    public void notEnoughPointsDisablesBuying() throws Exception {
        // Thirty units of g4 total 1500, which is 50 each; the note appears and submit is
        // disabled.
        buy("g4", 0, 30, 0);
        assertEquals("1500.0", text(R.id.hejiPrice));
        assertEquals("(公益分不足,不可购买)", text(R.id.gyfDes));
        assertFalse(driver.current().findViewById(R.id.submitBuy).isEnabled());
    }

    /**
     * The part the balances don't cover goes to Alipay or WeChat; neither comes back paid, so
     * the screen stays and the order waits unpaid. (No seeded goods has a cash part beyond the
     * balances, so the spec's cash price is raised here.)
     */
    @Test
    public void cashPartIsAnsweredUnpaid() throws Exception {
        // The unpaid count is taken first, so the later checks stay relative to orders left by
        // earlier tests.
        int unpaid = unpaidOrders();
        // Adding 1000 to the cash price leaves a part that only cash can pay, so the pay-method
        // row shows and needPrice starts with the currency sign.
        Activity checkout = buy("g1", 0, 1, 1000);
        assertTrue(shown(R.id.ll_pay));
        assertTrue(text(R.id.needPrice).startsWith("¥ "));
        driver.click(R.id.submitBuy);
        // The default payment ends in the failure toast, yet the order is created and stays DZF,
        // which gives one more unpaid order than before.
        waitToast("支付失败");
        assertFalse(checkout.isFinishing());
        assertEquals(unpaid + 1, unpaidOrders());
        // Picking wx and submitting again creates a second unpaid order; the toast is read after a
        // further run, once the order count has moved.
        driver.current().findViewById(R.id.wx).performClick();
        driver.click(R.id.submitBuy);
        assertTrue(driver.runUntil(() -> {
            try {
                return unpaidOrders() == unpaid + 2;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
        driver.run(300);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(checkout.isFinishing());
    }

    /** With no default address a goods order is refused until one is picked from the list. */
    @Test
    public void goodsOrderNeedsAnAddressPickedFromTheList() throws Exception {
        // Saving da1 with setDefault false leaves u1 without a default address for this test.
        String save = ApiConfig.SAVE_RECEIVING_ADDRESS_URL;
        String[] da1 = {"residentId", "u1", "id", "da1", "receiver", "张三", "phone", "13800138000",
                "address", "湖滨路1号3幢101", "districtId", "d1", "districtName", "上城区", "setDefault", "false"};
        call(save, da1);
        try {
            buy("g1", 0, 1, 0);
            // With no default address, the checkout shows the pick-address button instead of the
            // address card.
            assertTrue(driver.runUntil(() -> shown(R.id.btn_address), 10000));
            driver.click(R.id.submitBuy);
            View pwd = dialog(InPutShopPwdDialogFragment.class).getView();
            ((EditText) pwd.findViewById(R.id.et_pwd)).setText("123456");
            pwd.findViewById(R.id.tv_ok).performClick();
            // Even with the right password, submitting without an address ends in the address
            // toast and no order.
            waitToast("请选择收货地址");
            Activity checkout = driver.current();
            driver.click(R.id.btn_address);
            // btn_address opens the address list, and tapping its first row returns to the same
            // checkout.
            Activity picker = driver.current();
            assertTrue(picker instanceof ReceiveAddressListActivity);
            row(list(R.id.recyclerView, 1), 0).performClick();
            driver.step();
            assertTrue(driver.current() == checkout);
            // The picker's result is handed to the checkout through the shadow, using the picker's
            // own intent, result code and result data.
            shadowOf(checkout).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                    shadowOf(picker).getResultIntent());
            assertTrue(shown(R.id.cl_address));
            // The address line joins the district name and the street address with no separator.
            assertEquals("上城区湖滨路1号3幢101", text(R.id.address));
        } finally {
            // Setting the last value, setDefault, back to true and saving again restores u1's
            // default address even when an assertion above failed.
            da1[da1.length - 1] = "true";
            call(save, da1);
        }
    }

    /** The order list shows every order; only an unpaid one offers cancel and pay; a row opens its detail. */
    @Test
    public void orderListShowsOrdersWithTheirActions() {
        // Only the rows for mo1 and mo2 are checked, since the list also shows orders that other
        // tests add.
        driver.launch(OrderListActivity.class, new Intent());
        RecyclerView list = list(R.id.recyclerView, 2);
        List<Order> orders = ((ShopOrderAdapter) list.getAdapter()).getAll();
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).id.equals("mo2") || orders.get(i).id.equals("mo1")) {
                View row = row(list, i);
                // Pay and cancel must both be visible when the status is DZF and both hidden
                // otherwise.
                boolean unpaid = orders.get(i).orderStatus.equals("DZF");
                assertEquals(unpaid, row.findViewById(R.id.pay_order).getVisibility() == View.VISIBLE);
                assertEquals(unpaid, row.findViewById(R.id.cancel_order).getVisibility() == View.VISIBLE);
            }
        }
        // Tapping operate on row 0 opens OrderDetailActivity with that order's id as the extra.
        row(list, 0).findViewById(R.id.operate).performClick();
        driver.step();
        assertTrue(driver.current() instanceof OrderDetailActivity);
        assertEquals(orders.get(0).id, driver.current().getIntent().getStringExtra("id"));
    }

    /** Cancelling an unpaid order after confirming; the list reloads with it cancelled. */
    @Test
    public void cancelUnpaidOrder() throws Exception {
        // A fresh cash order is made through the server and is expected as the first row of the
        // list.
        String id = order("g1", true);
        driver.launch(OrderListActivity.class, new Intent());
        RecyclerView list = list(R.id.recyclerView, 1);
        assertEquals(id, ((ShopOrderAdapter) list.getAdapter()).getItem(0).id);
        row(list, 0).findViewById(R.id.cancel_order).performClick();
        // Cancel asks for confirmation first. After the positive button the row is polled until it
        // turns QXDD, and the server reports the same state.
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertTrue(driver.runUntil(() -> ((ShopOrderAdapter) list.getAdapter()).getItem(0).orderStatus.equals("QXDD"), 10000));
        assertEquals("QXDD", status(id));
    }

    /** Paying an unpaid order goes to Alipay, which answers unpaid; the order stays unpaid. */
    @Test
    public void payUnpaidOrderIsAnsweredUnpaid() throws Exception {
        // A fresh unpaid g2 order; the pay button shows only once the detail has loaded.
        String id = order("g2", true);
        driver.launch(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("id", id));
        assertTrue(driver.runUntil(() -> shown(R.id.pay), 10000));
        driver.click(R.id.pay);
        confirm(AlertDialog.BUTTON_POSITIVE);
        waitToast("支付失败");
        // A payment answered as unpaid leaves the server state at DZF.
        assertEquals("DZF", status(id));
    }

    /** A paid order's detail shows the goods, the amounts paid, the address and the after-sale button. */
    @Test
    public void orderDetailShowsAmountsAndAddress() {
        // For mo1 the ll_flb and ll_qb rows show, while ll_zf and ll_gyf stay hidden.
        driver.launch(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("id", "mo1"));
        assertTrue(driver.runUntil(() -> text(R.id.des).equals("洗衣液2kg"), 10000));
        assertEquals("15分类币", text(R.id.flbDes));
        assertTrue(shown(R.id.ll_flb) && shown(R.id.ll_qb) && !shown(R.id.ll_zf) && !shown(R.id.ll_gyf));
        assertEquals("余额支付", text(R.id.payWay));
        assertTrue(shown(R.id.shAddressGroup));
        assertEquals("上城区湖滨路1号3幢101", text(R.id.address));
        // This order offers after-sale and shows no pay button.
        assertTrue(shown(R.id.applySale));
        assertFalse(shown(R.id.pay));
    }

    /** A voucher order lists its codes; a tap shows the code with its barcode until closed. */
    @Test
    public void redemptionCodeShowsBarcode() throws Exception {
        // A g3 order paid from balances; its couponCode is read from the server so the dialog can
        // be compared with it.
        String id = order("g3", false);
        String code = call(ApiConfig.GET_SHOP_BILL_DETAIL_URL, "userId", "u1", "id", id)
                .getJSONObject("data").getString("couponCode");
        driver.launch(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("id", id));
        row(list(R.id.qmRv, 1), 0).performClick();
        // Tapping the first code row shows QmDialogFragment. A BitmapDrawable in qmIv shows that a
        // barcode image was set.
        QmDialogFragment qm = dialog(QmDialogFragment.class);
        Dialog shown = qm.getDialog();
        assertEquals(code, ((TextView) shown.findViewById(R.id.qmNum)).getText().toString());
        assertEquals("未使用", ((TextView) shown.findViewById(R.id.status)).getText().toString());
        assertTrue(((ImageView) shown.findViewById(R.id.qmIv)).getDrawable() instanceof BitmapDrawable);
        // submit closes the dialog after one step.
        shown.findViewById(R.id.submit).performClick();
        driver.step();
        assertFalse(shown.isShowing());
    }

    /** After-sale needs a reason and a photo, then is sent and the photo queued for upload. */
    @Test
    public void afterSaleWithPhoto() throws Exception {
        // A g1 order paid from balances, so the after-sale button becomes available once the
        // detail loads.
        String id = order("g1", false);
        driver.launch(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("id", id));
        assertTrue(driver.runUntil(() -> shown(R.id.applySale), 10000));
        driver.click(R.id.applySale);
        Activity apply = driver.current();
        assertTrue(apply instanceof ApplySaleActivity);
        // The checks run in order: an empty reason is refused first, then a missing photo.
        driver.click(R.id.submit);
        waitToast("请输入申请原因");
        ((EditText) apply.findViewById(R.id.applyReason)).setText("包装破损");
        driver.click(R.id.submit);
        waitToast("请提交商品图片");
        File photo = new File(context.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ((PhotoLayoutView) apply.findViewById(R.id.photoLayoutView)).mPhotoModels.add(new PhotoModel(true, photo.getPath()));
        driver.click(R.id.submit);
        // Success finishes the activity, and the server then reports the order as SQSH.
        waitToast("提交成功");
        assertTrue(apply.isFinishing());
        assertEquals("SQSH", status(id));
    }

    /** Add an address with a district picked from the list, then delete it. */
    @Test
    public void manageAddressesWithDistrictPicker() throws Exception {
        // Two districts at level 3 are saved so the district picker has rows to list.
        for (String[] d : new String[][]{{"d1", "上城区"}, {"d2", "拱墅区"}}) {
            XzqhBean bean = new XzqhBean();
            bean.id = d[0];
            bean.name = d[1];
            bean.level = 3;
            MyApplication.mDbManager.saveOrUpdate(bean);
        }
        driver.launch(ReceiveAddressListActivity.class,
                new Intent(context, ReceiveAddressListActivity.class).putExtra("type", 2));
        // The row count before adding is kept, since addresses from other tests may also be
        // listed.
        int before = list(R.id.recyclerView, 1).getAdapter().getItemCount();
        driver.click(R.id.tv_add);
        // tv_add opens an AlertDialog; the district is picked through XzqhDialog and written back
        // into tv_district.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_receiver)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) edit.findViewById(R.id.et_address)).setText("米市巷2号");
        edit.findViewById(R.id.tv_district).performClick();
        tapRow(dialog(XzqhDialog.class).getView().findViewById(R.id.recylerview), "拱墅区");
        assertEquals("拱墅区", ((TextView) edit.findViewById(R.id.tv_district)).getText().toString());
        // The positive button saves, and the list is then polled for one more row and for the
        // district-plus-street text.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = list(R.id.recyclerView, before + 1);
        assertTrue(driver.runUntil(() -> AppDriver.describe(driver.current()).contains("拱墅区米市巷2号"), 5000));
        assertFalse(edit.isShowing());
        // Tapping the new row, then the neutral button and the positive button of the following
        // dialog, removes the address; the count falls back to its earlier value.
        tapRow(list, "李四");
        confirm(AlertDialog.BUTTON_NEUTRAL);
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertTrue(driver.runUntil(() -> list.getAdapter().getItemCount() == before, 10000));
        assertFalse(AppDriver.describe(driver.current()).contains("李四"));
    }
}
