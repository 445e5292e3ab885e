/*
 * Books pickups through the app's own screens under Robolectric while the app talks to the local
 * server that AppDriver starts before each test. The usual path saves a local address, opens the
 * booking hub from the main screen, picks classes or appliances, reaches the confirmation screen
 * and places the order. pendingOrder then reads the server's list with a plain HTTP POST to check
 * what was stored. Results passed between screens are handed over explicitly by deliverResult, and
 * openConfirmation skips the earlier screens by launching the confirmation screen with the extras
 * the class screen sends. Other tests check the toasts that block a booking without an address,
 * classes, a pay type or the agreement.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdanix.szhlw.resident.AppDriver;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.main.WebActivity;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.WeightBean;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Booking a pickup from the main screen, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PreRecoveryTest {

    /** The resident's saved address on the local server. */
    private static final String ADDRESS = "杭州市上城区湖滨路1号";

    /**
     * This is the Robolectric application context, used for shared preferences and intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The server is started before a fresh driver is made, so the app's first requests can
        // reach it.
        AppDriver.startServer();
        driver = new AppDriver();
        // The credentials are saved before any test starts the app.
        MySharePreferUtils.saveUserName(context, "13800138000");
        MySharePreferUtils.saveUserPassword(context, "123456");
        // xUtils keeps one open database per JVM, so addresses of an earlier test would show.
        MyApplication.mDbManager.dropTable(MyAddress.class);
    }

    /** The address an earlier order left in the local table. */
    private void saveLocalAddress(String id, String address) throws Exception {
        // Only id and address are set. The hub reads this local table, so the saved row becomes
        // the address shown in tv_address.
        MyAddress bean = new MyAddress();
        bean.id = id;
        bean.address = address;
        MyApplication.mDbManager.save(bean);
    }

    /**
     * Views are looked up on the driver's current activity, so they follow each change of screen.
     */
    private View view(int id) {
        return driver.current().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * This throws NullPointerException if the row at that position hasn't been laid out.
     */
    private View row(int recyclerId, int position) {
        return ((RecyclerView) view(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the result of a finished screen to the screen that started it, as Android does. */
    private void deliverResult(Activity from, Activity to) {
        // The intent only names the finished screen's class. receiveResult passes that screen's
        // result code and data to the target, and the step runs whatever the target starts in
        // response.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
        driver.step();
    }

    /**
     * The class screen shows a weight warning when it opens. Its positive button closes the
     * warning and, as the first test checks, clears the stored flag for showing it again.
     */
    private void closeWeightWarning() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.step();
    }

    /** Main screen → booking hub (with the saved address) → its next screen. */
    private void openClassesFromMainScreen() {
        driver.startApp();
        driver.click(R.id.iv_pre_recycle);
        assertTrue(driver.current() instanceof PreRecoveryMainActivity);
        // Without a saved address the hub refuses btn_next, which bookingNeedsAnAddress relies on.
        driver.click(R.id.btn_next);
    }

    /** The confirmation screen as the class screen opens it, with one class and weight. */
    private void openConfirmation() {
        // The app starts first so the confirmation screen opens on top of it. The extras match
        // what the class screen sends: an address, an empty time and the chosen classes as Gson
        // JSON.
        driver.startApp();
        MyAddress address = new MyAddress();
        address.id = "a1";
        address.address = ADDRESS;
        TypeAndWeightBean bean = new TypeAndWeightBean();
        bean.classId = "c2";
        bean.className = "塑料";
        WeightBean weight = new WeightBean();
        weight.id = "w2a";
        weight.name = "5kg以下";
        bean.weightList.add(weight);
        Intent intent = new Intent(context, PreRecoveryActivity.class).putExtra("address", address)
                .putExtra("time", "").putExtra("beans", new Gson().toJson(Collections.singletonList(bean)));
        driver.launch(PreRecoveryActivity.class, intent);
        // ll_paytype gets its three pay-type rows asynchronously, so the code waits up to ten
        // seconds for them.
        assertTrue(driver.runUntil(() -> ((LinearLayout) view(R.id.ll_paytype)).getChildCount() == 3, 10000));
    }

    /**
     * Each call waits for the rows again. Clicking a row's cb toggles it, so two clicks on one
     * position tick it and then untick it.
     */
    private void clickPayType(int position) {
        assertTrue(driver.runUntil(() -> ((LinearLayout) view(R.id.ll_paytype)).getChildCount() == 3, 10000));
        ((LinearLayout) view(R.id.ll_paytype)).getChildAt(position).findViewById(R.id.cb).performClick();
    }

    /** Agrees, leaves a remark and places the order; true once the server took it. */
    private boolean createOrder(String remark) {
        ((CheckBox) view(R.id.cb_rule)).setChecked(true);
        ((EditText) view(R.id.et_remark)).setText(remark);
        // The result is true once the success toast appears within ten seconds, and false if it
        // never does.
        driver.click(R.id.btn_create);
        return driver.runUntil(() -> "创建订单成功".equals(latestToast()), 10000);
    }

    /** The order with this remark in the list the personal centre shows (pending orders). */
    private JSONObject pendingOrder(String remark) throws Exception {
        // This lists up to 100 of the stored user's orders and matches them by remark. Each test
        // uses its own remark to find its order, and null means no order has that remark.
        JSONArray rows = post(ApiConfig.GET_APPOINTORDERS_URL, "userId=" + MySharePreferUtils.getUserId(context)
                + "&rows=100").getJSONObject("data").getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            if (remark.equals(rows.getJSONObject(i).optString("remark"))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * This is a form POST made outside the app, so the checks see what the server stored. The body
     * is sent as UTF-8 and the reply is parsed as one JSON object.
     */
    private static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Recyclables with one weight per class, settled in 分类币, reach the order list. */
    @Test
    public void recyclablesPickupIsBookedAndListed() throws Exception {
        saveLocalAddress("a1", ADDRESS);
        driver.startApp();
        driver.click(R.id.iv_pre_recycle);
        assertEquals(ADDRESS, text(R.id.tv_address));
        // The hub's preset time is kept so the confirmation screen can be checked to show the same
        // time.
        String time = text(R.id.tv_pre_time);
        driver.click(R.id.btn_next);
        assertTrue(driver.current() instanceof RecoveryTypeAndWeightActivity);
        // Closing the warning turns off the stored flag, so the warning won't appear again.
        closeWeightWarning();
        assertFalse(MySharePreferUtils.getShowWeightWarn(context));
        LinearLayout weights = row(R.id.recylerview, 0).findViewById(R.id.item_rg_weight);
        // The weights of one class act as a single choice: ticking the second one unticks the
        // first.
        weights.getChildAt(0).performClick();
        weights.getChildAt(1).performClick();
        assertFalse(((CheckBox) weights.getChildAt(0)).isChecked());
        driver.click(R.id.btn_next);

        assertTrue(driver.current() instanceof PreRecoveryActivity);
        assertEquals(time, text(R.id.tv_pre_time));
        assertTrue(AppDriver.describe(driver.current()).contains("5-20kg"));
        // Pay type 0 is the one the server records as flb, and type 1 is recorded as lqb.
        clickPayType(0);
        assertTrue(createOrder("recyclables"));
        JSONObject order = pendingOrder("recyclables");
        // KHSW is the type code of a recyclables pickup.
        assertEquals("KHSW", order.getString("rubbishTypeCode"));
        assertEquals("a1", order.getString("appointAddressId"));
        assertEquals("flb", order.getString("account"));
        JSONArray items = order.getJSONArray("detaiList");
        assertEquals(1, items.length());
        // The single line is 废纸 because row 0 of the class list is 废纸, and its second weight is
        // 5-20kg.
        assertEquals("废纸", items.getJSONObject(0).getString("className"));
        assertEquals("5-20kg", items.getJSONObject(0).getString("evaluateWeightName"));
        // Ticking cb_rule and ordering stores the agreement flag.
        assertTrue(MySharePreferUtils.getAllowRule(context));
    }

    /** The home menu's 家电回收 books one appliance per ticked category, without a time. */
    @Test
    public void appliancePickupIsBookedAndListed() throws Exception {
        saveLocalAddress("a1", ADDRESS);
        driver.startApp();
        // Menu entry 1 is 家电回收. It opens the hub for appliances, and the hub hides the time row.
        View menuItem = row(R.id.recycle_menu, 1);
        assertEquals("家电回收", ((TextView) menuItem.findViewById(R.id.tv_type_name)).getText().toString());
        menuItem.performClick();
        driver.step();
        assertEquals(View.GONE, view(R.id.ll_pre_time).getVisibility());
        driver.click(R.id.btn_next);
        assertTrue(driver.current() instanceof RecoveryJDTypeAndWeightActivity);
        // Tapping row 1 of recylerview2 ticks that appliance category, which the server records as
        // 洗衣机.
        row(R.id.recylerview2, 1).performClick();
        driver.click(R.id.btn_next);

        assertTrue(driver.current() instanceof PreRecoveryActivity);
        assertEquals(View.GONE, view(R.id.ll_pre_time).getVisibility());
        assertTrue(AppDriver.describe(driver.current()).contains("30-80"));
        assertTrue(driver.runUntil(() -> ((LinearLayout) view(R.id.ll_paytype)).getChildCount() == 3, 10000));
        clickPayType(1);
        assertTrue(createOrder("appliances"));
        JSONObject order = pendingOrder("appliances");
        // JDHS is the appliance type code. Since no time was chosen, no appointTimeStart comes
        // back.
        assertEquals("JDHS", order.getString("rubbishTypeCode"));
        assertEquals("lqb", order.getString("account"));
        assertEquals("", order.getString("appointTimeStart"));
        // Appliance lines carry categoryName rather than className.
        assertEquals("洗衣机", order.getJSONArray("detaiList").getJSONObject(0).getString("categoryName"));
    }

    /** Pulling the list down replaces the local addresses by the server's; a tap returns one. */
    @Test
    public void savedAddressIsPickedAfterRefresh() throws Exception {
        // This stale local address must disappear after the refresh.
        saveLocalAddress("old", "旧地址");
        driver.startApp();
        driver.click(R.id.iv_pre_recycle);
        Activity hub = driver.current();
        driver.click(R.id.ll_address);
        MyAddressActivity list = (MyAddressActivity) driver.current();
        assertTrue(AppDriver.describe(list).contains("旧地址"));
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it
        // directly by reflection has the effect of a pull-down without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.swipeRefreshLayout))).onRefresh();
        // The refresh replaces the local list with the server's addresses, so ADDRESS appears and
        // the stale entry goes.
        assertTrue(driver.runUntil(() -> AppDriver.describe(list).contains(ADDRESS), 10000));
        assertFalse(AppDriver.describe(list).contains("旧地址"));
        // Tapping a row finishes the list with the picked address as its result.
        row(R.id.recylerview, 0).performClick();
        assertTrue(list.isFinishing());
        deliverResult(list, hub);
        assertEquals(ADDRESS, text(R.id.tv_address));
    }

    /** With no address yet, a nearby place found on the map is saved and becomes the pickup address. */
    @Test
    public void newAddressIsFoundNearbyAndSaved() throws Exception {
        // A GPS fix is planted in the shadowed LocationManager, with the provider enabled and the
        // fix set as the last known location. This gives the map screen a place to search around.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3105);
        fix.setLongitude(120.5825);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        driver.startApp();
        driver.click(R.id.iv_pre_recycle);
        Activity hub = driver.current();
        driver.click(R.id.ll_address);
        Activity list = driver.current();
        // With no address, the list shows this toast and then opens the map screen itself, which
        // is polled for up to five seconds.
        assertTrue(ShadowToast.showedToast("暂无地址,请新增"));
        assertTrue(driver.runUntil(() -> driver.current() instanceof NewMapAddressActivity, 5000));
        AppCompatActivity map = (AppCompatActivity) driver.current();
        // The nearby results appear in a dialog fragment tagged "poi". The extra 300 ms lets its
        // list lay out before its rows are read.
        assertTrue(driver.runUntil(() -> map.getSupportFragmentManager().findFragmentByTag("poi") != null, 10000));
        driver.run(300);
        View poiList = ((PoiResultDialog) map.getSupportFragmentManager().findFragmentByTag("poi")).getView();
        View first = ((RecyclerView) poiList.findViewById(R.id.recylerview)).findViewHolderForAdapterPosition(0).itemView;
        String place = ((TextView) first.findViewById(R.id.item_name)).getText().toString();
        // Each result's second line starts with 距定位点, followed by its distance from the fix.
        assertTrue(((TextView) first.findViewById(R.id.item_address)).getText().toString().startsWith("距定位点"));
        first.performClick();
        driver.step();
        // Picking a result fills et_address starting with the place name, and the whole text is
        // kept for the later checks.
        assertTrue(text(R.id.et_address).startsWith(place));
        String address = text(R.id.et_address);
        ((EditText) view(R.id.et_houseNumber)).setText("2幢301");
        view(R.id.btn_submit).performClick();
        // Submitting saves the address and finishes the map screen, and its result is then handed
        // to the list explicitly.
        assertTrue(driver.runUntil(map::isFinishing, 10000));
        deliverResult(map, list);

        assertTrue(AppDriver.describe(list).contains(address));
        row(R.id.recylerview, 0).performClick();
        deliverResult(list, hub);
        assertEquals(address, text(R.id.tv_address));
        // The server's address list must hold the new address with the typed house number. found
        // is ORed over all rows, so the address may be at any position.
        JSONArray saved = post(ApiConfig.GET_ADDRESSES_URL, "residentId=" + MySharePreferUtils.getUserId(context))
                .getJSONArray("data");
        boolean found = false;
        for (int i = 0; i < saved.length(); i++) {
            found |= saved.getJSONObject(i).getString("address").equals(address)
                    && saved.getJSONObject(i).getString("houseNumber").equals("2幢301");
        }
        assertTrue(found);
    }

    /** The agreement link opens the in-app web page. */
    @Test
    public void agreementOpensWebPage() {
        openConfirmation();
        driver.click(R.id.tv_rule);
        assertTrue(driver.current() instanceof WebActivity);
        // The web screen gets its title and url as intent extras.
        assertEquals("用户协议", driver.current().getIntent().getStringExtra("title"));
        assertEquals("http://www.city-service.example/aliCityService/resources/js/about.html",
                driver.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void bookingNeedsAnAddress() {
        // setUp dropped the local address table, so the hub has no address and stays on screen
        // with a toast.
        openClassesFromMainScreen();
        assertEquals("请选择回收地址", latestToast());
        assertTrue(driver.current() instanceof PreRecoveryMainActivity);
    }

    @Test
    public void bookingNeedsClasses() throws Exception {
        saveLocalAddress("a1", ADDRESS);
        openClassesFromMainScreen();
        closeWeightWarning();
        // The dialog is kept so the one shown next can be told apart from it.
        Dialog warning = ShadowDialog.getLatestDialog();
        driver.click(R.id.btn_next);
        assertEquals("请选择要回收的废品及预估重量", latestToast());
        // With nothing ticked, btn_next shows a toast and a new dialog, and stays on the class
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() != warning && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(driver.current() instanceof RecoveryTypeAndWeightActivity);

        // The appliance class screen is launched directly to check its own toast for an empty
        // choice.
        driver.launch(RecoveryJDTypeAndWeightActivity.class, new Intent());
        driver.click(R.id.btn_next);
        assertEquals("请选择要回收的家电", latestToast());
    }

    /** No order goes out without a ticked pay type (also after unticking it) or the agreement. */
    @Test
    public void bookingNeedsPayTypeAndAgreement() throws Exception {
        openConfirmation();
        ((EditText) view(R.id.et_remark)).setText("unsent");
        ((CheckBox) view(R.id.cb_rule)).setChecked(true);
        // The agreement is ticked but no pay type is, so the pay-type check fires first.
        driver.click(R.id.btn_create);
        assertEquals("请选择结算方式", latestToast());
        clickPayType(0);
        // The second click on position 0 unticks it again.
        clickPayType(0);
        // Old toasts are cleared so this check needs the same text to be shown anew.
        ShadowToast.reset();
        driver.click(R.id.btn_create);
        assertEquals("请选择结算方式", latestToast());
        clickPayType(2);
        ((CheckBox) view(R.id.cb_rule)).setChecked(false);
        // A pay type is ticked now but the agreement isn't, so the agreement toast appears.
        driver.click(R.id.btn_create);
        assertEquals("您需要同意《易丢丢用户使用协议》才可以预约", latestToast());
        // The half-second run gives any wrongly sent request time to reach the server before the
        // list is checked.
        driver.run(500);
        assertNull(pendingOrder("unsent"));
    }
}
