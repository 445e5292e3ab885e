/*
 * Shows the signed-in user's messages in a list. onCreate attaches an empty MessageAdapter to the
 * RecyclerView and then requests the list. The POST callback fills the adapter on success or shows
 * a warning on failure. onFinished then hides the request view and shows the empty text when the
 * adapter holds nothing. Only the first 20 rows are requested, and nothing refreshes or pages the
 * list.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.main.adapter.MessageAdapter;
import com.valdanix.szhlw.resident.ui.main.bean.MessageBean;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity {

    RecyclerView recylerview;
    TextView tvEmpty;
    MessageAdapter adapter;

    @Override
    public int getContentViewById() {
        return R.layout.activity_message;
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("消息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recylerview = findViewById(R.id.recylerview);
        tvEmpty = findViewById(R.id.tv_empty);
        // The adapter starts with an empty list so getItemCount is 0 before any response arrives,
        // which lets the empty check in onFinished work even when the request fails.
        adapter = new MessageAdapter(mContext, new ArrayList<MessageBean>());
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        recylerview.setAdapter(adapter);
        getMessages();
    }

    private void getMessages() {
        RequestParams params = new RequestParams(ApiConfig.GET_MESSAGE_LIST_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("page", 1);
        params.addParameter("rows", 20);
        // This log line is for diagnosis only; the request itself is built from params above,
        // which also carries tenantId.
        L.i("wstag_url", "消息列表=" + ApiConfig.GET_MESSAGE_LIST_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&page=1&rows=20");
        // Paired with hideRequestView in onFinished, which runs whether the request succeeds or
        // fails.
        showRequestView();
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "消息列表=" + result);
                // optInt defaults to 1, so a response with no "result" counts as a failure; 0 is
                // the only success code.
                if (result.optInt("result", 1) == 0) {
                    // "rows" inside "data" holds the JSON array; the TypeToken lets Gson build an
                    // ArrayList<MessageBean> despite erasure.
                    List<MessageBean> list = new Gson().fromJson(result.optJSONObject("data").optString("rows"),
                            new TypeToken<ArrayList<MessageBean>>() {
                            }.getType());
                    adapter.replace(list);
                } else {
                    showWarning("消息获取失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "消息列表 error=" + ex.getMessage(), ex);
                showWarning("消息获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                hideRequestView();
                // Runs after both onSuccess and onError, so a failed first load with an empty
                // adapter still shows the empty text.
                tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
