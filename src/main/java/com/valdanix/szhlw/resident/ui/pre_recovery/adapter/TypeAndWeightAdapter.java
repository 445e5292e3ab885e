/*
 * Shows each TypeAndWeightBean as a card whose title, description, category name/price rows and
 * single-choice weight checkboxes are rebuilt on every bind. A checkbox click flips
 * WeightBean.isChecked, then checkOthers clears the other weights in both the views and the beans
 * and sets the parent's isChecked to whether any weight is still chosen. getSelectItems later
 * reads that bean state, not the views, and returns copies of the selected parents, each cut down
 * to its chosen weight. mInflater, mContext, mObjects and getItem come from
 * BaseRecyclerViewAdapter.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeAndWeightBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.TypeBean;
import com.valdanix.szhlw.resident.ui.pre_recovery.bean.WeightBean;
import com.valdanix.szhlw.resident.utils.CloneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类和体积
 */
public class TypeAndWeightAdapter extends BaseRecyclerViewAdapter<TypeAndWeightBean, TypeAndWeightAdapter.ViewHolder> {
    public TypeAndWeightAdapter(Context context, List<TypeAndWeightBean> objects) {
        super(context, objects);
    }

    @NonNull
    @Override
    public TypeAndWeightAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recovery_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeAndWeightAdapter.ViewHolder holder, int position) {
        // Item is final because the click listeners created below capture it and its weightList.
        final TypeAndWeightBean item = getItem(position);
        holder.itemTvDes.setText(item.evaluateInfo);
        holder.itemCb.setText(item.className);
        // 品类列表
        holder.itemLlType.removeAllViews();
        // Both containers are emptied first because a recycled holder still holds the rows and
        // checkboxes of the item it showed before.
        holder.itemRgWeight.removeAllViews();
        for (TypeBean typeBean : item.categoryList) {
            // Inflated without a parent, then added to itemLlType, so each row gets that
            // container's default layout params.
            View view = mInflater.inflate(R.layout.item_item_recovery_type, null);
            TextView itemItemTvType = (TextView) view.findViewById(R.id.item_item_tv_type);
            TextView itemItemTvPrice = (TextView) view.findViewById(R.id.item_item_tv_price);
            itemItemTvType.setText(typeBean.name);
            itemItemTvPrice.setText(typeBean.price);
            holder.itemLlType.addView(view);
        }
        // 体积列表
        for (final WeightBean weightBean : item.weightList) {
            CheckBox checkBox = new CheckBox(mContext);
            checkBox.setText(weightBean.name);
            // The tag holds the weight id, and checkOthers compares against it to find the
            // checkbox that was clicked.
            checkBox.setTag(weightBean.id);
            checkBox.setTextSize(14);
            checkBox.setTag(weightBean.id);
            checkBox.setChecked(weightBean.isChecked);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is flipped before checkOthers runs, because checkOthers decides
                    // what to clear from the new isChecked value.
                    weightBean.isChecked = !weightBean.isChecked;
                    checkOthers(item, weightBean, item.weightList, holder.itemRgWeight);
                }
            });
            holder.itemRgWeight.addView(checkBox);
        }
        // 根据体积列表和品类列表大小决定如何显示
        if (item.weightList.size() >= item.categoryList.size()) {
            LinearLayout.LayoutParams weightLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, item.weightList.size() * 100, 2.0f);
            holder.itemRgWeight.setLayoutParams(weightLp);
            LinearLayout.LayoutParams typeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, item.categoryList.size() * 100, 1.0f);
            holder.itemLlType.setLayoutParams(typeLp);
        } else {
            LinearLayout.LayoutParams weightLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
            holder.itemRgWeight.setLayoutParams(weightLp);
            LinearLayout.LayoutParams typeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            holder.itemLlType.setLayoutParams(typeLp);
        }
    }

    /**
     * Keeps at most one weight chosen per parent. Example: weights A, B and C with A chosen;
     * clicking B makes B true, unchecks the A and C boxes and beans, and sets the parent true.
     * Clicking B again leaves none chosen, so the parent becomes false. setChecked does not call
     * the click listener, so clearing the other boxes causes no new calls here.
     */
    private void checkOthers(TypeAndWeightBean parentItem, WeightBean item, List<WeightBean> weightBeanList, LinearLayout radioGroup) {
        if (item.isChecked) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) radioGroup.getChildAt(i);
                if (!item.id.equals(checkBox.getTag())) {
                    checkBox.setChecked(false);
                }
            }
            for (WeightBean weightBean : weightBeanList) {
                if (!weightBean.id.equals(item.id)) {
                    weightBean.isChecked = false;
                }
            }
            // 能走到这里，说明用户确实选中了体积，设置选中
            parentItem.isChecked = true;
        } else {
            boolean isHaveChecked = false;
            for (WeightBean weightBean : weightBeanList) {
                if (weightBean.isChecked) {
                    isHaveChecked = true;
                }
            }
            parentItem.isChecked = isHaveChecked;
        }
    }

    /**
     * 设置是否可以用
     */
    private void enableRadioGroup(RadioGroup radioGroup, boolean enable) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * 得到已选择条目
     */
    public List<TypeAndWeightBean> getSelectItems() {
        List<TypeAndWeightBean> data = new ArrayList<>();
        // 先取上级条目，进行选择判断
        for (TypeAndWeightBean item : mObjects) {
            if (item.isChecked) {
                // 只显示选择的体积
                List<WeightBean> weightBeanList = new ArrayList<>();
                boolean haveSelect = false;
                for (WeightBean weightBean : item.weightList) {
                    if (weightBean.isChecked) {
                        weightBeanList.add(weightBean);
                        haveSelect = true;
                        // The loop stops at the first checked weight, which fits the single choice
                        // that checkOthers keeps.
                        break;
                    }
                }
                // 选中品类后，未选择体积也不行
                if (haveSelect) {
                    TypeAndWeightBean newItem = CloneUtil.cloneTo(item);
                    newItem.weightList = weightBeanList;
                    newItem.categoryList.clear();
                    data.add(newItem);
                }
            }
        }
        return data;
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated binding class. The field
     * view keeps the item's root view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_ll_type)
        LinearLayout itemLlType;
        @BindView(R.id.item_rg_weight)
        LinearLayout itemRgWeight;
        @BindView(R.id.item_tv_des)
        TextView itemTvDes;
        @BindView(R.id.item_cb)
        TextView itemCb;
        @BindView(R.id.item_cv)
        CardView itemCv;
        @BindView(R.id.item_rl_title)
        RelativeLayout itemRlTitle;
        View view;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}
