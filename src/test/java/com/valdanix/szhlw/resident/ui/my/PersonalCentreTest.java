/*
 * Drives the personal centre's screens through the AppDriver against the local server, logged in
 * as the base class's seeded resident u1 unless a test registers and logs in its own. Tests that
 * change server records (profile, phone change) first call newResident, so other tests never see
 * their edits. started(...) taps a view and reads the Intent it asked to start without opening
 * that screen, so one launched activity can be probed row after row. The About links are reached
 * through real touch events at a point found by measuring the laid-out text.
 */
package com.valdanix.szhlw.resident.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.service.bean.XzqhBean;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.login.LoginActivity;
import com.valdanix.szhlw.resident.ui.login.Register1Activity;
import com.valdanix.szhlw.resident.ui.login.Register2Activity;
import com.valdanix.szhlw.resident.ui.main.MainActivity;
import com.valdanix.szhlw.resident.ui.main.MyFragment;
import com.valdanix.szhlw.resident.ui.main.WebActivity;
import com.valdanix.szhlw.resident.ui.market.ReceiveAddressListActivity;
import com.valdanix.szhlw.resident.ui.market.XzqhDialog;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Profile, phone change, settings, about and feedback; and the My tab's ways into the area. */
public class PersonalCentreTest extends MyCentreTestBase {

    /**
     * Keeps the first three and last four characters of an 11-digit phone, e.g. 13912345678 gives
     * 139****5678; a phone shorter than 7 characters throws.
     */
    private static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The My tab's balance rows, order rows, name and menu open this area's screens with what they need. */
    @Test
    public void myTabOpensTheCentresScreens() throws Exception {
        // The bottom navigation item switched to below is the one whose page holds a MyFragment,
        // which the loop further down looks for.
        Activity main = driver.launch(MainActivity.class, new Intent());
        ((BottomNavigationView) view(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        // Read from the server now so it can be compared with the float the wallet row passes; the
        // 0.001 tolerance covers the double-to-float narrowing.
        float qb = (float) resident("u1").getDouble("coinPurse");
        // The label says balances: the test waits until the preferences hold pay type 30 before
        // reading the tab's rows.
        waitFor("balances", () -> MySharePreferUtils.getPayType(context) == 30);
        View my = null;
        // Keeps the view of the last MyFragment found; if none is attached, my stays null.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            my = fragment instanceof MyFragment ? fragment.getView() : my;
        }
        // The fragment's views live in main, so its shadow is the one that records what a row asks
        // to start.
        Intent wallet = started(main, my.findViewById(R.id.ll_qb));
        assertStarts(LingQianBaoActivity.class, wallet);
        assertEquals(qb, wallet.getFloatExtra("qb", -1), 0.001);
        assertStarts(FenLeiBiActivity.class, started(main, my.findViewById(R.id.ll_flb)));
        assertStarts(GongYiFenActivity.class, started(main, my.findViewById(R.id.ll_gyb)));
        assertStarts(PersonalInfoActivity.class, started(main, my.findViewById(R.id.tv_status)));
        Intent bills = started(main, my.findViewById(R.id.ll_bill2));
        assertStarts(RecoveryBillListActivity.class, bills);
        // The bill row opens the list with type 2.
        assertEquals(2, bills.getIntExtra("type", 0));
        RecyclerView menu = my.findViewById(R.id.recycle_menu);
        // Indexed by menu position; a null entry is a row whose target is not checked, and
        // position 0 is skipped by the loop starting at 1.
        Class<?>[] screens = {null, Register1Activity.class, TixianActivity.class, FeedbackActivity.class, null,
                SettingActivity.class, AboutActivity.class};
        for (int i = 1; i < screens.length; i++) {
            if (screens[i] != null) {
                // A row must be laid out before findViewHolderForAdapterPosition returns its
                // holder, hence the scroll and a driver step.
                menu.scrollToPosition(i);
                driver.step();
                assertStarts(screens[i], started(main, menu.findViewHolderForAdapterPosition(i).itemView));
            }
        }
    }

    /** The profile shows the saved data; a name is required; a save sends name, gender and district. */
    @Test
    public void profileIsShownAndSaved() throws Exception {
        // A fresh resident, so saving the profile edits only a record this test made.
        String[] user = newResident("王五");
        logIn(user[0], user[1], "王五");
        // Preferences preset so the screen opens with male checked and district d1.
        MySharePreferUtils.saveSex(context, "M");
        MySharePreferUtils.saveXzqhId(context, "d1");
        // Both districts go into the app's local database so the area label and the district
        // dialog can name them.
        for (String[] d : new String[][]{{"d1", "上城区"}, {"d3", "西湖区"}}) {
            XzqhBean bean = new XzqhBean();
            bean.id = d[0];
            bean.name = d[1];
            MyApplication.mDbManager.saveOrUpdate(bean);
        }
        driver.launch(PersonalInfoActivity.class, new Intent());
        assertEquals(masked(user[1]), text(R.id.tv_phone));
        assertEquals("王五", text(R.id.et_name));
        assertEquals("上城区", text(R.id.tv_area));
        assertTrue(((RadioButton) view(R.id.rbtn_male)).isChecked());

        type(R.id.et_name, "");
        driver.click(R.id.btn_save);
        waitToast("请输入姓名");

        type(R.id.et_name, "王小五");
        ((RadioButton) view(R.id.rbtn_female)).setChecked(true);
        driver.click(R.id.ll_area);
        // The dialog is found by the tag equal to XzqhDialog's simple class name.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) driver.current()).getSupportFragmentManager()
                .findFragmentByTag(XzqhDialog.class.getSimpleName());
        RecyclerView districts = dialog.getView().findViewById(R.id.recylerview);
        BaseRecyclerViewAdapter<?, ?> rows = (BaseRecyclerViewAdapter<?, ?>) districts.getAdapter();
        // Searches the adapter for the 西湖区 row's index rather than assuming an order.
        int west = 0;
        while (!"西湖区".equals(((XzqhBean) rows.getItem(west)).name)) {
            west++;
        }
        districts.scrollToPosition(west);
        driver.step();
        districts.findViewHolderForAdapterPosition(west).itemView.performClick();
        driver.step();
        assertEquals("西湖区", text(R.id.tv_area));
        driver.click(R.id.btn_save);
        waitToast("提交成功");
        JSONObject saved = resident(user[0]);
        // Joining the three fields lets one assertion report name, gender and district together.
        assertEquals("王小五 F d3", saved.getString("name") + " " + saved.getString("gender") + " " + saved.getString("districtId"));
        assertEquals("d3", MySharePreferUtils.getXzqhId(context));
        assertEquals("F", MySharePreferUtils.getSex(context));
    }

    /** The current phone's code, then the new phone's code; the profile then shows the new phone. */
    @Test
    public void phoneIsChangedInTwoSmsSteps() throws Exception {
        listen();
        String[] user = newResident("钱七");
        logIn(user[0], user[1], "钱七");
        Activity info = driver.launch(PersonalInfoActivity.class, new Intent());
        driver.click(R.id.tv_update_phone);
        assertTrue(driver.current() instanceof UpdatePhone1Activity);
        assertEquals(masked(user[1]), text(R.id.tv_phone));
        driver.click(R.id.btn_auth);
        waitToast("发送验证码成功");
        // An immediate second request for a code is refused.
        driver.click(R.id.btn_auth);
        waitToast("请稍候再试");
        // Appending a leading zero gives a code that cannot match, e.g. 123456 becomes 0123456, to
        // see the wrong-code toast.
        String code = lastCode("XGZLYZ", user[1]);
        type(R.id.et_code, "0" + code);
        driver.click(R.id.btn_next);
        waitToast("验证码错误");
        type(R.id.et_code, code);
        driver.click(R.id.btn_next);
        waitFor("step 2", () -> driver.current() instanceof UpdatePhone2Activity);

        driver.click(R.id.btn_auth);
        waitToast("请输入要绑定的手机号");
        // Binding the same phone as before is refused before any code is sent.
        type(R.id.et_phone, user[1]);
        driver.click(R.id.btn_auth);
        waitToast("请勿绑定原手机号");
        // Swaps the 139 prefix for 137, so the new number differs from the old and from every
        // phone newResident makes.
        String phone = "137" + user[1].substring(3);
        type(R.id.et_phone, phone);
        driver.click(R.id.btn_auth);
        waitToast("发送验证码成功");
        // The new phone's code is sent with type ZCYZ, unlike the XGZLYZ code for the current
        // phone.
        type(R.id.et_code, lastCode("ZCYZ", phone));
        driver.click(R.id.btn_save);
        // Both step screens have closed once the original profile activity is current again.
        waitFor("back on the profile", () -> driver.current() == info);
        assertEquals(masked(phone), text(R.id.tv_phone));
        assertEquals(phone, MySharePreferUtils.getPhone(context));
        assertEquals(phone, resident(user[0]).getString("phone"));
    }

    /** Password rows open their screens, the cache is emptied, and logout forgets the user. */
    @Test
    public void settingsRowsOpenScreensClearCacheAndLogOut() throws Exception {
        // Saved so that logout can be seen clearing it.
        MySharePreferUtils.saveUserPassword(context, "123456");
        driver.launch(SettingActivity.class, new Intent());
        Intent password = started(R.id.ll_pwd);
        assertStarts(Register2Activity.class, password);
        assertEquals(2, password.getIntExtra("type", 0));
        Intent tradePassword = started(R.id.ll_shop_pwd);
        assertStarts(Register1Activity.class, tradePassword);
        assertEquals(3, tradePassword.getIntExtra("type", 0));
        Intent addresses = started(R.id.ll_address);
        assertStarts(ReceiveAddressListActivity.class, addresses);
        assertEquals(2, addresses.getIntExtra("type", 0));

        // mkdirs returns true only if the images directory did not exist yet, so the assertion
        // also requires a clean cache.
        File cached = new File(context.getCacheDir(), "images/a.png");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        driver.click(R.id.ll_cache);
        waitToast("清除成功");
        // Clearing removes the whole directory, not just the file.
        assertFalse(cached.getParentFile().exists());

        driver.click(R.id.ll_logout);
        // On this logout dialog the confirming button is the negative one.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(1, driver.current().getIntent().getIntExtra("type", 0));
        assertEquals("", MySharePreferUtils.getUserPassword(context));
        assertEquals("", MySharePreferUtils.getUserId(context));
    }

    /** Taps the view's link where a user would (text is measured only with the native graphics). */
    private Intent tapLink(int id) {
        TextView view = (TextView) view(id);
        Spanned text = (Spanned) view.getText();
        // Only the first link in the text is tapped.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        Layout layout = view.getLayout();
        // The offset one past the link's start finds the line the link is laid out on.
        int line = layout.getLineForOffset(text.getSpanStart(link) + 1);
        // Moves one pixel at a time from the left until the character under x belongs to a link,
        // stopping at the view's width.
        int x = 0;
        while (x < view.getWidth() && text.getSpans(layout.getOffsetForHorizontal(line, x),
                layout.getOffsetForHorizontal(line, x), URLSpan.class).length == 0) {
            x++;
        }
        // The line's vertical middle, shifted by the top padding from layout to view coordinates,
        // as x is by the left padding below.
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A down then an up at the same point makes a tap the text's link handling can act on.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + view.getTotalPaddingLeft(), y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing.
        return shadowOf(driver.current()).getNextStartedActivity();
    }

    /** The version, the agreement link, and the phone link that calls only with the permission. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutShowsVersionAndItsLinksOpenAgreementOrCall() {
        driver.launch(AboutActivity.class, new Intent());
        assertEquals("V1.0", text(R.id.tv_version));
        Intent web = tapLink(R.id.tv_memo);
        assertStarts(WebActivity.class, web);
        assertEquals("用户协议", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/aliCityService/resources/js/about.html"));
        // Without the CALL_PHONE permission, tapping the phone link starts nothing.
        assertNull(tapLink(R.id.tv_phone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = tapLink(R.id.tv_phone);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
    }

    /** An empty feedback is refused; a written one is sent and the screen closes. */
    @Test
    public void feedbackNeedsTextThenIsSent() {
        Activity feedback = driver.launch(FeedbackActivity.class, new Intent());
        // Submitting before any text is typed.
        driver.click(R.id.btn_submit);
        waitToast("请输入反馈意见");
        type(R.id.et_feedback, "希望增加夜间上门时段");
        driver.click(R.id.btn_submit);
        waitToast("提交反馈成功");
        assertTrue(feedback.isFinishing());
    }
}
