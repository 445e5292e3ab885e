/*
 * Shows LqbRecord entries in a RecyclerView using item_record rows whose views ButterKnife binds
 * into the ViewHolder. onBindViewHolder sets icon and colours from incomeExpensesType, then the
 * amount, title and time. formartFloat2 rounds the amount to two decimals through the shared df
 * formatter before it is shown.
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
import com.valdanix.szhlw.resident.ui.my.bean.LqbRecord;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class LqbRecordAdapter extends BaseRecyclerViewAdapter<LqbRecord, LqbRecordAdapter.ViewHolder> {

    /**
     * Locale.US keeps '.' as decimal separator, so the formatted text is always readable by
     * Float.parseFloat; a ',' separator would make parsing throw.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    public LqbRecordAdapter(Context context, List<LqbRecord> list) {
        super(context, list);

    }

    @Override
    protected Float formartFloat2(float f) {
        // Formats then parses: 0.456f gives "0.46" and 0.46f, and 5f gives "5.00" and 5.0, so the
        // displayed text drops trailing zeros and carries no plus sign.
        return Float.parseFloat(df.format(f));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        LqbRecord record = getItem(i);
        // Only "IN" selects the income styling; null and every other value fall to the else
        // branch. Both branches set icon and both colours so recycled rows are fully restyled.
        if ("IN".equals(record.incomeExpensesType)) {
            viewHolder.itemIv.setImageResource(R.mipmap.ic_add_point);
            viewHolder.itemTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            viewHolder.itemTvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            viewHolder.itemIv.setImageResource(R.mipmap.ic_reduce_point);
            viewHolder.itemTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.txt2));
            viewHolder.itemTvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.txt2));
        }

        viewHolder.itemTvPoint.setText(String.valueOf(formartFloat2(record.incomeExpensesMoney)));

        viewHolder.itemTvTitle.setText(record.tradeTypeStr);
        viewHolder.itemTvTime.setText(record.tradeTime);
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
            ButterKnife.bind(this, view);
        }
    }
}
