/*
 * Lists the user's saved addresses. It first fills the list from the local MyAddress table, and a
 * pull-to-refresh then fetches the list from the server and replaces the adapter contents. Tapping
 * a row returns that address as the extra "bean" with RESULT_OK and closes the screen. Adding an
 * address opens NewMapAddressActivity with request code 100, either from the locate row or
 * automatically when the list opens empty, and any address it returns is put at the top. The tv
 * view is shown once the list has at least one item.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;
import com.valdanix.szhlw.resident.ui.pre_recovery.adapter.MyAddressAdapter;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 添加常用地址，查询常用地址界面
 */

public class MyAddressActivity extends BaseActivity {


    @BindView(R.id.ll_locate)
    LinearLayout llLocate;

    @BindView(R.id.recylerview)
    RecyclerView recylerview;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    MyAddressAdapter addressAdapter;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //数据库中查询数据直接展示
        List<MyAddress> maps = null;
        try {
            // On a DbException the stack trace is printed and maps stays null, which is passed to
            // the adapter as is.
            maps = MyApplication.mDbManager.findAll(MyAddress.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        addressAdapter = new MyAddressAdapter(mContext, maps);
        recylerview.setAdapter(addressAdapter);
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        recylerview.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        addressAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Returns the tapped address under the key "bean", the same key onActivityResult
                // reads from NewMapAddressActivity.
                setResult(RESULT_OK,new Intent().putExtra("bean",addressAdapter.getItem(position)));
                finish();
            }
        });
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the pull gesture loads from the server. onCreate never calls getData, so
                // the first list always comes from the local database.
                getData();
            }
        });
        // With no stored addresses the user gets a toast, and 500 ms later the add-address screen
        // opens with request code 100, so its result reaches onActivityResult.
        if (addressAdapter.getItemCount()==0){
            showToast("暂无地址,请新增");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToActivityForResult(NewMapAddressActivity.class, 100);
                }
            },500);
        }else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("地址列表");

    }

    /**
     * Posts the stored user id as both residentId and userId, along with the tenant id, then swaps
     * the adapter contents for the server list on success.
     */
    private void getData() {
        RequestParams requestParams = new RequestParams(ApiConfig.GET_ADDRESSES_URL);
        String userId = MySharePreferUtils.getUserId(mContext);
        requestParams.addParameter("residentId", userId);
        requestParams.addParameter("userId", userId);
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        // Logs the parameters as a query string only for reading; the request itself is a POST.
        L.i("wstag_url", "常用地址=" + ApiConfig.GET_ADDRESSES_URL + "?residentId=" + userId + "&userId=" + userId + "&tenantId=" + Constants.TENANT_ID);


        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "常用地址=" + result);
                // Success means result equals 0. A missing result key defaults to 1 and is treated
                // as a failure.
                if (result.optInt("result",1)==0) {
                    // The data field is read as text holding a JSON array and parsed by Gson into
                    // MyAddress objects.
                    List<MyAddress> learnTypeInfoList = new Gson().fromJson((String) result.optString("data"),
                            new TypeToken<ArrayList<MyAddress>>() {
                            }.getType());
                    // Replaces the whole list. The fetched addresses are not written to the local
                    // table here, so the next launch still starts from the database.
                    addressAdapter.replace(learnTypeInfoList );
                    // tv is only ever made visible here and is never hidden again after an empty
                    // reply.
                    if (addressAdapter.getItemCount()>0){
                        tv.setVisibility(View.VISIBLE);

                    }
                } else {
                    String errMsg = result.optString("msg");
                    // Falls back to "获取失败" when the server sends no message.
                    if (StringUtils.isEmpty(errMsg)) {
                        errMsg = "获取失败";
                    }
                    showWarning(errMsg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged; the user sees no message, and onFinished still
                // stops the spinner.
                L.e("wstag_error", "常用地址 error=" + ex.getMessage(), ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

                // Runs after success, error or cancel alike, and stops the spinner 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 300);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @OnClick(R.id.ll_locate)
    public void onViewClicked() {
        // Uses request code 100, the same code as the automatic open, so both paths share one
        // result handler.
        jumpToActivityForResult(NewMapAddressActivity.class,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only RESULT_OK with code 100. The returned address is added in memory at index 0
        // of the adapter's list and is not saved to the database here, so a later refresh replaces
        // it with the server list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                MyAddress myAddressT = (MyAddress) data.getSerializableExtra("bean");
                if (myAddressT !=null) {
                    addressAdapter.getAll().add(0,myAddressT);
                    addressAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getContentViewById() {
        // Supplies the layout that BaseActivity inflates, which must contain every id that
        // ButterKnife.bind looks up.
        return R.layout.activity_my_address;
    }

}
