/*
 * Binds each displayed tree row to its layout: icon, name, indentation by depth, and either a
 * check box for multi select or a radio button for single select, checked from the data manager.
 * Tapping a row toggles selection on a leaf and expansion on any other node, while tapping the
 * select area always toggles selection. The select mode is held both here and in the data manager,
 * and changing it refreshes the list, which re-sorts the tree through the base adapter.
 */
package com.valdanix.common.manager.tree.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.valdanix.common.library.R;
import com.valdanix.common.manager.tree.data.ITreeDataManager;
import com.valdanix.common.manager.tree.entity.TreeBaseInfoImpl;
import com.valdanix.common.util.DensityUtils;
import com.valdanix.common.util.ViewMeasureUtils;

/**
 * 简单树的adapter
 */
public class SimpleTreeAdapter extends TreeBaseAdapter<SimpleTreeViewHolder> {
    /**
     * Read by initData to pick which selector is visible; assigning it directly instead of through
     * setSelectType leaves the data manager's mode unchanged.
     */
    public boolean isSingleSelect;

    /**
     * 设置树的选择状态
     *
     * @param isSingleSelect true: 单选，false 多选
     */
    public void setSelectType(boolean isSingleSelect) {
        this.isSingleSelect = isSingleSelect;
        // Moving to single select makes the manager keep only one selected id; the refresh then
        // re-sorts the tree and redraws.
        getTreeDataManager().setSelectStyle(this.isSingleSelect);
        notifyDataSetChanged();
    }

    /**
     * @param context           上下文信息
     * @param mTreeDataManager  树的data manager
     * @param isSingleSelect    树的选择状态
     */
    public SimpleTreeAdapter(Context context, ITreeDataManager mTreeDataManager, boolean isSingleSelect) {
        super(context, mTreeDataManager);
        setSelectType(isSingleSelect);
    }

    /**
     * @param context           上下文信息
     * @param mTreeDataManager  树的data manager
     */
    public SimpleTreeAdapter(Context context, ITreeDataManager mTreeDataManager) {
        // Defaults to single select.
        this(context, mTreeDataManager, true);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_people_base_tree_item;
    }

    @Override
    public SimpleTreeViewHolder getViewHolder(View convertView) {
        return new SimpleTreeViewHolder(convertView);
    }

    @Override
    public void initData(final int pos, SimpleTreeViewHolder holder) {
        final TreeBaseInfoImpl treeBaseInfo = getItem(pos);

        // A head image of 0 means none was set, so the default image is shown instead.
        holder.iv_type.setBackgroundResource(
                treeBaseInfo.getHeadImg() == 0 ? treeBaseInfo.getDefaultHeadImg() : treeBaseInfo.getHeadImg());
        holder.tv_name.setText(treeBaseInfo.getName());

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.view_line.getLayoutParams(); // 取控件当前的布局参数
        // Indents 40 dp per level, so level 2 gives an 80 dp left margin.
        linearParams.setMargins(DensityUtils.dp2px(mContext, treeBaseInfo.getLevel() * 40), 0, 0, 0);
        holder.view_line.setLayoutParams(linearParams);

        // 设置选择器的显示状态
        ViewMeasureUtils.initViewVisibilityWithGone(holder.cn_check_box, !isSingleSelect);
        ViewMeasureUtils.initViewVisibilityWithGone(holder.cn_radio_bottom, isSingleSelect);

        // 组织树的点击
        holder.ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is captured when the row is bound and must still index the manager's
                // displayed list when the click arrives.
                if (treeBaseInfo.isLeft()) {
                    // 叶子节点时，选择状态切换
                    getTreeDataManager().changedSelectedStatusById(treeBaseInfo.id);
                } else {
                    // 非叶子节点的展开状态切换
                    getTreeDataManager().changeDataExpandStatus(pos);
                }
            }
        });

        // 切换树的选择框的选择状态
        holder.ll_select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTreeDataManager().changedSelectedStatusById(treeBaseInfo.id);
            }
        });

        // Both selectors get the same state and only the visible one matters; in multi select a
        // department shows as checked only when all its listed children are selected.
        holder.cn_radio_bottom.setChecked(getTreeDataManager().isSelectedById(treeBaseInfo.id));
        holder.cn_check_box.setChecked(getTreeDataManager().isSelectedById(treeBaseInfo.id));
    }
}
