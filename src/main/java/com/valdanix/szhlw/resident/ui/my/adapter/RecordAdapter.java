/*
 * Shows RecordBean entries in item_record rows whose views ButterKnife binds into the ViewHolder.
 * onBindViewHolder picks icon, colours and a leading sign from isAdd, then appends the absolute
 * point value. The sign shown therefore always follows isAdd, not the sign of point.
 */
package com.valdanix.szhlw.resident.ui.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.RecordBean;

import java.util.List;

public class RecordAdapter extends BaseRecyclerViewAdapter<RecordBean, RecordAdapter.ViewHolder> {

    public RecordAdapter(Context context, List<RecordBean> list) {
        super(context, list);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false since the RecyclerView adds the row itself; parent is passed so
        // the row's layout size attributes resolve against it.
        return new ViewHolder(mInflater.inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        RecordBean record = getItem(i);
        if (record.isAdd) {
            viewHolder.itemIv.setImageResource(R.mipmap.ic_add_point);
            viewHolder.itemTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            viewHolder.itemTvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            // setText replaces whatever a recycled row showed, so the append below starts from
            // just the sign.
            viewHolder.itemTvPoint.setText("+");
        } else {
            viewHolder.itemIv.setImageResource(R.mipmap.ic_reduce_point);
            viewHolder.itemTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.txt2));
            viewHolder.itemTvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.txt2));
            viewHolder.itemTvPoint.setText("-");
        }

        // For point = -30 the text reads "-30" when isAdd is false and "+30" when it is true.
        viewHolder.itemTvPoint.append(String.valueOf(Math.abs(record.point)));

        viewHolder.itemTvTitle.setText(record.type);
        viewHolder.itemTvTime.setText(record.time);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_tv_title)
        TextView itemTvTitle;
        @BindView(R.id.item_tv_time)
        TextView itemTvTime;
        @BindView(R.id.item_tv_point)
        TextView itemTvPoint;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind runs RecordAdapter$ViewHolder_ViewBinding to fill the four fields;
            // it follows super(view) and must finish before onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }
}
