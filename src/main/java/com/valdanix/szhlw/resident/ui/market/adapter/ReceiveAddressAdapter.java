/*
 * Renders a list of ReceiveAddress entries into item_receive_address rows for a RecyclerView,
 * showing receiver, phone, the default marker and the district-plus-address line. The base adapter
 * supplies the inflater, the item lookup and the optional row-click listener. Each bound row
 * reports taps with its position.
 */
package com.valdanix.szhlw.resident.ui.market.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.ReceiveAddress;

import java.util.List;

public class ReceiveAddressAdapter extends BaseRecyclerViewAdapter<ReceiveAddress, ReceiveAddressAdapter.ViewHolder> {

    public ReceiveAddressAdapter(Context context, List<ReceiveAddress> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_receive_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ReceiveAddress address = getItem(position);
        holder.itemTvName.setText(address.receiver);
        holder.itemTvPhone.setText(address.phone);
        // Both branches are set because holders are recycled. Non-default entries use GONE rather
        // than hiding the marker, so the marker takes no space for them.
        if (address.setDefault) {
            holder.itemIsDefault.setVisibility(View.VISIBLE);
        } else {
            holder.itemIsDefault.setVisibility(View.GONE);
        }
        // District and address are joined with no separator; for example, a district "East" and an
        // address "12 Road" give "East12 Road".
        holder.itemTvAddress.setText(address.districtName  + address.address);
        // The click reports the position given at this bind, and the listener is replaced each
        // time the holder is rebound.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View parentView;
        @BindView(R.id.item_tv_name)
        TextView itemTvName;
        @BindView(R.id.item_tv_phone)
        TextView itemTvPhone;
        @BindView(R.id.item_is_default)
        TextView itemIsDefault;
        @BindView(R.id.item_tv_address)
        TextView itemTvAddress;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            parentView = view;
        }
    }
}
