package com.valdanix.common.manager.tree.listener;

import com.valdanix.common.manager.tree.entity.TreeBaseInfoImpl;

import java.util.List;

/**
 * Callbacks for tree selection. Multi-select passes ids and objects, and single-select passes one
 * of each.
 */
public interface OnTreeDataChangedListener {

    /**
     * 数据选择变化
     *
     * @param idList   选中的ID集合
     * @param objsList 选中的数据对象的集合
     */
    void onSelectChanged(List<String> idList, List<TreeBaseInfoImpl> objsList);

    /**
     * 单选数据变动
     *
     * @param id
     * @param object
     */
    void onSingleSelectChanged(String id, TreeBaseInfoImpl object);
}
