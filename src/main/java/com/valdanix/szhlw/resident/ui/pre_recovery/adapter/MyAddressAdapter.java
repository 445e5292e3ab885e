/*
 * Lists MyAddress entries with their address and house number. Each line is hidden when
 * StringUtils.isEmpty reports its value empty. Taps go to the item click listener with the row's
 * position.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;

import java.util.List;

public class MyAddressAdapter extends BaseRecyclerViewAdapter<MyAddress, MyAddressAdapter.ViewHolder> {

    public MyAddressAdapter(Context context, List<MyAddress> objects) {
        super(context, objects);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MyAddress item = getItem(position);
        // Visibility is set on both branches because recycled holders keep the state of the row
        // they showed before. When the address is hidden, the view keeps whatever text it had.
        if (StringUtils.isEmpty(item.address)) {
            holder.itemAddress.setVisibility(View.GONE);
        } else {
            holder.itemAddress.setVisibility(View.VISIBLE);
            holder.itemAddress.setText(item.address);
        }
        // The text is set before the check, so a hidden house-number view still holds the current
        // value.
        holder.itemHourseNum.setText(item.houseNumber);
        if (StringUtils.isEmpty(item.houseNumber)) {
            holder.itemHourseNum.setVisibility(View.GONE);
        } else {
            holder.itemHourseNum.setVisibility(View.VISIBLE);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is dropped.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.view, position);
                }
            }
        });
    }

    /**
     * Declared static, so it holds no reference to the adapter. ButterKnife.bind fills its fields
     * in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.item_address)
        TextView itemAddress;
        @BindView(R.id.item_hourseNum)
        TextView itemHourseNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }
}
