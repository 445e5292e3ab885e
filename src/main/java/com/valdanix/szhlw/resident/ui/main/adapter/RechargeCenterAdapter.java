/*
 * Shows RechargeTypeInfo entries as items, each with a local icon and a type name, and reports
 * taps through the base adapter's item click listener. A holder finds its two views when it is
 * created. Each bind then copies the entry's image resource id and name into those views.
 */
package com.valdanix.szhlw.resident.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.RechargeTypeInfo;

import java.util.List;

public class RechargeCenterAdapter extends BaseRecyclerViewAdapter<RechargeTypeInfo, RechargeCenterAdapter.ViewHolder> {

    public RechargeCenterAdapter(Context context, List<RechargeTypeInfo> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RechargeCenterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_recharge_center_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        RechargeTypeInfo rechargeTypeInfo = getItem(position);
        // typeImg is used as a drawable resource id and is set at once, without any asynchronous
        // loading.
        holder.iv_type_img.setImageResource(rechargeTypeInfo.typeImg);
        holder.tv_type_name.setText(rechargeTypeInfo.typeName);
        // The listener is replaced on every bind and keeps this call's position. A tap reaches the
        // callback only if a listener has been set by the time of the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
    }


    /**
     * The icon and text views are found by id only once for each created row, and the references
     * are kept here for later binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_img;
        TextView tv_type_name;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_type_img = itemView.findViewById(R.id.iv_type_img);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
        }
    }
}
