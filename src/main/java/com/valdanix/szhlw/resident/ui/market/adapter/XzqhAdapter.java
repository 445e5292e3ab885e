/*
 * Shows each XzqhBean's name in an item_xzqh row of a RecyclerView. Row taps go to the listener
 * held by the base adapter, with the position from the latest bind.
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
import com.valdanix.szhlw.resident.service.bean.XzqhBean;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;

import java.util.List;

public class XzqhAdapter extends BaseRecyclerViewAdapter<XzqhBean, XzqhAdapter.ViewHolder> {


    public XzqhAdapter(Context context, List<XzqhBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_xzqh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        XzqhBean resultBean = getItem(position);
        holder.itemName.setText(resultBean.name);
        // The listener is set on the row root kept in holder.view and replaced on each bind; a tap
        // with no listener registered does nothing.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.view, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.item_name)
        TextView itemName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Keeps the row root so onBindViewHolder can attach the click listener to the whole
            // row, not just the name text.
            this.view = view;

        }
    }
}
