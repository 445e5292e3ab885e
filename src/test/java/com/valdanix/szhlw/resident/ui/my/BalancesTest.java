package com.valdanix.szhlw.resident.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valdanix.szhlw.resident.AppDriver;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.market.MarketActivity;
import com.valdanix.szhlw.resident.ui.my.adapter.RecordAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.RecordBean;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.Locale;

/** The wallet, withdrawal, the withdrawal account, classification coins and welfare points. */
public class BalancesTest extends MyCentreTestBase {

    /** The history row with this title and amount, once the history is loaded; its amount's colour tells income. */
    private boolean income(String title, String amount) {
        RecyclerView list = (RecyclerView) view(R.id.recylerview);
        waitFor("history", () -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.step();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView point = row.findViewById(R.id.item_tv_point);
            if (((TextView) row.findViewById(R.id.item_tv_title)).getText().toString().equals(title)
                    && point.getText().toString().equals(amount)) {
                return point.getCurrentTextColor() == ContextCompat.getColor(context, R.color.colorPrimary);
            }
        }
        throw new AssertionError("no row " + title + " " + amount);
    }

    /** The wallet's balance and history; withdrawal needs a balance; the how-to shows the coins' text. */
    @Test
    public void walletShowsBalanceAndHistory() {
        Locale locale = Locale.getDefault();
        // the history rounds its amounts the same under a locale that writes a decimal comma
        Locale.setDefault(Locale.GERMANY);
        try {
            driver.launch(LingQianBaoActivity.class, new Intent().putExtra("qb", 25.5f));
            assertEquals("¥25.5", text(R.id.tv_point));
            assertTrue(income("回收收入", "35.5"));
        } finally {
            Locale.setDefault(locale);
        }
        assertFalse(income("提现", "10.0"));
        Intent withdraw = started(R.id.tv_refreem);
        assertEquals(TixianActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(25.5f, withdraw.getFloatExtra("qb", 0), 0);
        driver.click(R.id.tv_get);
        assertTrue(driver.current() instanceof HowToGetFenLeiBiActivity);
        waitFor("description", () -> text(R.id.tv_des).startsWith("分类币通过预约回收获得"));

        driver.launch(LingQianBaoActivity.class, new Intent());
        assertNull(started(R.id.tv_refreem));
        waitToast("余额不足,不能提现");
    }

    /** With a bank card below 100 yuan one yuan is kept as the fee; below 1 yuan nothing can be asked for. */
    @Test
    public void bankCardWithdrawalKeepsTheFee() {
        MySharePreferUtils.savePayType(context, 10);
        driver.launch(TixianActivity.class, new Intent().putExtra("qb", 50f));
        assertEquals("49.0", text(R.id.tv_tx));
        assertEquals(View.VISIBLE, view(R.id.bank_alert).getVisibility());
        driver.launch(TixianActivity.class, new Intent().putExtra("qb", 0.6f));
        assertFalse(view(R.id.btn_submit).isEnabled());
    }

    /** After the confirmation the withdrawal is asked for; above the balance the server refuses it. */
    @Test
    public void withdrawalIsConfirmedAndRefusedAboveTheBalance() throws Exception {
        MySharePreferUtils.savePayType(context, 30);
        Activity tooMuch = driver.launch(TixianActivity.class, new Intent().putExtra("qb", 100000f));
        assertEquals(View.GONE, view(R.id.bank_alert).getVisibility());
        driver.click(R.id.btn_submit);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitToast("零钱包余额不足");
        assertFalse(tooMuch.isFinishing());

        double before = resident("u1").getDouble("coinPurse");
        Activity withdraw = driver.launch(TixianActivity.class, new Intent().putExtra("qb", 0.5f));
        assertEquals("0.5", text(R.id.tv_tx));
        driver.click(R.id.btn_submit);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitToast("提现成功");
        assertTrue(withdraw.isFinishing());
        assertEquals(before - 0.5, resident("u1").getDouble("coinPurse"), 0.001);
    }

    /** An account is required; after the SMS check it is bound and kept as the withdrawal account. */
    @Test
    public void alipayAccountIsBound() throws Exception {
        String[] user = newResident("赵六");
        logIn(user[0], user[1], "赵六");
        Activity bind = driver.launch(BindAccountActivity.class, new Intent());
        assertEquals("", text(R.id.et_account));
        driver.click(R.id.btn_bind);
        waitToast("请输入支付宝账号");
        verify("BIND", user[1]);
        type(R.id.et_account, "zhaoliu@example.com");
        driver.click(R.id.btn_bind);
        waitToast("绑定成功");
        assertTrue(bind.isFinishing());
        JSONObject account = call(ApiConfig.GET_PAY_ACCOUNT_URL, "userId", user[0], "userType", "10").getJSONObject("data");
        assertEquals("zhaoliu@example.com 30", account.getString("account") + " " + account.getInt("accountType"));
        assertEquals(30, MySharePreferUtils.getPayType(context));
    }

    /** The coins' balance and history, their how-to, the donation page, and redeeming in the mall. */
    @Test
    public void classificationCoinsShowHistoryAndLeadOn() {
        Activity coins = driver.launch(FenLeiBiActivity.class, new Intent().putExtra("flb", 120f));
        assertEquals("120.0", text(R.id.tv_point));
        assertTrue(income("回收收入", "35.0"));
        assertFalse(income("商城兑换", "15.0"));
        driver.click(R.id.tv_gongyifen);
        assertTrue(driver.current() instanceof DonationActivity);
        assertTrue(AppDriver.describe(driver.current()).contains("捐公益分"));
        driver.back();
        driver.click(R.id.tv_get);
        waitFor("description", () -> text(R.id.tv_des).startsWith("分类币通过预约回收获得"));
        driver.back();
        assertEquals(MarketActivity.class.getName(), started(R.id.tv_refreem).getComponent().getClassName());
        assertTrue(coins.isFinishing());
    }

    /** The welfare points' balance and history, their how-to, and redeeming in the mall. */
    @Test
    public void welfarePointsShowHistoryAndLeadOn() {
        Activity points = driver.launch(GongYiFenActivity.class, new Intent().putExtra("gyf", 300f));
        assertEquals("300.0", text(R.id.tv_point));
        assertTrue(income("注册奖励", "200.0"));
        driver.click(R.id.tv_get);
        waitFor("description", () -> text(R.id.tv_des).equals("公益分通过捐赠回收款获得,可兑换公益商品。"));
        driver.back();
        assertEquals(MarketActivity.class.getName(), started(R.id.tv_refreem).getComponent().getClassName());
        assertTrue(points.isFinishing());
    }

    /** A point record's row shows the record's own time. */
    @Test
    public void pointRecordShowsItsOwnTime() {
        RecordBean record = new RecordBean();
        record.type = "注册奖励";
        record.point = 200;
        record.isAdd = true;
        record.time = "2019-03-17 08:40";
        RecyclerView.Adapter adapter = new RecordAdapter(context, Collections.singletonList(record));
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("2019-03-17 08:40", ((TextView) row.itemView.findViewById(R.id.item_tv_time)).getText().toString());
    }
}
