/*
 * Lists the resident's receiving addresses and lets the user add, edit or delete them. getData
 * fetches and sorts the list. showEditDialog fills a form from one ReceiveAddress, and its save
 * button and deleteAddress both send through post. post reloads with getData only when the server
 * reports success, and failures show the server's msg when it has one.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.market.adapter.ReceiveAddressAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.ReceiveAddress;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收货地址. Extra "type" 1: a tap picks the address and returns it as "address"; 2: a tap edits
 * it (save or delete). Both can add one; the district comes from XzqhDialog.
 */
public class ReceiveAddressListActivity extends BaseActivity {
    /**
     * Set once in onCreate; any value other than 1 acts as edit mode.
     */
    private int type;
    private ReceiveAddressAdapter adapter;
    private TextView tvEmpty;

    @Override
    public int getContentViewById() {
        return R.layout.activity_receive_address_list;
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("收货地址");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A caller that sends no "type" gets edit mode.
        type = getIntent().getIntExtra("type", 2);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new ReceiveAddressAdapter(mContext, null);
        adapter.setOnItemClickLitener((view, position) -> {
            ReceiveAddress address = adapter.getItem(position);
            if (type == 1) {
                // The caller reads the picked address back from the "address" extra in its
                // onActivityResult.
                setResult(RESULT_OK, new Intent().putExtra("address", address));
                finish();
            } else {
                showEditDialog(address);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // A new ReceiveAddress has a null id, which makes the dialog an add: it gets the add
        // title, no delete button, and sends no id on save.
        findViewById(R.id.tv_add).setOnClickListener(v -> showEditDialog(new ReceiveAddress()));
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams(ApiConfig.GET_RECEIVING_ADDRESS_LIST_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        // The owner is sent as residentId, using the stored user id.
        params.addParameter("residentId", MySharePreferUtils.getUserId(mContext));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.optInt("result", 1) == 0) {
                    // Here "data" is itself the array, unlike the paged lists, which nest it under
                    // "rows".
                    List<ReceiveAddress> list = new Gson().fromJson(result.optString("data"),
                            new TypeToken<ArrayList<ReceiveAddress>>() {
                            }.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Sorts by ReceiveAddress's natural ordering, which it must define by
                    // implementing Comparable; the list is shown in that order.
                    Collections.sort(list);
                    adapter.replace(list);
                } else {
                    showFailure(result, "获取收货地址失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "获取收货地址 error", ex);
                showWarning("获取收货地址失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success and error alike, so a failed or empty load shows the empty
                // text.
                tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showEditDialog(final ReceiveAddress address) {
        // A null parent is enough here because the dialog gives the view its container through
        // setView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_receive_address, null);
        final EditText etReceiver = view.findViewById(R.id.et_receiver);
        final EditText etPhone = view.findViewById(R.id.et_phone);
        final EditText etAddress = view.findViewById(R.id.et_address);
        final TextView tvDistrict = view.findViewById(R.id.tv_district);
        final CheckBox cbDefault = view.findViewById(R.id.cb_default);
        etReceiver.setText(address.receiver);
        etPhone.setText(address.phone);
        etAddress.setText(address.address);
        // The picked district's id rides on the view's tag until the address is saved.
        tvDistrict.setText(address.districtName);
        // The tag is null for a new address until a district is picked; a null tag on save means
        // no district is sent.
        tvDistrict.setTag(address.districtId);
        cbDefault.setChecked(address.setDefault);
        tvDistrict.setOnClickListener(v -> {
            XzqhDialog xzqhDialog = new XzqhDialog();
            // Text and tag are replaced together so the name shown always matches the id that will
            // be sent.
            xzqhDialog.setClickListener(xzqhBean -> {
                tvDistrict.setText(xzqhBean.name);
                tvDistrict.setTag(xzqhBean.id);
            });
            xzqhDialog.show(getSupportFragmentManager(), XzqhDialog.class.getSimpleName());
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(address.id == null ? "新增收货地址" : "编辑收货地址")
                .setView(view)
                .setPositiveButton("保存", null)
                .setNegativeButton("取消", null);
        if (address.id != null) {
            // Delete asks for confirmation in a second dialog; the neutral button closes the edit
            // dialog itself, so deleteAddress passes no dialog to post.
            builder.setNeutralButton("删除", (dialog, which) -> new AlertDialog.Builder(mContext)
                    .setTitle("注意")
                    .setMessage("确定要删除该地址吗?")
                    .setPositiveButton("确定", (d, w) -> deleteAddress(address.id))
                    .setNegativeButton("取消", null)
                    .show());
        }
        // getButton only returns the buttons once the dialog has been shown, so show must come
        // first.
        final AlertDialog dialog = builder.show();
        // Set after show so that a refused save leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            RequestParams params = new RequestParams(ApiConfig.SAVE_RECEIVING_ADDRESS_URL);
            params.addParameter("tenantId", Constants.TENANT_ID);
            params.addParameter("residentId", MySharePreferUtils.getUserId(mContext));
            // An id makes the request an update; without one the server is asked to create a new
            // address.
            if (address.id != null) {
                params.addParameter("id", address.id);
            }
            params.addParameter("receiver", etReceiver.getText().toString());
            params.addParameter("phone", etPhone.getText().toString());
            params.addParameter("address", etAddress.getText().toString());
            // Without a tag neither districtId nor districtName is sent, whatever the text view
            // shows.
            if (tvDistrict.getTag() != null) {
                params.addParameter("districtId", tvDistrict.getTag());
                params.addParameter("districtName", tvDistrict.getText().toString());
            }
            // Sent as the string "true" or "false".
            params.addParameter("setDefault", String.valueOf(cbDefault.isChecked()));
            // Passing the dialog lets post close it only on success; on failure the warning shows
            // and the typed fields stay.
            post(params, "保存失败", dialog);
        });
    }

    private void deleteAddress(String id) {
        RequestParams params = new RequestParams(ApiConfig.DEL_RECEIVING_ADDRESS_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("residentId", MySharePreferUtils.getUserId(mContext));
        // A single id goes under the "ids" key.
        params.addParameter("ids", id);
        post(params, "删除失败", null);
    }

    /**
     * Sends a save or delete; on success closes the edit dialog, if any, and reloads the list.
     */
    private void post(RequestParams params, final String failure, final AlertDialog dialog) {
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.optInt("result", 1) == 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Every successful add, edit or delete is followed by a full refetch, so the
                    // list always shows the server's state.
                    getData();
                } else {
                    showFailure(result, failure);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", failure, ex);
                showWarning(failure);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showFailure(JSONObject result, String failure) {
        // optString gives "" when "msg" is absent, so the fixed text is used, e.g. a refused save
        // with no msg shows "保存失败".
        String msg = result.optString("msg");
        showWarning(StringUtils.isEmptyWithNull(msg) ? failure : msg);
    }
}
