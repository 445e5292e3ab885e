/*
 * Runs a recharge screen with four tabs (phone, traffic, oil and entertainment), each a panel of
 * inputs plus grids of options loaded from the server. onCreate picks the starting tab from the
 * INTENT_MODEL extra, binds views, wires one adapter per grid, then simulates a tap on that tab.
 * Tapping a tab stores it in selectMenuType, toggles the panels and fetches that tab's options
 * while its grid is still empty. For oil and entertainment, picking a category in the first grid
 * triggers a second request for the options under it. Confirm validates the current tab's inputs
 * and passes them to RechargeOrderActivity as intent extras.
 */
package com.valdanix.szhlw.resident.ui.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.util.SharePreferUtil;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.util.ViewMeasureUtils;
import com.valdanix.common.xutil.HttpSecondUtil;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.market.bean.RechargeTypeEnum;
import com.valdanix.szhlw.resident.ui.recharge.adapter.RechargeTypeChildItemAdapter;
import com.valdanix.szhlw.resident.ui.recharge.adapter.RechargeTypeChildItemCheckBoxAdapter;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeGoodsType;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeTypeChildInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RechargeCenterActivity extends BaseActivity {

    private TextView tv_recharge_phone;
    private TextView tv_recharge_traffic;
    private TextView tv_recharge_oil;
    private TextView tv_recharge_entertainment;
    private View layout_phone;
    private View layout_traffic;
    private View layout_oil;
    private View layout_entertainment;
    private EditText et_phone_num_input;
    private GridView gv_recharge_type_phone;
    private EditText tv_traffic_num_input;
    private GridView gv_recharge_type_traffic;
    private GridView gv_oil_type;
    private EditText et_oil_card_input;
    private EditText et_oil_card_name_input;
    private EditText et_oil_card_phone_input;
    private GridView gv_recharge_type_oil;
    private GridView gv_entertainment_type;
    private EditText et_entertainment_num_input;
    private GridView gv_recharge_type_entertainment;

    /**
     * One option adapter per tab; the selection held in each is what reqUploadData reads when
     * confirm is pressed, so it survives switching tabs.
     */
    private RechargeTypeChildItemAdapter photoRechargeType;
    private RechargeTypeChildItemAdapter trafficRechargeType;
    /**
     * Category grids for the oil and entertainment tabs; a category chosen here supplies the
     * goodsTypeId used to fill the matching option adapter.
     */
    private RechargeTypeChildItemCheckBoxAdapter oilCheckBoxAdapter;
    private RechargeTypeChildItemAdapter oilRechargeType;
    private TextView tv_oil_prompt;
    private RechargeTypeChildItemCheckBoxAdapter entertainmentCheckBoxAdapter;
    private RechargeTypeChildItemAdapter entertainmentRechargeType;


    /**
     * The tab currently shown; it decides which panel is visible, which tab label is selected and
     * which branch reqUploadData validates.
     */
    private RechargeTypeEnum selectMenuType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle("充值中心");
        // An unknown or absent extra is handled by the null check below, which falls back to the
        // phone tab, so selectMenuType is never null after onCreate.
        selectMenuType = RechargeTypeEnum.getMenuByKey(getIntent().getStringExtra("INTENT_MODEL"));
        if (selectMenuType == null) selectMenuType = RechargeTypeEnum.RechargePhone;

        // Order matters: initView fills the fields that initViewLayout uses, initViewLayout sets
        // the tags that initMenuLayout compares, and initViewData clicks a tab only once its
        // adapters exist.
        initView();
        initViewLayout();
        initMenuLayout();
        initViewData();
    }

    /**
     * Looks up every view in the activity_recharge_center layout; any id missing from that layout
     * leaves its field null and fails on first use.
     */
    private void initView() {
        tv_recharge_phone = (TextView) findViewById(R.id.tv_recharge_phone);
        tv_recharge_traffic = (TextView) findViewById(R.id.tv_recharge_traffic);
        tv_recharge_oil = (TextView) findViewById(R.id.tv_recharge_oil);
        tv_recharge_entertainment = (TextView) findViewById(R.id.tv_recharge_entertainment);

        layout_phone = findViewById(R.id.layout_phone);
        layout_traffic = findViewById(R.id.layout_traffic);
        layout_oil = findViewById(R.id.layout_oil);
        layout_entertainment = findViewById(R.id.layout_entertainment);
        et_phone_num_input = findViewById(R.id.et_phone_num_input);
        gv_recharge_type_phone = findViewById(R.id.gv_recharge_type_phone);
        tv_traffic_num_input = findViewById(R.id.tv_traffic_num_input);
        gv_recharge_type_traffic = findViewById(R.id.gv_recharge_type_traffic);
        gv_oil_type = findViewById(R.id.gv_oil_type);
        et_oil_card_input = findViewById(R.id.et_oil_card_input);
        et_oil_card_name_input = findViewById(R.id.et_oil_card_name_input);
        et_oil_card_phone_input = findViewById(R.id.et_oil_card_phone_input);
        gv_recharge_type_oil = findViewById(R.id.gv_recharge_type_oil);
        tv_oil_prompt = findViewById(R.id.tv_oil_prompt);
        gv_entertainment_type = findViewById(R.id.gv_entertainment_type);
        et_entertainment_num_input = findViewById(R.id.et_entertainment_num_input);
        gv_recharge_type_entertainment = findViewById(R.id.gv_recharge_type_entertainment);

        // The four tab labels and the confirm button all go through setSimpleClick, and
        // onSimpleClick tells them apart by resource id.
        setSimpleClick(new int[]{R.id.tv_recharge_phone, R.id.tv_recharge_traffic, R.id.tv_recharge_oil, R.id.tv_recharge_entertainment});

        setSimpleClick(R.id.tv_confirm);
    }

    /**
     * Tags each tab label with its enum key so a click can map back to a RechargeTypeEnum, then
     * attaches an adapter and an item click handler to each of the six grids.
     */
    private void initViewLayout() {
        // These tags must be set before initMenuLayout runs, since it calls getTag().equals and a
        // null tag would throw.
        tv_recharge_phone.setTag(RechargeTypeEnum.RechargePhone.getKey());
        tv_recharge_traffic.setTag(RechargeTypeEnum.RechargeTraffic.getKey());
        tv_recharge_oil.setTag(RechargeTypeEnum.RechargeOil.getKey());
        tv_recharge_entertainment.setTag(RechargeTypeEnum.RechargeEntertainment.getKey());


        photoRechargeType = new RechargeTypeChildItemAdapter(mContext);
        gv_recharge_type_phone.setAdapter(photoRechargeType);
        // A tap only records the chosen position in the adapter; nothing is sent until confirm is
        // pressed.
        gv_recharge_type_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoRechargeType.setSelectIndex(position);
            }
        });

        trafficRechargeType = new RechargeTypeChildItemAdapter(mContext);
        gv_recharge_type_traffic.setAdapter(trafficRechargeType);
        gv_recharge_type_traffic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                trafficRechargeType.setSelectIndex(position);
            }
        });

        oilRechargeType = new RechargeTypeChildItemAdapter(mContext);
        gv_recharge_type_oil.setAdapter(oilRechargeType);
        gv_recharge_type_oil.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                oilRechargeType.setSelectIndex(position);
            }
        });

        entertainmentRechargeType = new RechargeTypeChildItemAdapter(mContext);
        gv_recharge_type_entertainment.setAdapter(entertainmentRechargeType);
        gv_recharge_type_entertainment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                entertainmentRechargeType.setSelectIndex(position);
            }
        });


        // When this adapter reports dataChanged and a category is selected, the oil amounts are
        // fetched for that category's id and the category memo is shown in tv_oil_prompt.
        oilCheckBoxAdapter = new RechargeTypeChildItemCheckBoxAdapter(mContext, new RechargeTypeChildItemCheckBoxAdapter.OperationListener() {
            @Override
            public void dataChanged() {
                // The null check skips the request when no category is selected, so no request
                // goes out with an empty goodsTypeId for oil.
                if (oilCheckBoxAdapter.getSelectRechargeType() != null) {
                    reqGetRechargeType(RechargeTypeEnum.RechargeOil.getKey(), oilCheckBoxAdapter.getSelectRechargeType().getId(), oilRechargeType);
                    tv_oil_prompt.setText(oilCheckBoxAdapter.getSelectRechargeType().getMemo());
                }
            }
        });
        gv_oil_type.setAdapter(oilCheckBoxAdapter);
        gv_oil_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                oilCheckBoxAdapter.setSelectIndex(position);
            }
        });

        // Same pattern as the oil grid but with no prompt text; the entertainment amounts are
        // loaded for the selected category's id.
        entertainmentCheckBoxAdapter = new RechargeTypeChildItemCheckBoxAdapter(mContext, new RechargeTypeChildItemCheckBoxAdapter.OperationListener() {
            @Override
            public void dataChanged() {
                if (entertainmentCheckBoxAdapter.getSelectRechargeType() != null) {
                    reqGetRechargeType(RechargeTypeEnum.RechargeEntertainment.getKey(), entertainmentCheckBoxAdapter.getSelectRechargeType().getId(), entertainmentRechargeType);
                }
            }
        });

        gv_entertainment_type.setAdapter(entertainmentCheckBoxAdapter);
        gv_entertainment_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                entertainmentCheckBoxAdapter.setSelectIndex(position);
            }
        });

    }

    /**
     * Simulates a tap on the starting tab so the first load goes through the same onSimpleClick
     * branch, and lazy fetch, as a real tap. An enum value with no case here leaves the screen
     * with no data loaded.
     */
    private void initViewData() {
        switch (selectMenuType) {
            case RechargePhone:
                tv_recharge_phone.performClick();
                break;
            case RechargeTraffic:
                tv_recharge_traffic.performClick();
                break;
            case RechargeOil:
                tv_recharge_oil.performClick();
                break;
            case RechargeEntertainment:
                tv_recharge_entertainment.performClick();
                break;
        }
    }

    /**
     * Syncs the UI to selectMenuType: exactly the tab label whose tag equals its key is marked
     * selected, and only the matching panel is visible while the other three are gone. For
     * example, with RechargeOil, only tv_recharge_oil is selected and only layout_oil is shown.
     */
    private void initMenuLayout() {
        tv_recharge_phone.setSelected(tv_recharge_phone.getTag().equals(selectMenuType.getKey()));
        tv_recharge_traffic.setSelected(tv_recharge_traffic.getTag().equals(selectMenuType.getKey()));
        tv_recharge_oil.setSelected(tv_recharge_oil.getTag().equals(selectMenuType.getKey()));
        tv_recharge_entertainment.setSelected(tv_recharge_entertainment.getTag().equals(selectMenuType.getKey()));

        ViewMeasureUtils.initViewVisibilityWithGone(layout_phone, selectMenuType == RechargeTypeEnum.RechargePhone);
        ViewMeasureUtils.initViewVisibilityWithGone(layout_traffic, selectMenuType == RechargeTypeEnum.RechargeTraffic);
        ViewMeasureUtils.initViewVisibilityWithGone(layout_oil, selectMenuType == RechargeTypeEnum.RechargeOil);
        ViewMeasureUtils.initViewVisibilityWithGone(layout_entertainment, selectMenuType == RechargeTypeEnum.RechargeEntertainment);
    }

    /**
     * Tab clicks update selectMenuType, refresh the layout, hide the keyboard and load that tab's
     * first grid if it is still empty.
     */
    @Override
    protected void onSimpleClick(View v, int resId) {
        super.onSimpleClick(v, resId);
        switch (resId) {
            case R.id.tv_recharge_phone:
                // The tag holds this tab's enum key, so the lookup returns the same value the tag
                // was built from.
                selectMenuType = RechargeTypeEnum.getMenuByKey((String) tv_recharge_phone.getTag());
                initMenuLayout();
                hideKeyboard(v);
                // getCount() of zero is the only guard against reloading; a tab whose request
                // failed or returned no rows will request again on the next tap, while a loaded
                // tab is never refreshed.
                if (photoRechargeType.getCount() == 0) {
                    // An empty goodsTypeId makes reqGetRechargeType leave that key out of the
                    // request, so the phone options are fetched by labelType alone.
                    reqGetRechargeType(selectMenuType.getKey(), "", photoRechargeType);
                }
                break;
            case R.id.tv_recharge_traffic:
                selectMenuType = RechargeTypeEnum.getMenuByKey((String) tv_recharge_traffic.getTag());
                initMenuLayout();
                hideKeyboard(v);
                if (trafficRechargeType.getCount() == 0) {
                    reqGetRechargeType(selectMenuType.getKey(), "", trafficRechargeType);
                }
                break;
            case R.id.tv_recharge_oil:
                selectMenuType = RechargeTypeEnum.getMenuByKey((String) tv_recharge_oil.getTag());
                initMenuLayout();
                hideKeyboard(v);
                // Oil and entertainment first load categories, not amounts; the amounts follow
                // through the checkbox adapter's dataChanged callback.
                if (oilCheckBoxAdapter.getCount() == 0) {
                    reqGetRechargeGoodsType(selectMenuType.getKey(), oilCheckBoxAdapter);
                }
                break;
            case R.id.tv_recharge_entertainment:
                selectMenuType = RechargeTypeEnum.getMenuByKey((String) tv_recharge_entertainment.getTag());
                initMenuLayout();
                hideKeyboard(v);
                if (entertainmentCheckBoxAdapter.getCount() == 0) {
                    reqGetRechargeGoodsType(selectMenuType.getKey(), entertainmentCheckBoxAdapter);
                }
                break;
            case R.id.tv_confirm:
                reqUploadData();
                break;
        }
    }

    /**
     * Validates the fields of the visible tab in a fixed order and stops at the first failure with
     * a toast; only when every check passes does it start RechargeOrderActivity with the collected
     * values.
     */
    private void reqUploadData() {
        if (selectMenuType != null) {
            switch (selectMenuType) {
                case RechargePhone: {
                    String num = et_phone_num_input.getText().toString().trim();
                    if (StringUtils.isEmptyWithNull(num)) {
                        showToast("请填入充值号码!");
                        return;
                    }
                    // A number passes only if it is exactly 11 characters and begins with "1": "1"
                    // followed by ten digits passes, a 10-character string or one starting with
                    // "2" fails. Digits are not checked otherwise.
                    if (!(num.length() == 11 && num.startsWith("1"))) {
                        showToast("请填入正确的手机号码!");
                        return;
                    }

                    // An option must be chosen in the phone grid; otherwise the user is told to
                    // pick a recharge type.
                    RechargeTypeChildInfo info = photoRechargeType.getSelectRechargeType();
                    if (info == null) {
                        showToast("请选择充值类型!");
                        return;
                    }
                    Intent intent = new Intent(mContext, RechargeOrderActivity.class);
                    // rechargeCode carries the tab's enum key, and rechargeType is the selected
                    // option object itself.
                    intent.putExtra("rechargeCode", selectMenuType.getKey());
                    intent.putExtra("rechargeCard", num);
                    intent.putExtra("rechargeType", info);

                    startActivity(intent);

                }
                break;
                case RechargeTraffic: {
                    String num = tv_traffic_num_input.getText().toString().trim();
                    if (StringUtils.isEmptyWithNull(num)) {
                        showToast("请填入充值号码!");
                        return;
                    }
                    if (!(num.length() == 11 && num.startsWith("1"))) {
                        showToast("请填入正确的手机号码!");
                        return;
                    }
                    RechargeTypeChildInfo info = trafficRechargeType.getSelectRechargeType();
                    if (info == null) {
                        showToast("请选择充值类型!");
                        return;
                    }
                    Intent intent = new Intent(mContext, RechargeOrderActivity.class);
                    intent.putExtra("rechargeCode", selectMenuType.getKey());
                    intent.putExtra("rechargeCard", num);
                    intent.putExtra("rechargeType", info);
                    startActivity(intent);
                }
                break;
                case RechargeOil: {
                    // Oil checks the category first, then card number, holder name, holder phone
                    // and its format, and the amount option last, so the first missing item is the
                    // one reported.
                    RechargeGoodsType infoClass = oilCheckBoxAdapter.getSelectRechargeType();
                    if (infoClass == null) {
                        showToast("请填入充值油卡种类!");
                        return;
                    }
                    String cardNum = et_oil_card_input.getText().toString().trim();
                    if (StringUtils.isEmptyWithNull(cardNum)) {
                        showToast("请填入卡号!");
                        return;
                    }
                    String cardHolderName = et_oil_card_name_input.getText().toString().trim();
                    if (StringUtils.isEmptyWithNull(cardHolderName)) {
                        showToast("请填入持卡人名称!");
                        return;
                    }
                    String cardHolderPhone = et_oil_card_phone_input.getText().toString().trim();
                    if (StringUtils.isEmptyWithNull(cardHolderPhone)) {
                        showToast("请填入持卡人手机号!");
                        return;
                    }
                    // Same 11-character, leading "1" rule as the phone tab, applied to the card
                    // holder's phone.
                    if (!(cardHolderPhone.length() == 11 && cardHolderPhone.startsWith("1"))) {
                        showToast("请填入正确的手机号码!");
                        return;
                    }

                    RechargeTypeChildInfo info = oilRechargeType.getSelectRechargeType();
                    if (info == null) {
                        showToast("请选择充值类型!");
                        return;
                    }

                    Intent intent = new Intent(mContext, RechargeOrderActivity.class);
                    intent.putExtra("rechargeCode", selectMenuType.getKey());
                    intent.putExtra("rechargeCard", cardNum);
                    // Oil is the only tab that also sends phone and name extras; rechargeCard here
                    // is the card number, not a phone number.
                    intent.putExtra("phone", cardHolderPhone);
                    intent.putExtra("name", cardHolderName);
                    intent.putExtra("rechargeClasses", infoClass);
                    intent.putExtra("rechargeType", info);
                    startActivity(intent);
                }
                break;
                case RechargeEntertainment: {
                    RechargeGoodsType infoClass = entertainmentCheckBoxAdapter.getSelectRechargeType();
                    if (infoClass == null) {
                        showToast("请填入充值文娱种类!");
                        return;
                    }
                    // The entertainment account is only checked for being non-empty; no format
                    // rule applies.
                    String num = et_entertainment_num_input.getText().toString().trim();
                    if (StringUtils.isEmptyWithNull(num)) {
                        showToast("请填入充值账号!");
                        return;
                    }

                    RechargeTypeChildInfo info = entertainmentRechargeType.getSelectRechargeType();
                    if (info == null) {
                        showToast("请选择充值类型!");
                        return;
                    }
                    Intent intent = new Intent(mContext, RechargeOrderActivity.class);
                    intent.putExtra("rechargeCode", selectMenuType.getKey());
                    intent.putExtra("rechargeCard", num);
                    // Like oil, entertainment sends the chosen category as rechargeClasses along
                    // with the chosen amount as rechargeType.
                    intent.putExtra("rechargeClasses", infoClass);
                    intent.putExtra("rechargeType", info);
                    startActivity(intent);
                }
                break;
            }
        }

    }

    /**
     * Posts tenantId, userId and labelType, plus goodsTypeId when it is non-empty, and adds the
     * returned options to the given adapter. Phone and traffic call it with an empty id on tab
     * click; oil and entertainment call it with a category id from dataChanged.
     */
    private void reqGetRechargeType(final String type, final String goodsTypeId, final RechargeTypeChildItemAdapter adapter) {
        Map<String, Object> map = new HashMap<>();
        map.put("tenantId", Constants.TENANT_ID);
        map.put("userId", SharePreferUtil.getUserId(mContext));
        map.put("labelType", type);
        if (StringUtils.isNotEmptyWithNull(goodsTypeId))
            map.put("goodsTypeId", goodsTypeId);

        HttpSecondUtil.post(ApiConfig.GET_RECHARGE_TYPE_URL, map, new CnBaseActivity.MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // The options are expected as a JSON array string under data.rows, which Gson
                // turns into a list of RechargeTypeChildInfo through the TypeToken.
                List<RechargeTypeChildInfo> result = new Gson().fromJson(jsonObject.optJSONObject("data").optString("rows"), new TypeToken<List<RechargeTypeChildInfo>>() {
                }.getType());
                adapter.addAllData(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // On failure an error view is shown whose retry repeats this same request with the
                // captured type, goodsTypeId and adapter.
                showNetWorkErrorView(new Runnable() {
                    @Override
                    public void run() {
                        reqGetRechargeType(type, goodsTypeId, adapter);
                    }
                });
            }
        });
    }

    /**
     * Fetches the category list for the oil or entertainment tab and adds it to the given checkbox
     * adapter; unlike reqGetRechargeType it sends no goodsTypeId.
     */
    private void reqGetRechargeGoodsType(final String type, final RechargeTypeChildItemCheckBoxAdapter adapter) {
        Map<String, Object> map = new HashMap<>();
        map.put("tenantId", Constants.TENANT_ID);
        map.put("userId", SharePreferUtil.getUserId(mContext));
        map.put("labelType", type);
        HttpSecondUtil.post(ApiConfig.GET_RECHARGE_GOODS_TYPE_URL, map, new CnBaseActivity.MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Here the list sits directly under data, not under data.rows as in
                // reqGetRechargeType.
                List<RechargeGoodsType> result = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<List<RechargeGoodsType>>() {
                }.getType());
                adapter.addAllData(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // Retry reissues the category request for the same tab and adapter.
                showNetWorkErrorView(new Runnable() {
                    @Override
                    public void run() {
                        reqGetRechargeGoodsType(type, adapter);
                    }
                });
            }
        });
    }


    /**
     * Supplies the layout whose views initView looks up by id.
     */
    @Override
    public int getContentViewById() {
        return R.layout.activity_recharge_center;
    }
}
