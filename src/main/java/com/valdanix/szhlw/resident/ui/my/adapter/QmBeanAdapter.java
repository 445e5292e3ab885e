/*
 * Lists QmBean items in a RecyclerView using item_qm rows, showing each bean's code in qmNum.
 * Every bind installs a row click listener that forwards the click and the row's position to the
 * base adapter's mOnItemClickLitener.
 */
package com.valdanix.szhlw.resident.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.QmBean;

import java.util.List;

 public class QmBeanAdapter extends BaseRecyclerViewAdapter<QmBean, QmBeanAdapter.ViewHolder> {

    public QmBeanAdapter(Context context, List<QmBean> list) {
        super(context, list);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context instead of the base mInflater; attachToRoot is false
        // because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_qm, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        QmBean bean=getItem(position);


        // Rebinding replaces the old listener, so a recycled row reports the position it was last
        // bound to. The listener field is read at click time, so one set after binding still
        // receives clicks, and with none set the click is ignored.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.view, position);
                }
            }
        });

        holder.qmNum.setText(bean.code);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qmNum)
        TextView qmNum;

        View view;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}
