/*
 * Shows a titled list screen, marked deprecated, whose RecyclerView is filled with two default
 * MyAddress entries. onCreate binds the views, creates the adapter with no data, attaches a
 * vertical linear layout with row dividers, then hands the list to adapter.replace. The confirm
 * button is bound to onViewClicked.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.my.adapter.MyAddressAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释  已经不用
 */
@Deprecated
public class AddressManageActivity extends BaseActivity {

    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    @BindView(R.id.btn_sure)
    Button btnSure;
    MyAddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The title is set through the inherited mActionBar after super.onCreate, not through an
        // initActionBar override.
        mActionBar.setTitle("我的地址");

        // The adapter starts with a null list; its rows come only from the replace call below.
        adapter=new MyAddressAdapter(mContext,null);
        recylerview.setAdapter(adapter);
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a vertical divider between rows.
        recylerview .addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));


        // Both entries use the no-argument MyAddress constructor, so the list always shows exactly
        // two rows built from default values.
        List<MyAddress> list=new ArrayList<>();

        list.add(new MyAddress());
        list.add(new MyAddress());

        adapter.replace(list);
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
    }
}
