/*
 * Walks the recharge screens as resident u1: the centre's phone, data, fuel card and entertainment
 * tabs, the order screen that confirming opens, the order list and the order detail. Tests launch
 * the centre with an INTENT_MODEL type, wait for its product grids to fill from the server, type
 * the inputs and confirm, then read the order screen's intent and fields. centreBeforeLoad only
 * creates the centre, so input checks run before any product has arrived. Paying goes through a
 * trade-password dialog or ends in a 支付成功 or 支付失败 toast, and the list and detail tests check
 * status text and which action buttons show.
 */
package com.valdanix.szhlw.resident.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valdanix.common.base.CnBaseAdapter;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.main.MainActivity;
import com.valdanix.szhlw.resident.ui.main.MyFragment;
import com.valdanix.szhlw.resident.ui.my.MyCentreTestBase;
import com.valdanix.szhlw.resident.ui.recharge.adapter.RechargeOrderCenterAdapter;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeTypeChildInfo;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge through its screens against the local server, on the server test base of the
 * personal centre: as resident u1 (trade password 123456, seeded orders co2 unpaid and co1 finished).
 * Tests that change an order make it first; the cash part is paid by a new resident with no balance.
 */
public class RechargeTest extends MyCentreTestBase {

    /**
     * This is the order time the server holds for co2, as the detail screen shows it.
     */
    private static final String CO2_TIME = "2026-12-02 09:00:00";

    /** An unpaid (DZF) order of u1 for the product, placed directly. */
    private static String unpaidOrder(String goods) throws Exception {
        // The order is posted straight to the server without the screens, and the new order's id
        // is read from data.
        return call(ApiConfig.CONFIRM_RECHARGE_ORDER_INFO_WITH_CASE_URL, "userId", "u1", "loginType", "app",
                "payMethod", "30", "businessDataId", goods, "accountNum", "13800138000", "prizeNum", "1")
                .getJSONObject("data").getString("id");
    }

    /**
     * The centre is launched through the driver, so its product lists get loaded.
     */
    private Activity centre(String type) {
        return driver.launch(RechargeCenterActivity.class,
                new Intent(context, RechargeCenterActivity.class).putExtra("INTENT_MODEL", type));
    }

    /** The centre as just created: its lists asked for, no answer delivered yet. */
    private Activity centreBeforeLoad(String type) {
        // Only create runs here. The server's replies reach the centre only once the driver runs,
        // as grid does later.
        return Robolectric.buildActivity(RechargeCenterActivity.class,
                new Intent(context, RechargeCenterActivity.class).putExtra("INTENT_MODEL", type)).create().get();
    }

    /**
     * This waits until the GridView's adapter holds exactly count items, then returns the adapter.
     */
    private CnBaseAdapter<?, ?> grid(Activity activity, int id, int count) {
        CnBaseAdapter<?, ?> adapter = (CnBaseAdapter<?, ?>) ((GridView) activity.findViewById(id)).getAdapter();
        assertTrue(driver.runUntil(() -> adapter.getCount() == count, 10000));
        return adapter;
    }

    /**
     * Text is set on the given activity, which needn't be the driver's current one.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both give false.
     */
    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The driver isn't stepped, so the toast must come straight from the click.
     */
    private static void toastAfterClick(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * This checks the latest platform AlertDialog's message, presses its positive button, then
     * steps so the action it starts runs.
     */
    private void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.step();
    }

    /** Confirms on the centre and returns the order screen it opened. */
    private RechargeOrderActivity confirmOrder() {
        // tv_confirm validates the inputs and, if they pass, opens the order screen.
        driver.click(R.id.tv_confirm);
        assertTrue(driver.current() instanceof RechargeOrderActivity);
        return (RechargeOrderActivity) driver.current();
    }

    /**
     * This fails with the order id rather than returning -1, so a missing order names itself in
     * the test failure.
     */
    private static int position(RecyclerView list, String id) {
        RechargeOrderCenterAdapter adapter = (RechargeOrderCenterAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id.equals(adapter.getItem(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /**
     * Scrolling and stepping make sure the row has a view holder before it is read.
     */
    private View row(RecyclerView list, String id) {
        int position = position(list, id);
        list.scrollToPosition(position);
        driver.step();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView orderList() {
        driver.launch(RechargeOrderCenterActivity.class, new Intent());
        return loaded();
    }

    /**
     * Waits until the list holds at least one order.
     */
    private RecyclerView loaded() {
        RecyclerView list = driver.current().findViewById(R.id.recycler_view);
        assertTrue(driver.runUntil(() -> list.getAdapter().getItemCount() > 0, 10000));
        return list;
    }

    /** The home recharge menu opens the centre on the tapped type, "更多" on phone; a tab shows only its panel. */
    @Test
    public void homeMenuOpensCentreOnType() {
        Activity main = driver.launch(MainActivity.class, new Intent());
        RecyclerView menu = main.findViewById(R.id.recycle_czzx);
        // Menu position 2 opens the centre on the fuel tab, and position 3 (更多) opens it on phone.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        driver.step();
        Activity centre = driver.current();
        assertTrue(centre instanceof RechargeCenterActivity);
        // The selected tab's label reports isSelected, and only that tab's panel is VISIBLE.
        assertTrue(centre.findViewById(R.id.tv_recharge_oil).isSelected());
        assertTrue(shown(R.id.layout_oil));
        assertFalse(shown(R.id.layout_phone));
        grid(centre, R.id.gv_oil_type, 2);
        driver.click(R.id.tv_recharge_entertainment);
        assertFalse(centre.findViewById(R.id.tv_recharge_oil).isSelected());
        assertTrue(shown(R.id.layout_entertainment));
        assertFalse(shown(R.id.layout_oil));
        grid(centre, R.id.gv_entertainment_type, 1);
        // Back returns to main, whose menu list is still the one held in menu.
        driver.back();
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        driver.step();
        assertTrue(driver.current().findViewById(R.id.tv_recharge_phone).isSelected());
        grid(driver.current(), R.id.gv_recharge_type_phone, 2);
    }

    /** A number and a chosen product open the order screen with both. */
    @Test
    public void phoneCreditOpensOrder() {
        Activity activity = centre("phoneBill");
        grid(activity, R.id.gv_recharge_type_phone, 2);
        GridView products = activity.findViewById(R.id.gv_recharge_type_phone);
        // Grid item 1 is the product 话费50元, as the order intent shows.
        products.performItemClick(null, 1, 1);
        type(activity, R.id.et_phone_num_input, "13800138000");
        RechargeOrderActivity order = confirmOrder();
        // The order screen receives rechargeCode and the chosen product as a Serializable extra.
        assertEquals("phoneBill", order.getIntent().getStringExtra("rechargeCode"));
        assertEquals("话费50元", ((RechargeTypeChildInfo) order.getIntent().getSerializableExtra("rechargeType")).getGoodsName());
        assertEquals("13800138000", text(R.id.tv_phone));
        // Phone orders label the number 号码, while fuel card orders use 持卡人手机号.
        assertEquals("号码", text(R.id.tv_phone_prompt));
    }

    /** Mobile data, from its tab. */
    @Test
    public void mobileDataOpensOrder() {
        Activity activity = centre("phoneBill");
        driver.click(R.id.tv_recharge_traffic);
        grid(activity, R.id.gv_recharge_type_traffic, 1);
        type(activity, R.id.tv_traffic_num_input, "13900000000");
        confirmOrder();
        assertEquals("全国流量1G", text(R.id.tv_project_name));
        assertEquals("13900000000", text(R.id.tv_phone));
    }

    /** Choosing a card type shows its prompt and its products; card, holder and phone go to the order. */
    @Test
    public void fuelCardOpensOrder() {
        Activity activity = centre("oilCard");
        grid(activity, R.id.gv_oil_type, 2);
        // The fuel prompt follows the selected card type, starting with the first type before any
        // tap.
        assertTrue(driver.runUntil(() -> text(R.id.tv_oil_prompt).startsWith("中石化"), 10000));
        // the first type's products arrive before the second type is chosen
        CnBaseAdapter<?, ?> products = grid(activity, R.id.gv_recharge_type_oil, 1);
        assertEquals("中石化100元", ((RechargeTypeChildInfo) products.getItem(0)).getGoodsName());
        ((GridView) activity.findViewById(R.id.gv_oil_type)).performItemClick(null, 1, 1);
        // Choosing the second type reloads the same adapter, so item 0 is polled until it becomes
        // 中石油100元.
        assertTrue(driver.runUntil(() -> "中石油100元".equals(((RechargeTypeChildInfo) products.getItem(0)).getGoodsName()), 10000));
        assertEquals("中石油加油卡:以9开头的16位卡号", text(R.id.tv_oil_prompt));
        type(activity, R.id.et_oil_card_input, "9000000000000001");
        type(activity, R.id.et_oil_card_name_input, "张三");
        type(activity, R.id.et_oil_card_phone_input, "13800138000");
        confirmOrder();
        assertEquals("9000000000000001", text(R.id.tv_card));
        assertEquals("张三", text(R.id.tv_name));
        assertEquals("持卡人手机号", text(R.id.tv_phone_prompt));
        assertEquals("中石油100元", text(R.id.tv_project_name));
    }

    /** An entertainment account, shown as 账号 on the order. */
    @Test
    public void entertainmentOpensOrder() {
        Activity activity = centre("entertainment");
        grid(activity, R.id.gv_recharge_type_entertainment, 1);
        type(activity, R.id.et_entertainment_num_input, "vip-account");
        confirmOrder();
        assertEquals("账号", text(R.id.tv_card_prompt));
        assertEquals("vip-account", text(R.id.tv_card));
        // Entertainment orders have no phone number, so the phone row is hidden.
        assertFalse(shown(R.id.layout_phone));
    }

    /** Input checks of the phone tab: empty, malformed, and no product to choose yet. */
    @Test
    public void phoneNumberChecks() {
        // The checks run in this order: empty number, then format, then product. 1380013800 has
        // only ten digits and 23800138000 starts with 2, so both fail the format check. A valid
        // number still fails while no product is loaded.
        Activity activity = centreBeforeLoad("phoneBill");
        toastAfterClick(activity, R.id.tv_confirm, "请填入充值号码!");
        type(activity, R.id.et_phone_num_input, "1380013800");
        toastAfterClick(activity, R.id.tv_confirm, "请填入正确的手机号码!");
        type(activity, R.id.et_phone_num_input, "23800138000");
        toastAfterClick(activity, R.id.tv_confirm, "请填入正确的手机号码!");
        type(activity, R.id.et_phone_num_input, "13800138000");
        toastAfterClick(activity, R.id.tv_confirm, "请选择充值类型!");
        // None of the failed checks started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Input checks of the fuel card tab, in their order; and of the entertainment tab. */
    @Test
    public void fuelCardAndAccountChecks() {
        // The fuel checks run in order: card type, card number, holder, holder phone, then phone
        // format. The 19-digit card number still gets past the card check to the holder check.
        Activity oil = centreBeforeLoad("oilCard");
        toastAfterClick(oil, R.id.tv_confirm, "请填入充值油卡种类!");
        grid(oil, R.id.gv_oil_type, 2);
        toastAfterClick(oil, R.id.tv_confirm, "请填入卡号!");
        type(oil, R.id.et_oil_card_input, "1000111234567890123");
        toastAfterClick(oil, R.id.tv_confirm, "请填入持卡人名称!");
        type(oil, R.id.et_oil_card_name_input, "张三");
        toastAfterClick(oil, R.id.tv_confirm, "请填入持卡人手机号!");
        type(oil, R.id.et_oil_card_phone_input, "1380013800");
        toastAfterClick(oil, R.id.tv_confirm, "请填入正确的手机号码!");
        // The entertainment tab checks its type first, then the account.
        Activity fun = centreBeforeLoad("entertainment");
        toastAfterClick(fun, R.id.tv_confirm, "请填入充值文娱种类!");
        grid(fun, R.id.gv_entertainment_type, 1);
        toastAfterClick(fun, R.id.tv_confirm, "请填入充值账号!");
    }

    /** Balances cover the order; the trade password pays it and the screen closes; a wrong one is refused. */
    @Test
    public void orderPaidFromBalancesWithTradePassword() throws Exception {
        double before = resident("u1").getDouble("balanceClassify");
        // The type "flow" opens the centre on the data tab, whose grid is then used.
        Activity activity = centre("flow");
        grid(activity, R.id.gv_recharge_type_traffic, 1);
        type(activity, R.id.tv_traffic_num_input, "13800138000");
        RechargeOrderActivity order = confirmOrder();
        assertTrue(driver.runUntil(() -> shown(R.id.tv_operation_confirm), 10000));
        // Worked amounts: the product costs 10.0 and 分类币 covers 10.0. That leaves a needPrice of
        // 0.0, so the cash block ll_pay stays hidden.
        assertEquals("(分类币可抵10.0)", text(R.id.flbDes));
        assertEquals("10.0", text(R.id.hejiPrice));
        assertEquals("0.0", text(R.id.needPrice));
        assertFalse(shown(R.id.ll_pay));
        // The wrong password goes first, and the screen must stay open for the retry with the
        // right one.
        for (String password : new String[]{"000000", "123456"}) {
            driver.click(R.id.tv_operation_confirm);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(password);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitToast(password.equals("123456") ? "支付成功" : "商城密码错误");
        }
        assertTrue(driver.runUntil(order::isFinishing, 2000));
        // The 分类币 balance drops by the 10 spent. The 0.001 delta absorbs rounding of doubles.
        assertEquals(before - 10, resident("u1").getDouble("balanceClassify"), 0.001);
    }

    /** The part the balances don't cover goes to Alipay, which answers unpaid; the screen stays. */
    @Test
    public void cashPartIsAnsweredUnpaid() throws Exception {
        // A new resident with no balances makes needPrice equal the full product price, 30.0 here,
        // so ll_pay shows.
        MySharePreferUtils.saveUserId(context, newResident("李四")[0]);
        Activity activity = centre("phoneBill");
        grid(activity, R.id.gv_recharge_type_phone, 2);
        type(activity, R.id.et_phone_num_input, "13900000000");
        RechargeOrderActivity order = confirmOrder();
        assertTrue(driver.runUntil(() -> shown(R.id.tv_operation_confirm), 10000));
        assertEquals("30.0", text(R.id.needPrice));
        assertTrue(shown(R.id.ll_pay));
        driver.click(R.id.tv_operation_confirm);
        waitToast("支付失败");
        // The half-second run gives the screen time to close if it were going to.
        driver.run(500);
        assertFalse(order.isFinishing());
    }

    /** The My page's 充值订单 lists u1's orders; only the unpaid one offers cancel and pay; a row opens its detail. */
    @Test
    public void orderListShowsOrdersWithTheirActions() {
        Activity main = driver.launch(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        driver.step();
        View my = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            my = fragment instanceof MyFragment ? fragment.getView() : my;
        }
        RecyclerView menu = my.findViewById(R.id.recycle_menu);
        // Entry 4 may be off screen, so the list is scrolled and polled until the row is laid out.
        menu.scrollToPosition(4);
        assertTrue(driver.runUntil(() -> menu.findViewHolderForAdapterPosition(4) != null, 5000));
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        driver.step();
        assertTrue(driver.current() instanceof RechargeOrderCenterActivity);
        RecyclerView list = loaded();
        View unpaid = row(list, "co2");
        assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.tv_order_status)).getText().toString());
        // The unpaid co2 shows both pay and cancel.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_operate_pay).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_operate_cancel).getVisibility());
        View done = row(list, "co1");
        assertEquals("已完成", ((TextView) done.findViewById(R.id.tv_order_status)).getText().toString());
        // The finished co1 hides pay as INVISIBLE, so the button keeps its space.
        assertEquals(View.INVISIBLE, done.findViewById(R.id.tv_operate_pay).getVisibility());
        done.performClick();
        driver.step();
        assertTrue(driver.current() instanceof RechargeOrderDetailActivity);
        // The detail screen receives the order id in INTENT_MODEL.
        assertEquals("co1", driver.current().getIntent().getStringExtra("INTENT_MODEL"));
    }

    /** Cancelling an unpaid order after confirming; the list reloads with it cancelled. */
    @Test
    public void cancelUnpaidOrder() throws Exception {
        // A fresh order is made, so cancelling it leaves co2 unpaid for the other tests.
        String id = unpaidOrder("rg2");
        RecyclerView list = orderList();
        row(list, id).findViewById(R.id.tv_operate_cancel).performClick();
        confirm("确定要取消订单吗?");
        // QXDD is the cancelled status. The list reloads asynchronously, so the row's status is
        // polled.
        assertTrue(driver.runUntil(() -> "QXDD".equals(((RechargeOrderCenterAdapter) list.getAdapter())
                .getItem(position(list, id)).getOrderStatus()), 10000));
        assertEquals(View.INVISIBLE, row(list, id).findViewById(R.id.tv_operate_cancel).getVisibility());
        // The server's record must hold the same status.
        assertEquals("QXDD", call(ApiConfig.GET_RECHARGE_ORDER_INFO_BY_ID_URL, "userId", "u1", "id", id)
                .getJSONObject("data").getString("orderStatus"));
    }

    /** Paying an unpaid order from the list goes to Alipay, which answers unpaid. */
    @Test
    public void payUnpaidOrderFromList() {
        RecyclerView list = orderList();
        row(list, "co2").findViewById(R.id.tv_operate_pay).performClick();
        // The list asks 确定要支付该订单吗?, while the detail screen asks 确认支付吗？.
        confirm("确定要支付该订单吗?");
        waitToast("支付失败");
    }

    /** The detail of an unpaid order: type rows, amounts, Alipay, order time and a pay button. */
    @Test
    public void orderDetailShowsUnpaidOrder() {
        driver.launch(RechargeOrderDetailActivity.class,
                new Intent(context, RechargeOrderDetailActivity.class).putExtra("INTENT_MODEL", "co2"));
        assertTrue(driver.runUntil(() -> shown(R.id.tv_pay), 10000));
        assertEquals("待支付", text(R.id.tv_order_status));
        assertEquals("全国流量1G", text(R.id.tv_recharge_des));
        assertEquals("13800138000", text(R.id.tv_phone));
        assertFalse(shown(R.id.layout_card));
        // tv_zf uses a fullwidth yen sign and shows 10 with no decimals.
        assertEquals("￥ 10", text(R.id.tv_zf));
        assertTrue(shown(R.id.tv_zf_style_zfb));
        assertFalse(shown(R.id.tv_zf_style_wx));
        // An unpaid order shows its order time, and a finished one shows its trade time.
        assertEquals("下单时间：", text(R.id.tv_time_type));
        assertEquals(CO2_TIME, text(R.id.tv_time));
        driver.click(R.id.tv_pay);
        confirm("确认支付吗？");
        waitToast("支付失败");
    }

    /** A finished order shows its pay time and no pay button. */
    @Test
    public void orderDetailShowsFinishedOrder() {
        driver.launch(RechargeOrderDetailActivity.class,
                new Intent(context, RechargeOrderDetailActivity.class).putExtra("INTENT_MODEL", "co1"));
        assertTrue(driver.runUntil(() -> text(R.id.tv_order_status).equals("已完成"), 10000));
        assertEquals("交易时间：", text(R.id.tv_time_type));
        assertEquals("2026-11-15 12:00:00", text(R.id.tv_time));
        // A finished order has no pay button.
        assertFalse(shown(R.id.tv_pay));
    }
}
