/*
 * Shows a recycling appointment for review and submits it as an order. onCreate reads the kind
 * (type), the address, the time text and the item list from the intent extras and draws the item
 * rows. It then asks the server for settlement types, caches them in the local database and draws
 * them as check boxes. Ticking a box sets account, and onCreateClicked needs both account and the
 * ticked rule box before createBill posts the order. On success the address is stored locally,
 * rule consent is remembered and the screen closes; type picks the item list, fields, rubbish code
 * and time window used throughout.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.DateUtils;
import com.valdanix.common.util.JsonUtils;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.main.WebActivity;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.PayType;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.WeightBean;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PreRecoveryActivity extends BaseActivity {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_pre_time)
    TextView tvPreTime;
    @BindView(R.id.ll_recovery)
    LinearLayout llRecovery;
    @BindView(R.id.ll_paytype)
    LinearLayout llPaytype;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.cb_rule)
    CheckBox cbRule;
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.ll_pre_time)
    LinearLayout llPreTime;
    /**
     * Items for type 0, parsed from the "beans" extra. The first weight option of each entry is
     * the one shown and sent.
     */
    List<TypeAndWeightBean> list;
    /**
     * Items for any non-zero type, parsed from the same extra. Every category of every entry is
     * shown, but only the first category of each entry is sent.
     */
    List<JDTypeAndWeightBean> jdlist;
    /**
     * Address from the extras. Its id goes into both requests, and the whole object is saved
     * locally after a successful order.
     */
    MyAddress address;
    /**
     * One box per entry of payTypes, in the same order. initPayType rebuilds it, and each box's
     * click handler scans it.
     */
    List<CheckBox> cbs = new ArrayList<>();
    @Override
    public int getContentViewById() {
        return R.layout.activity_pre_recovery_item;
    }

    /**
     * Code of the ticked settlement type, or null when none is ticked. onCreateClicked refuses to
     * submit while it is empty.
     */
    String account;
    /**
     * Starts empty, so no settlement rows appear until getReceivableType's reply replaces it.
     */
    List<PayType> payTypes = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is absent. Any non-zero value takes the second branch
     * everywhere, though only 1 hides the time row.
     */
    int type = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            address = (MyAddress) bundle.getSerializable("address");
            String time = bundle.getString("time");
            String beans = bundle.getString("beans");
            // Both kinds arrive under the same "beans" key. Only the list matching type is filled
            // and the other stays null.
            if(type==0) {
                list = JsonUtils.fromJson(beans, new TypeToken<List<TypeAndWeightBean>>() {
                });
            }else{
                jdlist = JsonUtils.fromJson(beans, new TypeToken<List<JDTypeAndWeightBean>>() {
                });
            }
            // address is read without a check, so the extras must carry an "address" whenever they
            // are present.
            tvAddress.setText(address.address);
            tvPreTime.setText(time);
            initRecoveryItem();
            // Type 1 orders carry no time window, because createBill sends empty times for them,
            // so the time row is hidden.
            if(type==1){
                llPreTime.setVisibility(View.GONE);
            }
        }

        // Reads address.id, so it relies on the extras having supplied an address.
        getReceivableType();
        // Pre-ticks the rule box when an earlier order succeeded, since createBill saves that
        // consent.
        cbRule.setChecked(MySharePreferUtils.getAllowRule(mContext));
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("回收预约单");
    }

    /**
     * Rebuilds the settlement rows from payTypes. Old rows and boxes are cleared first so that a
     * second reply does not duplicate them.
     */
    private void initPayType(){
        llPaytype.removeAllViews();
        cbs.clear();
        // Inside this loop, type is the PayType and hides the field holding the order kind.
        for (final PayType type : payTypes) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pay_type, null);

            final CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
            TextView tvDes = (TextView) view.findViewById(R.id.tv_des);

            cb.setText(type.receivableTypeName);
            // The id tag is what the click handler compares to find this box among cbs.
            cb.setTag(type.id);
            tvDes.setText(type.shortDescription);

            // Only entries with a detailed description get a tappable description that opens it in
            // a dialog.
            if (!StringUtils.isEmptyWithNull(type.detailDescription)) {
                tvDes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDesAlert(type.detailDescription);
                    }
                });
            }
            // Pay types behave as a single choice: every other box is unchecked
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking the chosen box leaves no pay type.
                    account = null;
                    // Each box is visited: the clicked one keeps its state and, if it is now
                    // ticked, supplies account, while all others are cleared. For example, ticking
                    // B after A unchecks A and sets account to B's code; tapping B again unticks
                    // it and account stays null.
                    for (CheckBox box : cbs) {
                        if (type.id == box.getTag() && cb.isChecked()) {
                            account = type.receivableTypeCode;
                            continue;
                        }
                        box.setChecked(false);
                    }
                }
            });
            cbs.add(cb);
            llPaytype.addView(view);
        }
    }

    /**
     * Draws the item summary. There is one row per type-0 entry with its name and first weight
     * option, or one row per category of every other entry with its name and price.
     */
    private void initRecoveryItem(){
        llRecovery.removeAllViews();
        if(type == 0) {
            for (TypeAndWeightBean bean : list) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recover_item, null);
                TextView tvType = (TextView) view.findViewById(R.id.tv_type);
                TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);
                tvType.setText(bean.className);
                // Each type-0 entry needs at least one weight option here, because the first one
                // is read without a size check.
                tvWeight.setText(bean.weightList.get(0).name);
                llRecovery.addView(view);
            }
        }else {
            for(JDTypeAndWeightBean jdbean : jdlist) {
                for (JDTypeBean bean : jdbean.categoryList) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recover_item, null);
                    TextView tvType = (TextView) view.findViewById(R.id.tv_type);
                    TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);
                    tvType.setText(bean.name);
                    tvWeight.setText(bean.price);
                    llRecovery.addView(view);
                }
            }
        }
    }

    /**
     * Shows a modal notice whose single button only closes it. Back presses and outside taps do
     * not dismiss it.
     */
    private void showDesAlert(String des){
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(des)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * The checks run in order: a settlement type first, then the rule box. The first one that
     * fails shows a warning and nothing is sent.
     */
    @OnClick(R.id.btn_create)
    public void onCreateClicked() {
        if(StringUtils.isEmptyWithNull(account)){
            showWarning("请选择结算方式");
            return;
        }
        if(!cbRule.isChecked()){
            showWarning("您需要同意《易丢丢用户使用协议》才可以预约");
            return;
        }
        createBill();
    }

    /**
     * Posts the order. The button stays disabled and the progress view stays shown until
     * onFinished, so a second tap cannot resubmit while the request runs.
     */
    private void createBill(){
        btnCreate.setEnabled(false);
        showRequestView("提交订单...");

        RequestParams params = new RequestParams(ApiConfig.CREATE_TRADEORDER_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("appointAddressId", address.id);
        params.addParameter("account", account);
        params.addParameter("appointAddress", address.address);
        params.addParameter("houseNumber", "");
        // The user id doubles as the id of the person making the appointment.
        params.addParameter("appointId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("appointName", MySharePreferUtils.getName(mContext));
        params.addParameter("appointPhone", MySharePreferUtils.getPhone(mContext));
        // type 0 sends KHSW and any other value sends JDHS.
        params.addParameter("rubbishTypeCode", type==0?"KHSW":"JDHS");
        String appointTimeStart="";
        String appointTimeEnd="";
        if(type==0) {
            // After noon the pickup is the next morning, otherwise this afternoon
            Calendar calendar = Calendar.getInstance();
            // HOUR_OF_DAY runs from 0 to 23, so 12:45 gives 12, which is not > 12 and books
            // today's 13:30–15:30. From 13:00 on, the slot moves to the next day's 08:30–12:00.
            if (calendar.get(Calendar.HOUR_OF_DAY) > 12) {
                // Adding to DAY_OF_YEAR carries into month and year, so 31 December becomes 1
                // January of the next year.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                String time = DateUtils.formatTimeByMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd");
                appointTimeStart = time + " 08:30";
                appointTimeEnd = time + " 12:00";
            } else {
                String time = DateUtils.formatTimeByMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd");
                appointTimeStart = time + " 13:30";
                appointTimeEnd = time + " 15:30";
            }

            params.addParameter("appointTimeStart", appointTimeStart);
            params.addParameter("appointTimeEnd", appointTimeEnd);
        }else{
            // Non-zero types send empty start and end times, matching the hidden time row.
            params.addParameter("appointTimeStart", "");
            params.addParameter("appointTimeEnd", "");
        }

        JSONArray jsonArray = getDetaiListStr();
        params.addParameter("detaiListStr", jsonArray);
        String remark = etRemark.getText().toString();
        params.addParameter("remark", remark);

        // Logs the same parameters as a query string. It only mirrors params and has no effect on
        // the request.
        L.i("wstag_url","创建订单="+ApiConfig.CREATE_TRADEORDER_URL+"?"+"tenantId"+"="+Constants.TENANT_ID+"&"
                +"userId"+"="+MySharePreferUtils.getUserId(mContext)+"&"+"appointAddressId"+"="+address.id+"&"+"account"+"="+account
                +"&"+"appointAddress"+"="+address.address
                +"&"+"houseNumber"+"="+""
                +"&"+"appointId"+"="+MySharePreferUtils.getUserId(mContext)
                +"&"+"appointName"+"="+MySharePreferUtils.getName(mContext)
                +"&"+"appointPhone"+"="+MySharePreferUtils.getPhone(mContext)
                +"&"+"appointTimeStart"+"="+appointTimeStart
                +"&"+"appointTimeEnd"+"="+appointTimeEnd
                +"&"+"detaiListStr"+"="+jsonArray
                +"&"+"rubbishTypeCode"+"="+(type == 0 ? "KHSW" : "JDHS")
                +"&"+"remark"+"="+remark
                );

        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("wstag_data", "创建订单="+jsonObject);
                // A missing result field counts as 1, so only an explicit 0 is success.
                int result = jsonObject.optInt("result",1);
                if(result == 0){
                    showInfo("创建订单成功");

                    try {
                        // Dropping the table before saving leaves this address as the only stored
                        // one.
                        MyApplication.mDbManager.dropTable(MyAddress.class);
                        MyApplication.mDbManager.save(address);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    // Consent is remembered only after a successful order, and onCreate reads it
                    // to pre-tick the box.
                    MySharePreferUtils.saveAllowRule(mContext, true);
                    finish();
                }else{
                    String msg = jsonObject.optString("msg");
                    // Falls back to a generic failure message when the server gives none.
                    if(StringUtils.isEmptyWithNull(msg)){
                        showWarning("创建订单失败");
                    }else{
                        showWarning(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                L.e("wstag_error", "创建订单 error=" + throwable.getMessage(), throwable);
                // Network or parse failures show the same generic warning. The form stays filled,
                // so the user can retry.
                showWarning("创建订单失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so a failed request re-enables the button for
                // another attempt.
                btnCreate.setEnabled(true);
                hideRequestView();
            }
        });
    }

    /**
     * Builds the item array sent as detaiListStr. Each entry becomes one object with an empty
     * orderId, classId and className, plus its first weight option (type 0) or its first category
     * with min and max price (other types) when present. A JSONException is printed and whatever
     * was built so far is returned.
     */
    private JSONArray getDetaiListStr(){
        JSONArray jsonArray = new JSONArray();
        try {
            if(type == 0) {
                for (TypeAndWeightBean bean : list) {
                    JSONObject js = new JSONObject();
                    js.put("orderId", "");
                    js.put("classId", bean.classId);
                    js.put("className", bean.className);

                    if (bean.weightList != null && !bean.weightList.isEmpty()) {
                        WeightBean bean1 = bean.weightList.get(0);
                        js.put("evaluateWeightId", bean1.id);
                        js.put("evaluateWeightName", bean1.name);
                    }
                    jsonArray.put(js);
                }
            }else{
                for (JDTypeAndWeightBean bean : jdlist) {
                    JSONObject js = new JSONObject();
                    js.put("orderId", "");
                    js.put("classId", bean.classId);
                    js.put("className", bean.className);

                    if (bean.categoryList != null && !bean.categoryList.isEmpty()) {
                        JDTypeBean bean1 = bean.categoryList.get(0);
                        js.put("categoryId", bean1.id);
                        js.put("categoryName", bean1.name);
                        js.put("categoryMinPrice", bean1.minPrice);
                        js.put("categoryMaxPrice", bean1.maxPrice);
                    }
                    jsonArray.put(js);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Fetches the settlement types for this user and address. Only result 0 with a non-empty data
     * list replaces the local PayType table and redraws the boxes. Errors are only logged, so the
     * section stays empty and the account check blocks submission.
     */
    private void getReceivableType(){
        RequestParams params = new RequestParams(ApiConfig.GET_RECEIVABLE_TYPE_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("addressId", address.id);
        L.i("wstag_url","收款方式="+ApiConfig.GET_RECEIVABLE_TYPE_URL+"?tenantId="+Constants.TENANT_ID+"&userId="+MySharePreferUtils.getUserId(mContext)+"&addressId="+address.id);

        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("wstag_data", "收款方式="+jsonObject);
                int result = jsonObject.optInt("result",1);
                if(result == 0){
                    Gson gson = new Gson();
                    // payTypes is replaced even when data decodes to null or an empty list. In
                    // that case the earlier rows are left as drawn.
                    payTypes = gson.fromJson(jsonObject.optString("data"), new TypeToken<ArrayList<PayType>>(){}.getType());
                    if(payTypes!=null && !payTypes.isEmpty()){
                        try {
                            MyApplication.mDbManager.dropTable(PayType.class);
                            MyApplication.mDbManager.save(payTypes);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        initPayType();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                L.e("wstag_error", "收款方式 error=" + throwable.getMessage(), throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Opens the user agreement page in the app's web screen, with a fixed title.
     */
    @OnClick(R.id.tv_rule)
    public void onViewClicked() {

        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url", "http://www.city-service.example/aliCityService/resources/js/about.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }
}
