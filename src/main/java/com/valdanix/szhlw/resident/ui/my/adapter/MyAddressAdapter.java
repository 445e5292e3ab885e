/*
 * Supplies RecyclerView rows for MyAddress items from the item_my_address layout. Each ViewHolder
 * gets its name, address and delete views from ButterKnife and keeps the whole row in parentView.
 */
package com.valdanix.szhlw.resident.ui.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;

import java.util.List;

public class MyAddressAdapter extends BaseRecyclerViewAdapter<MyAddress,MyAddressAdapter.ViewHolder>{

    public MyAddressAdapter(Context context, List<MyAddress> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's size attributes resolve against it.
        return new ViewHolder(mInflater.inflate(R.layout.item_my_address,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_address)
        TextView itemAddress;
        @BindView(R.id.item_delete)
        ImageView itemDelete;
        View parentView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Assigned after bind; holds the same view as the inherited itemView.
            parentView = itemView;
        }
    }
}
