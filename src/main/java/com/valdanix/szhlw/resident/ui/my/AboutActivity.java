/*
 * Shows the installed version name and two HTML text blocks whose anchors are tap targets handled
 * in code rather than followed as links. onCreate binds the views, fills the texts and gives both
 * blocks a FindUrlTouchListener that shares the clickHyperlink callback. The callback switches on
 * the tapped anchor's href: "url" opens WebActivity with a url and title extra, and "phone" starts
 * a call intent only when CALL_PHONE is granted. The layout comes from getContentViewById and the
 * bar title is set in initActionBar.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.main.WebActivity;
import com.valdanix.szhlw.resident.utils.FindUrlTouchListener;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * The href values "url" here and "phone" below are the keys clickHyperlink switches on, so
     * renaming one means renaming its case label too.
     */
    String memoStr="易丢丢是示例城区市政部门委托示例软件企业建设及运营的信息平台。" +
            "用户使用过程中请遵守<a href=url>《易丢丢用户使用协议》</a>。";

    String phoneStr="客服电话：<a href=phone>000-00000000</a> <br/>工作时间：工作日9：00-17：00";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A failed package lookup is only printed, so the version view keeps its layout text and
        // the memo and phone setup below still runs.
        try {
            String version = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionName;
            // The prefix and the version name are joined, so a versionName of "1.2" displays as
            // "V1.2".
            tvVersion.setText("V");
            tvVersion.append(version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Html.fromHtml turns the anchors into spans and the br tag into a line break.
        tvMemo.setText(Html.fromHtml(memoStr));
        tvPhone.setText(Html.fromHtml(phoneStr));

        // Both views get the same movement method and a listener over the same callback, so one
        // switch handles taps in either block.
        tvMemo.setMovementMethod(LinkMovementMethod.getInstance());
        tvPhone.setMovementMethod(LinkMovementMethod.getInstance());

        tvMemo.setOnTouchListener(new FindUrlTouchListener(clickHyperlink));
        tvPhone.setOnTouchListener(new FindUrlTouchListener(clickHyperlink));

    }


    /**
     * Receives the href of the tapped anchor; a key other than "url" or "phone" reaches default
     * and does nothing.
     */
    FindUrlTouchListener.onClickHyperlink clickHyperlink=new FindUrlTouchListener.onClickHyperlink(){

        @Override
        public void onClick(String key) {
            switch (key){
                case "url":
                    Intent i=new Intent(mContext, WebActivity.class);
                    i.putExtra("url", "http://www.city-service.example/aliCityService/resources/js/about.html");
                    i.putExtra("title","用户协议");
                    startActivity(i);

                    break;
                case "phone":
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:000-00000000"));

                    // Without the CALL_PHONE grant the method returns before startActivity, and no
                    // permission request is made here.
                    if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED ) {
                        return;
                    }
                    startActivity(intent);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("关于");
    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_about;
    }
}
