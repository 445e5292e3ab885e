/*
 * Shows the class names of JDTypeAndWeightBean entries as a single-choice menu and pulls the
 * checked categories back out of them. A tap marks the tapped class as checked and clears the
 * others. It then redraws every row so each background matches its flag, and only after that
 * notifies the item click listener. getSelectItems walks each class's categoryList and builds one
 * copy of the class for each checked category.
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

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.JDTypeBean;
import com.valdanix.szhlw.resident.utils.CloneUtil;

import java.util.ArrayList;
import java.util.List;

public class JDTypeAdapter extends BaseRecyclerViewAdapter<JDTypeAndWeightBean, JDTypeAdapter.ViewHolder> {

    public JDTypeAdapter(Context context, List<JDTypeAndWeightBean> objects) {
        super(context, objects);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recovery_jd_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final JDTypeAndWeightBean item = getItem(position);
        holder.itemType.setText(item.className);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the class that is already selected does nothing: there is no redraw and
                // no listener call.
                if (item.isChecked)
                    return;
                // Entries whose classId differs from the tapped one are unchecked, and the tapped
                // item itself is marked checked. The tapped item's classId must be non-null for
                // the equals call.
                for (JDTypeAndWeightBean weightBean : mObjects) {
                    if (item.classId.equals(weightBean.classId)) {
                        item.isChecked = true;
                        continue;
                    }
                    weightBean.isChecked = false;
                }
                // A full refresh is needed because the row that was checked before, anywhere in
                // the list, must lose its white background too.
                notifyDataSetChanged();
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
        if (item.isChecked) {
            holder.itemView.setBackgroundResource(R.color.white);
        } else {
            holder.itemView.setBackgroundResource(R.color.transparent);
        }
    }

    public List<JDTypeAndWeightBean> getSelectItems() {
        List<JDTypeAndWeightBean> weightBeanList = new ArrayList<>();
        for (JDTypeAndWeightBean typeBean : mObjects) {
            for (JDTypeBean categoryBean : typeBean.categoryList) {
                if (categoryBean.isChecked) {
                    List<JDTypeBean> categoryList = new ArrayList<>();
                    categoryList.add(categoryBean);
                    // Example: a class with categories a, b and c, where a and c are checked,
                    // yields two copies, one holding only a and one holding only c, each with an
                    // empty weightList. If no category is checked anywhere, the result is an empty
                    // list. Both categoryList and weightList must be non-null.
                    JDTypeAndWeightBean weightBean = CloneUtil.cloneTo(typeBean);
                    weightBean.categoryList = categoryList;
                    weightBean.weightList.clear();
                    weightBeanList.add(weightBean);
                }
            }
        }
        return weightBeanList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.item_type)
        TextView itemType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }
}
