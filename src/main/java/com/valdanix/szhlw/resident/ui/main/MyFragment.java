/*
 * Shows the resident's personal centre: three balances, two pending-order counters and a
 * four-column grid of menu entries, each of which opens another screen. getStatus and
 * getPayAccount each post a request with the stored user id. The first fills the coinPurse,
 * balanceClassify and balanceScore fields and the counters; the second writes the withdrawal
 * account into shared preferences. Both run when the host activity is created, on pull-to-refresh,
 * when the fragment is shown again and when a started screen returns RESULT_OK. The menu and
 * balance click handlers read the fields getStatus last stored, so they pass 0 until a status
 * response has arrived.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.util.ViewMeasureUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseFragment;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.login.Register1Activity;
import com.valdanix.szhlw.resident.ui.main.adapter.PersonalCenterAdapter;
import com.valdanix.szhlw.resident.ui.market.OrderListActivity;
import com.valdanix.szhlw.resident.ui.market.bean.PersonalMenuTypeEnum;
import com.valdanix.szhlw.resident.ui.market.bean.PersonalMenuTypeInfo;
import com.valdanix.szhlw.resident.ui.my.AboutActivity;
import com.valdanix.szhlw.resident.ui.my.FeedbackActivity;
import com.valdanix.szhlw.resident.ui.my.FenLeiBiActivity;
import com.valdanix.szhlw.resident.ui.my.GongYiFenActivity;
import com.valdanix.szhlw.resident.ui.my.LingQianBaoActivity;
import com.valdanix.szhlw.resident.ui.my.PersonalInfoActivity;
import com.valdanix.szhlw.resident.ui.my.RecoveryBillListActivity;
import com.valdanix.szhlw.resident.ui.my.SettingActivity;
import com.valdanix.szhlw.resident.ui.my.TixianActivity;
import com.valdanix.szhlw.resident.ui.recharge.RechargeOrderCenterActivity;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment {

    /**
     * These fields are assigned by MyFragment_ViewBinding when onCreateView binds the view, and
     * set back to null by unbind in onDestroyView, so callbacks that arrive later must check them
     * for null.
     */
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_bill1_tag)
    TextView tv_bill1_tag;
    @BindView(R.id.tv_bill2_tag)
    TextView tv_bill2_tag;
    @BindView(R.id.recycle_menu)
    RecyclerView recycle_menu;
    @BindView(R.id.swipeRefreshLayout)
    MaterialRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_qb)
    TextView tvQb;
    @BindView(R.id.ll_qb)
    LinearLayout llQb;
    @BindView(R.id.tv_flb)
    TextView tvFlb;
    @BindView(R.id.ll_flb)
    LinearLayout llFlb;
    @BindView(R.id.tv_gyf)
    TextView tvGyf;
    @BindView(R.id.ll_gyb)
    LinearLayout llGyb;
    Unbinder unbinder;

    /**
     * Created in onActivityCreated; the menu click handler looks up the clicked item through it,
     * so it must exist before any grid click.
     */
    PersonalCenterAdapter mainMenuAdapter;

    /**
     * Maps the clicked item's typeCode to a PersonalMenuTypeEnum and opens the matching screen; a
     * code with no match gives null and the click is ignored. Every entry except feedback and
     * about first calls checkLogin and stops without navigating when it returns true.
     */
    private BaseRecyclerViewAdapter.OnItemClickLitener menuItemClick = new BaseRecyclerViewAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            PersonalMenuTypeEnum menu = PersonalMenuTypeEnum.getMenuByKey(((PersonalMenuTypeInfo) mainMenuAdapter.getItem(position)).typeCode);
            if (menu == null) return;
            switch (menu) {
                case CZDD:// 充值订单
                    if (checkLogin()) {
                        return;
                    }
                    gotoActivity(RechargeOrderCenterActivity.class);
                    break;
                case SCDD:// 市场订单
                    if (checkLogin()) {
                        return;
                    }
                    gotoActivity(OrderListActivity.class);
                    break;
                case BDZH:// 绑定账号
                    if (checkLogin()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    gotoActivity(Register1Activity.class, bundle);
                    break;
                case TX:// 提现
                    if (checkLogin()) {
                        return;
                    }
                    // Withdrawal depends on the account type that getPayAccount saved. 0 is
                    // treated as no bound account, and it is also what getPayAccount saves when
                    // accountType is absent. For type 10 the purse must exceed 1, so 1.0 is
                    // refused and 1.01 passes. Other types skip the balance check.
                    int payType = MySharePreferUtils.getPayType(mContext);
                    if (payType == 0) {
                        showWarning("请先绑定提现账号");
                        return;
                    }
                    if (payType == 10) {
                        if (coinPurse <= 1) {
                            showWarning("余额需要大于1才可以提现");
                            return;
                        }
                    }
                    Bundle bundle1 = new Bundle();
                    // The last balance from getStatus goes under "qb"; it is 0 if no status
                    // response has succeeded yet.
                    bundle1.putFloat("qb", coinPurse);
                    gotoActivity(TixianActivity.class, bundle1);
                    break;
                case FKJY:// 反馈建议
                    gotoActivity(FeedbackActivity.class);
                    break;
                case SZ:// 设置
                    if (checkLogin()) {
                        return;
                    }
                    gotoActivity(SettingActivity.class);
                    break;
                case GY:// 关于
                    gotoActivity(AboutActivity.class);
                    break;
            }
        }
    };

    public MyFragment() {
        // Required empty public constructor
    }


    /**
     * Inflates fragment_my and binds the annotated views and click handlers; the returned Unbinder
     * is kept for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both requests start before the refresh listener and the menu grid are set up; their
        // results arrive later through callbacks.
        getStatus();// 获取用户状态
        getPayAccount();// 提现账号信息

        // Pull-to-refresh reruns both requests; each request ends the spinner, either in its
        // onFinished or at once when no user id is stored. Load-more does nothing.
        swipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getStatus();
                getPayAccount();// 提现账号信息
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        // Ends any refresh or load-more animation right away, before either request has come back.
        swipeRefreshLayout.finishRefresh();// mark 主动结束刷新
        swipeRefreshLayout.finishRefreshLoadMore();// mark 主动结束刷新

        // The grid shows whatever PersonalMenuTypeEnum.getMenuList returns, four items per row.
        mainMenuAdapter = new PersonalCenterAdapter(getActivity(), PersonalMenuTypeEnum.getMenuList());
        mainMenuAdapter.setOnItemClickLitener(menuItemClick);
        recycle_menu.setAdapter(mainMenuAdapter);
        recycle_menu.setLayoutManager(new GridLayoutManager(mContext, 4));

    }

    /**
     * A RESULT_OK from any started screen reloads status and pay account, for example the bill
     * list opened with request code 1011; requestCode itself is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            getStatus();
            getPayAccount();// 提现账号信息
        }
    }

    /**
     * After unbind the view fields are null, which the request callbacks check before they touch
     * the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_bill1)
    public void onLlBill1Clicked() {
        gotoBillActivity(1);
    }

    @OnClick(R.id.ll_bill2)
    public void onLlBill2Clicked() {
        gotoBillActivity(2);
    }

    @OnClick(R.id.ll_bill3)
    public void onLlBill3Clicked() {
        gotoBillActivity(3);
    }


    /**
     * Shared by the three bill rows: type 1, 2 or 3 goes under "type". The screen is started for a
     * result, so a RESULT_OK from it triggers the reload in onActivityResult.
     */
    private void gotoBillActivity(int type) {
        if (checkLogin()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        gotoActivityForResult(RecoveryBillListActivity.class, bundle, 1011);
    }

    /**
     * Latest balances from getStatus, held as floats. They stay 0 until the first successful
     * response and keep their old values when a later request fails.
     */
    float coinPurse = 0.00f;
    float balanceClassify = 0.00f;
    float balanceScore = 0.00f;

    /**
     * The three balance rows open their detail screens without a login check, each passing the
     * last known value.
     */
    @OnClick(R.id.ll_qb)// 零钱包
    public void onLlQbClicked() {
        Bundle bundle = new Bundle();
        bundle.putFloat("qb", coinPurse);
        gotoActivity(LingQianBaoActivity.class, bundle);
    }

    @OnClick(R.id.ll_flb)// 分类币去详情
    public void onLlFlbClicked() {
        Bundle bundle = new Bundle();
        bundle.putFloat("flb", balanceClassify);
        gotoActivity(FenLeiBiActivity.class, bundle);
    }

    @OnClick(R.id.ll_gyb)// 公益分去详情
    public void onLlGybClicked() {
        Bundle bundle = new Bundle();
        bundle.putFloat("gyf", balanceScore);
        gotoActivity(GongYiFenActivity.class, bundle);
    }

    @OnClick(R.id.tv_status)
    public void onStatusClicked() {
        if (checkLogin()) {
            return;
        }
        // 跳转到个人信息界面
        gotoActivity(PersonalInfoActivity.class);
    }

    /**
     * When the fragment becomes visible again, both requests rerun so balances and account data
     * are current; hiding it triggers nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.i("wstag", "我的 onHiddenChanged=" + hidden);
        if (!hidden) {
            getStatus();// 获取用户状态
            getPayAccount();// 提现账号信息
        }
    }

    // 绑定提现账号信息
    private void getPayAccount() {
        // With no stored user id no request is made, so the spinner is stopped here because no
        // onFinished will follow.
        if (StringUtils.isEmptyWithNull(MySharePreferUtils.getUserId(mContext))) {
            swipeRefreshLayout.finishRefresh();
            return;
        }
        RequestParams params = new RequestParams(ApiConfig.GET_PAY_ACCOUNT_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("userType", 10);
        L.i("wstag_url", "获取提现账号=" + ApiConfig.GET_PAY_ACCOUNT_URL + "?userId=" + MySharePreferUtils.getUserId(mContext)
                + "&tenantId=" + Constants.TENANT_ID + "&userType=" + 10);
        // Only when result is 0 are the five account fields copied into shared preferences, with 0
        // or empty-string defaults for missing keys; any other result or an error leaves the
        // previously saved values. The TX menu entry reads accountType back through getPayType.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                L.i("wstag_data", "获取提现账号=" + response);
                if (response.optInt("result", 1) == 0) {
                    JSONObject dataObject = response.optJSONObject("data");
                    int payType = dataObject.optInt("accountType", 0);
                    String payTypeStr = dataObject.optString("accountTypeStr", "");
                    String payAccount = dataObject.optString("account", "");
                    String payIdCard = dataObject.optString("idCard", "");
                    String payAccountId = dataObject.optString("id", "");
                    MySharePreferUtils.savePayType(mContext, payType);
                    MySharePreferUtils.savePayTypeStr(mContext, payTypeStr);
                    MySharePreferUtils.savePayAccount(mContext, payAccount);
                    MySharePreferUtils.saveIdCard(mContext, payIdCard);
                    MySharePreferUtils.savePayAccountId(mContext, payAccountId);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "获取提现账号 error=" + ex.getMessage(), ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The view may have been unbound by the time the response arrives; in that case
                // there is no spinner to stop.
                if (swipeRefreshLayout == null) {
                    return;
                }
                swipeRefreshLayout.finishRefresh();
            }
        });
    }

    private void getStatus() {
        // Same early exit as in getPayAccount: no user id means no request, and the spinner is
        // stopped directly.
        if (StringUtils.isEmptyWithNull(MySharePreferUtils.getUserId(mContext))) {
            swipeRefreshLayout.finishRefresh();
            return;
        }
        RequestParams params = new RequestParams(ApiConfig.GET_RESIDENTSYNC_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        L.i("wstag_url", "用户状态信息=" + ApiConfig.GET_RESIDENTSYNC_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                L.i("wstag_data", "用户状态信息=" + response);
                // result defaults to 1 when missing, so only an explicit 0 counts as success; any
                // other value shows a warning and leaves the balances unchanged.
                if (response.optInt("result", 1) == 0) {
                    JSONObject dataObject = response.optJSONObject("data");
                    // Balances are read as double and narrowed to float, with 0 for missing keys;
                    // they are stored even when the view is no longer bound.
                    coinPurse = (float) dataObject.optDouble("coinPurse", 0);
                    balanceClassify = (float) dataObject.optDouble("balanceClassify", 0);
                    balanceScore = (float) dataObject.optDouble("balanceScore", 0);
                    // A null tv_bill1_tag means the view has been unbound, so no text is set.
                    if (tv_bill1_tag != null) {
                        int waitAppraiseNum = dataObject.optInt("waitAppraiseNum", 0);
                        int waitServiceNum = dataObject.optInt("waitServiceNum", 0);
                        // These counter texts are replaced a few lines below by dsmCount and
                        // dpjCount, so those two values are what the tags finally show.
                        tv_bill1_tag.setText(String.valueOf(waitServiceNum));
                        tv_bill2_tag.setText(String.valueOf(waitAppraiseNum));
                        // A float is shown in its default string form, so 5 appears as "5.0".
                        tvQb.setText("" + coinPurse);
                        tvFlb.setText("" + balanceClassify);
                        tvGyf.setText("" + balanceScore);

                        int dsmCount = dataObject.optInt("dsmCount", 0);
                        int dpjCount = dataObject.optInt("dpjCount", 0);

                        tv_bill1_tag.setText(String.valueOf(dsmCount));// 待退还数据
                        tv_bill2_tag.setText(String.valueOf(dpjCount));// 待评价数据

                        // Each tag's visibility follows whether its count is above 0; for example,
                        // dsmCount 3 shows "3" on a visible tag.
                        ViewMeasureUtils.initViewVisibilityWithInvisible(tv_bill1_tag, dsmCount > 0);
                        ViewMeasureUtils.initViewVisibilityWithInvisible(tv_bill2_tag, dpjCount > 0);
                    }

                    String userPhoto = dataObject.optString("photo");// 头像
                    String districtId = dataObject.optString("districtId");
                    // optString without a default gives an empty string for a missing key, and
                    // that empty value still overwrites the stored district id.
                    MySharePreferUtils.saveXzqhId(mContext, districtId);
                    StringUtils.isEmptyWithNull(userPhoto);
                } else {
                    showWarning("用户状态获取失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "用户状态信息 error=" + ex.getMessage(), ex);
                showWarning("用户状态获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and failure. The name comes from shared preferences, not
                // from this response, and nothing is touched once the view is unbound.
                if (tvName == null) {
                    return;
                }
                tvName.setText(MySharePreferUtils.getName(mContext));// 姓名
                swipeRefreshLayout.finishRefresh();
            }
        });
    }

}
