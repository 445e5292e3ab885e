/*
 * Shows three RecoveryBillListFragment pages, created with types 1, 2 and 3, in a ViewPager tied
 * to a TabLayout, and handles the clicks those fragments report through their listener interface.
 * Row and detail clicks open the detail or evaluation screen with the order id. Settlement actions
 * fetch the receivable types, list them in a dialog and post the chosen code. Cancel actions ask
 * for confirmation and then post a cancel. After a successful change or cancel, the fragment at
 * index 0 or 2 is refreshed, and an EvaluateFinishEvent refreshes indices 1 and 2, so viewList
 * must hold all three fragments before any of these run.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.eventbus.EvaluateFinishEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.my.adapter.RecycleryBillAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.BillStatus;
import com.valdanix.szhlw.resident.ui.my.bean.RecoveryBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.PayType;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 可回收订单列表
 */
public class RecoveryBillListActivity extends BaseActivity implements RecoveryBillListFragment.OnRecoverBillListFragmentListener {

    private TabLayout tl;
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Pager content in tab order: index 0, 1 and 2 hold the fragments built with types 1, 2 and 3.
     * The refresh code below reaches fragments by these fixed positions.
     */
    List<Fragment> viewList = new ArrayList<>();
    /**
     * Parallel to viewList by position, because getPageTitle reads it with the pager position.
     */
    private List<String> tabs;//每个tab的title


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is attached while viewList is still empty, so initTabLayout must fill the
        // list and notify the adapter before the pager can show any page.
        ButterKnife.bind(this);
        tl = (TabLayout) findViewById(R.id.tl);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        initTabLayout();
    }


    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK whenever the user leaves with the back key.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("可回收订单");
    }


    @Override
    public int getContentViewById() {
        return R.layout.activity_recovery_bill_list;
    }

    private void initTabLayout() {
        // Each fragment's position is its type minus one; the refresh calls and the "type" extra
        // depend on that mapping.
        viewList.add(RecoveryBillListFragment.newInstance(1));
        viewList.add(RecoveryBillListFragment.newInstance(2));
        viewList.add(RecoveryBillListFragment.newInstance(3));

        // Without this call the pager, already bound to an empty list, would not pick up the three
        // fragments.
        mSectionsPagerAdapter.notifyDataSetChanged();
        // The "type" extra chooses the starting page by the same mapping: no extra gives type 1
        // and page 0, and type 3 gives page 2, "全部".
        int type = getIntent().getIntExtra("type", 1);
        mViewPager.setCurrentItem(type - 1);

        // The titles must be in place before setupWithViewPager, which reads getPageTitle for each
        // page.
        tabs = new ArrayList<>(viewList.size());//tab项目数据
        tabs.add("预约单");
        tabs.add("待评价");
        tabs.add("全部");

        tl.setTabMode(TabLayout.MODE_FIXED);
        tl.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tl.setSelectedTabIndicatorHeight(5);
        // Creates one tab per adapter page, so getTabAt(i) below has a tab for each i from 0 to 2.
        tl.setupWithViewPager(mViewPager);

        // Replaces each tab's default label with a centered, padded TextView. This assumes
        // tabs.size() equals the page count.
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tabAt = tl.getTabAt(i);
            TextView tabTitle = new TextView(mContext);
            tabTitle.setGravity(Gravity.CENTER);
            tabTitle.setText(tabs.get(i));
            tabTitle.setPadding(10, 10, 10, 10);
            tabAt.setCustomView(tabTitle);
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment, so each position is always backed by the same
            // instance held in viewList.
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }


    @Override
    public void onItemClick(RecycleryBillAdapter.BillType billType, BillStatus billStatus, RecoveryBean item) {
        // Only the YJY and YPJ statuses open the detail screen; a click on a row with any other
        // status does nothing.
        switch (billStatus) {
            case YJY:
            case YPJ:
                Bundle bundle = new Bundle();
                bundle.putString("id", item.id);
                jumpToActivity(RecoveryBillDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onShowDetailClick(RecycleryBillAdapter.BillType billType, BillStatus billStatus, RecoveryBean item) {
        // Unlike onItemClick, this opens the detail screen whatever the status.
        Bundle bundle = new Bundle();
        bundle.putString("id", item.id);
        jumpToActivity(RecoveryBillDetailActivity.class, bundle);
    }


    @Override
    public void onActionClick(RecycleryBillAdapter.BillType billType, BillStatus billStatus, RecoveryBean item) {
        switch (billType) {
            case Eval:
                Bundle bundle = new Bundle();
                // isEval is false only when the order is already YPJ and true for every other
                // status.
                bundle.putBoolean("isEval", billStatus != BillStatus.YPJ);
                bundle.putString("id", item.id);
                // Request code 1 is used for the evaluate tab here, while the "All" branch below
                // uses 2.
                jumpToActivityForResult(EvaluateActivity.class, bundle, 1);
                break;
            case Pre:
                getReceivableTypeAndShowDialog(billType, item);//查询收款方式选择
                break;
            case All:
                switch (billStatus) {
                    case YJY:
                    case YPJ:
                        bundle = new Bundle();
                        bundle.putBoolean("isEval", billStatus != BillStatus.YPJ);
                        bundle.putString("id", item.id);
                        jumpToActivityForResult(EvaluateActivity.class, bundle, 2);
                        break;
                    // On the "All" tab, orders in WJD or YJD go to the same settlement-change flow
                    // as the "Pre" tab.
                    case WJD:
                    case YJD:
                        getReceivableTypeAndShowDialog(billType, item);//查询收款方式选择
                        break;
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the first fragment only for request code 0 with RESULT_OK; any other code goes
        // only to the superclass handling.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            ((RecoveryBillListFragment) viewList.get(0)).refreshData();
        }
    }


    @Subscribe
    public void onReceiveEvent(EvaluateFinishEvent eventBean) {
        // The size check means the event is ignored until initTabLayout has added all three
        // fragments. When they are present, indices 1 and 2, "待评价" and "全部", are refreshed.
        if (viewList != null && viewList.size() >= 3) {
            ((RecoveryBillListFragment) viewList.get(1)).refreshData();
            ((RecoveryBillListFragment) viewList.get(2)).refreshData();
        }
    }


    /**
     * 查询收款方式并选择
     */
    private void getReceivableTypeAndShowDialog(final RecycleryBillAdapter.BillType type, final RecoveryBean item) {
        // The progress view is hidden in onFinished, which xUtils calls after success, error or
        // cancel alike.
        showRequestView("查询中...");
        RequestParams params = new RequestParams(ApiConfig.GET_RECEIVABLE_TYPE_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("addressId", item.appointAddressId);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                L.i("wstag_data", "收款方式=" + object);
                // A response without "result" defaults to 1, which counts as failure and shows no
                // message, because only an explicit 0 is handled.
                if (object.optInt("result", 1) == 0) {
                    String data = object.optString("data");
                    // Overwrites the shared payTypes field; changePayType later looks up the
                    // chosen entry in it by index.
                    payTypes = new Gson().fromJson(data, new TypeToken<ArrayList<PayType>>() {
                    }.getType());
                    if (payTypes != null && payTypes.size() > 0) {
                        // The names are copied in list order, so dialog item index "which" maps
                        // directly to payTypes.get(which).
                        final String[] array = new String[payTypes.size()];
                        for (int i = 0; i < payTypes.size(); i++) {
                            array[i] = payTypes.get(i).receivableTypeName;
                        }
                        new AlertDialog.Builder(mContext).setTitle("请修改结算方式").setItems(array, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                changePayType(type, item, which);
                            }
                        })
                                .setNegativeButton("取消", null).show();
                    } else {
                        showToast("获取收款方式为空");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取收款方式失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                hideRequestView();
            }
        });
    }

    /**
     * Builds the same name array as the dialog code. A null payTypes is first replaced with an
     * empty list, so the result is then a zero-length array, not null.
     */
    private String[] getPayTypesArray() {
        if (payTypes == null) {
            payTypes = new ArrayList<>();
        }
        String[] at = new String[payTypes.size()];
        for (int i = 0; i < payTypes.size(); i++) {
            at[i] = payTypes.get(i).receivableTypeName;
        }
        return at;
    }

    /**
     * Shared between the fetch callback, which fills it, and changePayType, which reads it by the
     * dialog index.
     */
    List<PayType> payTypes;

    /**
     * index must be a valid position in the payTypes from the latest fetch, because the selected
     * type's receivableTypeCode is sent as "account".
     */
    private void changePayType(final RecycleryBillAdapter.BillType type, RecoveryBean item, int index) {
        RequestParams params = new RequestParams(ApiConfig.UPDATE_RECEIVABLE_TYPE_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", item.id);
        params.addParameter("account", payTypes.get(index).receivableTypeCode);
        // Logs only userId and tenantId with the URL; the order id and the account code are not
        // part of this log line.
        L.i("wstag_url", "更改结算方式=" + ApiConfig.UPDATE_RECEIVABLE_TYPE_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                L.i("wstag_data", "更改结算方式=" + object);
                if (object.optInt("result", 1) == 0) {
                    // Refreshes only the tab the action came from: "Pre" refreshes index 0 and
                    // "All" refreshes index 2. Any other type refreshes nothing.
                    if (type == RecycleryBillAdapter.BillType.Pre) {
                        ((RecoveryBillListFragment) viewList.get(0)).refreshData();
                    } else if (type == RecycleryBillAdapter.BillType.All) {
                        ((RecoveryBillListFragment) viewList.get(2)).refreshData();
                    }
                } else {
                    showWarning("更改结算方式失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures are logged with the exception and shown with the same warning
                // as a non-zero result.
                L.e("wstag_error", "更改结算方式 error=" + ex.getMessage(), ex);
                showWarning("更改结算方式失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    @Override
    public void onCancelActionClick(final RecycleryBillAdapter.BillType type, BillStatus billStatus, final RecoveryBean item) {
        // The positive button, "暂不取消", only dismisses the dialog. Only the negative button,
        // "狠心取消", goes on to cancelBill.
        new AlertDialog.Builder(mContext).setTitle("注意")
                .setMessage("您确认取消预约吗?取消预约可能会让回收小哥白跑一趟!")
                .setPositiveButton("暂不取消", null)
                .setNegativeButton("狠心取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelBill(type, item);
                    }
                }).show();
    }

    @Override
    public void onEvalActionClick(RecycleryBillAdapter.BillType billType, BillStatus billStatus, RecoveryBean item) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEval", billStatus != BillStatus.YPJ);
        bundle.putString("id", item.id);
        // Opened with jumpToActivity rather than for a result, so the lists here are updated only
        // through EvaluateFinishEvent.
        jumpToActivity(EvaluateActivity.class, bundle);
    }


    /**
     * 取消订单
     */
    private void cancelBill(final RecycleryBillAdapter.BillType type, RecoveryBean item) {
        // Sends only the order id besides the tenant and user, and shows no progress view while
        // the request runs.
        RequestParams params = new RequestParams(ApiConfig.CANCLE_TRADEORDER_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", item.id);
        L.i("wstag_url", "取消订单=" + ApiConfig.CANCLE_TRADEORDER_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                L.i("wstag_data", "取消订单=" + object);
                if (object.optInt("result", 1) == 0) {
                    // Uses the same tab mapping as changePayType: "Pre" refreshes index 0 and
                    // "All" refreshes index 2.
                    if (type == RecycleryBillAdapter.BillType.Pre) {
                        ((RecoveryBillListFragment) viewList.get(0)).refreshData();
                    } else if (type == RecycleryBillAdapter.BillType.All) {
                        ((RecoveryBillListFragment) viewList.get(2)).refreshData();
                    }
                } else {
                    showWarning("取消订单失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "取消订单 error=" + ex.getMessage(), ex);
                showWarning("取消订单失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean enableEventBus() {
        // Returning true opts this activity into the event bus; the @Subscribe method
        // onReceiveEvent gets EvaluateFinishEvent only while the activity is registered.
        return true;
    }
}
