/*
 * Keeps a flat list of tree nodes, links them into parents and children on each refresh, and
 * flattens the visible part into the row list an adapter shows. Changes to data, filters,
 * selection or expansion call notifyDataSetChanged; once addAdapter has attached an adapter, that
 * makes the adapter call sortBaseData and then redraw, and before that changes only update state.
 * Selection is a list of ids; changedSelectedStatusById, addSelectId and setSelectStyle keep it to
 * one id in single select, and in multi select a department counts as selected when all its
 * children are. Selection changes are reported to an optional listener.
 */
package com.valdanix.common.manager.tree.data;

import com.valdanix.common.manager.tree.adapter.TreeBaseAdapter;
import com.valdanix.common.manager.tree.entity.TreeBaseInfoImpl;
import com.valdanix.common.manager.tree.listener.OnTreeDataChangedListener;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.util.VorLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基础树的data manager
 */
public class TreeDataManager implements ITreeDataManager {

    private OnTreeDataChangedListener mOnTreeDataChangedListener;
    /**
     * The single adapter refreshed by notifyDataSetChanged; addAdapter replaces any earlier one.
     */
    private TreeBaseAdapter mTreeBaseAdapter;

    /**
     * Every node added, in insertion order, and the source that each sortBaseData rebuilds from.
     */
    private List<TreeBaseInfoImpl> mAllDataList = new ArrayList<>();
    /**
     * Id lookup for the same nodes; with duplicate ids the map holds the last one added, while
     * getItemById returns the first in the list.
     */
    private Map<String, TreeBaseInfoImpl> mAllDataMap = new HashMap<>();

    /**
     * Nodes kept by the child text filter in the last sort, minus those processChildData removes;
     * getChildListById reads it for multi-select department checks.
     */
    private List<TreeBaseInfoImpl> mDataList = new ArrayList<>();
    /**
     * Ids hidden from the rows together with their whole subtree.
     */
    private List<String> mFilterIdList = new ArrayList<>();
    /**
     * Selected ids in the order added; in single select the first entry is the one reported to the
     * listener.
     */
    private List<String> mSelectIdList = new ArrayList<>();

    /**
     * Defaults: single select, empty departments hidden, leaves at the root shown.
     */
    private boolean isSingleSelect = true;
    private boolean isPassEmptyDept = true;
    private boolean isPassRootChild = false;

    private String mFilterDeptText;
    private String mFilterChildText;


    /**
     * Visible rows in depth-first order; adapter positions and changeDataExpandStatus index this
     * list.
     */
    private List<TreeBaseInfoImpl> mSortDataList = new ArrayList<>();


    private TreeDataManager() {
    }

    /**
     * 获取当前类的新实例
     */
    public synchronized static ITreeDataManager getInstance() {
        // Each call builds a separate manager, so nothing is shared between callers.
        return new TreeDataManager();
    }

    /**
     * 清除树的所有数据
     */
    @Override
    public void clearTreeData() {
        // Does not refresh and leaves selections, filters and mSortDataList as they are, so the
        // shown rows stay until the next refresh.
        mAllDataList.clear();
        mAllDataMap.clear();
    }

    /**
     * 根据entity的id添加相应的数据
     *
     * @param treeBaseInfo 添加的实体对象
     */
    @Override
    public void addTreeData(TreeBaseInfoImpl treeBaseInfo) {
        // Appends even when the id already exists; the map then points at the newer node.
        mAllDataList.add(treeBaseInfo);
        mAllDataMap.put(treeBaseInfo.id, treeBaseInfo);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedById(String id) {
        if (StringUtils.isEmptyWithNull(id)) {
            return false;
        }

        TreeBaseInfoImpl itemById = getItemById(id);

        // In single select any node, department or leaf, is selected only by its own id.
        if (isSingleSelect) {
            return mSelectIdList.contains(id);
        }
        if (itemById.isLeft()) {
            return mSelectIdList.contains(id);
        } else {
            // 非叶子节点：所有子节点都被选中时才算选中
            boolean isSelectAll = true;
            // Children come from mDataList, so leaves removed by the child text filter are not
            // counted; for department D with leaves a and b and only a selected the result is
            // false, and with both selected it is true.
            List<TreeBaseInfoImpl> childListById = getChildListById(id);
            for (TreeBaseInfoImpl childInfo : childListById) {
                // Recursive, so a sub-department counts only when all of its own children are
                // selected.
                if (!isSelectedById(childInfo.id)) {
                    isSelectAll = false;
                    break;
                }
            }
            // A department with no children reads as not selected.
            return childListById.size() > 0 && isSelectAll;
        }
    }

    // 获取当前id下的所有子节点数据
    private List<TreeBaseInfoImpl> getChildListById(String id) {
        List<TreeBaseInfoImpl> list = new ArrayList<>();
        if (StringUtils.isEmptyWithNull(id)) {
            return list;
        }
        // Collects direct children only, by matching parentId, not deeper levels.
        for (TreeBaseInfoImpl treeBaseInfo : mDataList) {
            if (StringUtils.isNotEmptyWithNull(treeBaseInfo.parentId) && treeBaseInfo.parentId.equals(id)) {
                list.add(treeBaseInfo);
            }
        }
        return list;
    }

    private List<TreeBaseInfoImpl> getSortChildListById(String id) {
        List<TreeBaseInfoImpl> list = new ArrayList<>();
        if (StringUtils.isEmptyWithNull(id)) {
            return list;
        }
        for (TreeBaseInfoImpl treeBaseInfo : mSortDataList) {
            if (StringUtils.isNotEmptyWithNull(treeBaseInfo.parentId) && treeBaseInfo.parentId.equals(id)) {
                list.add(treeBaseInfo);
            }
        }
        return list;
    }

    @Override
    public void changedSelectedStatusById(String id) {
        // A leaf, or any node in single select, toggles on its own. In single select, adding an
        // id first clears every other selection.
        if (isSingleSelect || getItemById(id).isLeft()) {
            if (mSelectIdList.contains(id)) {
                mSelectIdList.remove(id);
            } else {
                // Example in single select: with [x] selected, toggling y gives [y], and toggling
                // y again gives [].
                if (isSingleSelect) {
                    mSelectIdList.clear();
                }
                mSelectIdList.add(id);
            }
        } else {
            // The department's current state sets the direction: fully selected clears all its
            // leaves, otherwise all of them are selected.
            boolean selectedById = isSelectedById(id);
            // Leaves are gathered from mSortDataList, so only rows currently shown change; leaves
            // under collapsed or filtered branches keep their state.
            List<String> removeOrAddSelectIdList = new ArrayList<>();

            changedChildSelectStatusById(removeOrAddSelectIdList, id); // 收集所有下级叶子节点的id
            if (selectedById) {
                removeSelectIds(removeOrAddSelectIdList);
            } else {
                // Adds on top of the existing selection, skipping ids already present.
                addSelectIds(true, removeOrAddSelectIdList);
            }
        }
        notifyDataSetChanged();
        onDataChanged();
    }

    private void changedChildSelectStatusById(List<String> dataList, String id) {
        // Sub-departments are walked recursively so only leaf ids are collected; if D shows leaves
        // a and b and sub-department E with leaf e, the list gets a, b and e in mSortDataList
        // order.
        TreeBaseInfoImpl itemByFromMapId = getItemByFromMapId(id);
        for (TreeBaseInfoImpl treeBaseInfo : mSortDataList) {
            if (StringUtils.isNotEmptyWithNull(treeBaseInfo.parentId) && itemByFromMapId.id.equals(treeBaseInfo.parentId)) {
                if (treeBaseInfo.isLeft()) {
                    dataList.add(treeBaseInfo.id);
                } else {
                    changedChildSelectStatusById(dataList, treeBaseInfo.id);
                }
            }
        }
    }

    @Override
    public void setSelectStyle(boolean isSingleSelect) {
        this.isSingleSelect = isSingleSelect;

        // Leaving multi select keeps only the earliest selected id, so [a, b, c] becomes [a]; the
        // refresh runs only when ids were dropped.
        if (this.isSingleSelect && mSelectIdList.size() > 1) {
            String s = mSelectIdList.get(0);
            mSelectIdList.clear();
            mSelectIdList.add(s);
            notifyDataSetChanged();
        }
    }

    @Override
    public void addTreeData(List<TreeBaseInfoImpl> list) {
        addTreeData(list, false);
    }

    /**
     * 添加指定的数据集合
     *
     * @param list 需要添加的实体对象集合
     */
    @Override
    public void addTreeData(List<TreeBaseInfoImpl> list, boolean isAddAfter) {
        // With isAddAfter false the old nodes are replaced; the single-argument list overload
        // always takes this path.
        if (!isAddAfter) {
            mAllDataList.clear();
            mAllDataMap.clear();
        }

        if (list != null && list.size() > 0) {
            mAllDataList.addAll(list);
            // Re-puts every node, not just the new ones, so the map covers the whole list; for
            // duplicate ids the later node wins.
            for (TreeBaseInfoImpl treeBaseInfo : mAllDataList) {
                mAllDataMap.put(treeBaseInfo.id, treeBaseInfo);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void addFilterIds(List<String> list) {
        // Replaces the filter set instead of adding to it; null or empty input clears all filters.
        mFilterIdList.clear();
        if (list != null && list.size() > 0) {
            mFilterIdList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置需要过滤的数据id，先清除原有的过滤id
     *
     * @param ids 需要过滤的数据id
     */
    @Override
    public void addFilterIds(String... ids) {
        // Same replacing behaviour as the list overload.
        mFilterIdList.clear();
        if (ids != null && ids.length > 0) {
            Collections.addAll(mFilterIdList, ids);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加选中的数据id
     *
     * @param id 需要添加的数据id
     */
    @Override
    public void addSelectId(String id) {
        // Single select replaces the selection even if the id is already there; multi select only
        // adds a missing id.
        if (isSingleSelect) {
            // 是否单选
            mSelectIdList.clear();
            mSelectIdList.add(id);
        } else if (!mSelectIdList.contains(id)) {
            mSelectIdList.add(id);
        }
        notifyDataSetChanged();
        onDataChanged();
    }

    /**
     * 添加选中的数据id
     *
     * @param ids 需要添加的数据id集合
     */
    @Override
    public void addSelectIds(String... ids) {
        addSelectIds(false, ids);
    }

    @Override
    public void addSelectIds(List<String> ids) {
        addSelectIds(false, ids);
    }

    /**
     * 添加选中的数据id，isAddAfter为false时，添加之前数据集合先进行清除
     *
     * @param ids 需要添加的数据id集合
     */
    @Override
    public void addSelectIds(boolean isAddAfter, final String... ids) {
        // A null array becomes an empty list, which with isAddAfter false clears the selection.
        addSelectIds(isAddAfter, ids == null ? new ArrayList<String>() : Arrays.asList(ids));
    }

    @Override
    public void addSelectIds(boolean isAddAfter, List<String> ids) {
        // Every listed id is kept whatever the select mode; in single select onDataChanged then
        // reports only the first.
        if (!isAddAfter) {
            mSelectIdList.clear();
        }

        for (String id : ids) {
            if (!mSelectIdList.contains(id)) {
                mSelectIdList.add(id);
            }
        }

        notifyDataSetChanged();
        onDataChanged();
    }

    /**
     * 移除选中的数据id
     *
     * @param ids 需要移除的数据id集合
     */
    @Override
    public void removeSelectIds(final String... ids) {
        removeSelectIds(ids == null ? new ArrayList<String>() : Arrays.asList(ids));
    }

    @Override
    public void removeSelectIds(List<String> ids) {
        // Null or empty input returns early with no refresh and no listener call.
        if (ids == null || ids.size() <= 0) {
            return;
        }
        // removeAll drops every occurrence of each given id.
        mSelectIdList.removeAll(ids);
        notifyDataSetChanged();
        onDataChanged();
    }

    /**
     * 移除选中的数据id
     *
     * @param id 需要移除的数据id
     */
    @Override
    public void removeSelectId(String id) {
        // Refreshes and notifies only when the id was actually selected.
        if (mSelectIdList.contains(id)) {
            mSelectIdList.remove(id);
            notifyDataSetChanged();
            onDataChanged();
        }
    }

    @Override
    public void setDataChangedListener(OnTreeDataChangedListener onTreeDataChangedListener) {
        mOnTreeDataChangedListener = onTreeDataChangedListener;
    }

    @Override
    public void setFilterDeptText(String filterDeptText) {
        // Stores the text without triggering a refresh.
        mFilterDeptText = filterDeptText;
    }

    @Override
    public void setFilterChildText(String filterChildText) {
        // 数据过滤
        mFilterChildText = filterChildText;
        // The text is applied in createDataRelationship during the re-sort this triggers.
        notifyDataSetChanged();
    }

    @Override
    public void setPassEmptyDept(boolean isPassEmptyDept) {
        this.isPassEmptyDept = isPassEmptyDept;
        notifyDataSetChanged();
    }

    @Override
    public boolean isPassEmptyDept() {
        return isPassEmptyDept;
    }

    @Override
    public void setPassRootChild(boolean isPassRootChild) {
        this.isPassRootChild = isPassRootChild;
        notifyDataSetChanged();
    }

    @Override
    public boolean isPassRootChild() {
        return isPassRootChild;
    }

    /**
     * 切换指定数据位置的当前数据状态
     *
     * @param pos 指定数据位置
     */
    @Override
    public void changeDataExpandStatus(int pos) {
        // pos is a row index into the displayed list, not into all data; the node's expand flag
        // flips and the rows are rebuilt.
        TreeBaseInfoImpl treeBaseInfo = mSortDataList.get(pos);
        treeBaseInfo.changeExpand();
        notifyDataSetChanged();
    }

    @Override
    public TreeBaseInfoImpl getItem(int position) {
        // Same indexing as changeDataExpandStatus; a position outside the displayed rows throws
        // IndexOutOfBoundsException.
        return mSortDataList.get(position);
    }

    /**
     * @param id 通过id获取数据
     * @return 该id对应的entity
     */
    @Override
    public TreeBaseInfoImpl getItemById(String id) {
        if (StringUtils.isEmptyWithNull(id)) {
            return null;
        }
        // Linear scan of all nodes that ignores filters; returns the first match, or null.
        for (TreeBaseInfoImpl treeBaseInfo : mAllDataList) {
            if (treeBaseInfo.id.equals(id)) {
                return treeBaseInfo;
            }
        }
        return null;
    }

    @Override
    public TreeBaseInfoImpl getItemByFromMapId(String id) {
        if (StringUtils.isEmptyWithNull(id)) {
            return null;
        }
        // Map lookup that also ignores filters; for duplicate ids it returns the last node added.
        return mAllDataMap.get(id);
    }

    /**
     * @param ids 通过id集合获取对应的entity对象
     * @return id集合对应的entity
     */

    @Override
    public List<TreeBaseInfoImpl> getItemByIds(String... ids) {
        if (ids != null) {
            return getItemByIds(Arrays.asList(ids));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * @param ids 通过id集合获取对应的entity对象
     * @return id集合对应的entity
     */
    @Override
    public List<TreeBaseInfoImpl> getItemByIds(List<String> ids) {
        List<TreeBaseInfoImpl> tempSelectList = new ArrayList<>();
        if (ids == null || ids.size() == 0) {
            return tempSelectList;
        }
        // Unknown ids are skipped, so the result can be shorter than ids; order follows ids.
        for (String id : ids) {
            TreeBaseInfoImpl temp = getItemById(id);
            if (temp != null) {
                tempSelectList.add(temp);
            }
        }
        return tempSelectList;
    }

    @Override
    public List<TreeBaseInfoImpl> getAllTreeData() {
        // Returns the internal list itself, so changing it changes the manager's data without a
        // refresh.
        return mAllDataList;
    }

    @Override
    public List<TreeBaseInfoImpl> getSortTreeData() {
        // Also the internal list; sortBaseData clears and refills it on each refresh, so held
        // references see the new rows.
        return mSortDataList;
    }

    @Override
    public void initLocalPeopleData() {
        initLocalPeopleData(false);
    }

    @Override
    public void initLocalCarData() {
        initLocalCarData(false);
    }

    @Override
    public void addAdapter(TreeBaseAdapter baseAdapter) {
        // From now on every state change here drives this adapter's refresh, which calls back into
        // sortBaseData.
        this.mTreeBaseAdapter = baseAdapter;
    }

    @Override
    public synchronized void sortBaseData() {
        // Rebuilds the rows from scratch on each call: links are reset and rebuilt from the nodes
        // the child text filter keeps, then the roots are walked depth first.
        Map<String, TreeBaseInfoImpl> baseTreeMap = new HashMap<>();

        // 实体关系梳理
        // 1、清除父子数据关系
        VorLog.i("清除数据父子关系");
        // Must come first, or each sort would append the same children again to every childList.
        clearDataRelationship();
        // 2、梳理数据
        VorLog.i("数据排序");
        sortDataList();
        // 3、建立数据关系
        VorLog.i("建立数据父子关系");
        // The returned list leaves out filtered ids, so they never become roots, but they can
        // still be linked as children and are dropped in processChildData.
        List<TreeBaseInfoImpl> list = createDataRelationship(baseTreeMap);

        // 最外层数据筛选
        // 1、获取最外层数据
        VorLog.i("获取最外层数据");
        List<TreeBaseInfoImpl> baseTreeInfoList = new ArrayList<>();
        for (TreeBaseInfoImpl treeBaseInfo : list) {
            // A node is a root when no parent was linked, which includes a parent that is missing
            // or not kept; with isPassRootChild, leaves at the root are left out. Root order
            // follows HashMap iteration, not insertion order.
            if (treeBaseInfo.parentInfo == null &&
                    (!isPassRootChild || !treeBaseInfo.isLeft())) {
                baseTreeInfoList.add(treeBaseInfo);
            }
        }

        // 2、确定真实数据展示
        VorLog.i("清除缓存数据并重新整理数据源");
        // Cleared before refilling so the adapter's count always comes from the latest pass.
        mSortDataList.clear();
        List<TreeBaseInfoImpl> showTreeDataList = new ArrayList<>();
        for (TreeBaseInfoImpl baseTreeInfo : baseTreeInfoList) {
            processChildData(showTreeDataList, baseTreeInfo);
        }
        mSortDataList.addAll(showTreeDataList);
    }

    /**
     * @return 当前展示数据的个数
     */
    @Override
    public int getDataCount() {
        return mSortDataList.size();
    }

    private void processChildData(List<TreeBaseInfoImpl> showTreeDataList, TreeBaseInfoImpl treeBaseInfo) {
        // A filtered node stops here and its subtree is never visited; removing it from mDataList
        // also keeps it out of department selection checks.
        if (mFilterIdList.contains(treeBaseInfo.getId())) {
            mDataList.remove(treeBaseInfo);
            return;
        }

        // A node whose isExpand() is false is not added, and neither is anything below it.
        if (!(treeBaseInfo.isExpand())) {
            return;
        }

        // With child filter text ab, leaf abc is kept and leaf xyz is removed earlier, so a
        // department whose only leaf was xyz ends with no children and is hidden here.
        if (isPassEmptyDept && !treeBaseInfo.isLeft() &&
                (treeBaseInfo.childList == null || treeBaseInfo.childList.size() == 0)) {
            mDataList.remove(treeBaseInfo);
            return;
        }

        // Same root-leaf rule as the root selection in sortBaseData.
        if (isPassRootChild && treeBaseInfo.parentInfo == null && treeBaseInfo.isLeft()) {
            return;
        }

        // 需要显示的数据添加到展示集合中，并继续处理子节点
        showTreeDataList.add(treeBaseInfo);
        // Pre-order: each node is listed before its children, which follow in childList order.
        for (TreeBaseInfoImpl informations : treeBaseInfo.childList) {
            processChildData(showTreeDataList, informations);
        }
    }

    /**
     * 通知数据改变
     */
    private void notifyDataSetChanged() {
        // Before addAdapter this does nothing; afterwards the adapter's refresh calls back into
        // sortBaseData before redrawing.
        if (mTreeBaseAdapter != null) {
            mTreeBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除树的关系结构
     */
    private void clearDataRelationship() {
        // Resets every node, including ones the filters will exclude, so no old parent links carry
        // over.
        for (TreeBaseInfoImpl treeBaseInfo : mAllDataList) {
            treeBaseInfo.parentInfo = null;
            treeBaseInfo.childList.clear();
        }
    }

    /**
     * 根据树的数据来构建树的关系结构
     *
     * @param baseTreeMap 用于记录数据关系的map(key: 数据id，value：树的数据封装实体)
     * @return 构建完成的树的关系数据集合
     */
    private List<TreeBaseInfoImpl> createDataRelationship(Map<String, TreeBaseInfoImpl> baseTreeMap) {
        Map<String, TreeBaseInfoImpl> infoMap = new HashMap<>();

        // part 1：先取得正确的数据，添加到数据集合中
        mDataList.clear();
        for (TreeBaseInfoImpl treeBaseInfo : mAllDataList) {
            // The text filter applies only to leaves and uses a case-sensitive contains;
            // departments are always kept.
            if (StringUtils.isNotEmpty(mFilterChildText) &&
                    treeBaseInfo.isLeft() && !treeBaseInfo.name.contains(mFilterChildText)) {
                continue;
            }
            mDataList.add(treeBaseInfo);
            infoMap.put(treeBaseInfo.getId(), treeBaseInfo);
        }

        // part 2：根据正确的数据和数据之间的关系，进行数据的组装
        Set<String> keySet = infoMap.keySet();
        for (String key : keySet) {
            TreeBaseInfoImpl dataInfo = infoMap.get(key);
            if (StringUtils.isNotEmptyWithNull(dataInfo.getParentId())) {
                // 不为根节点
                TreeBaseInfoImpl parentInfo = infoMap.get(dataInfo.getParentId());
                // A node whose parent id is not among the kept nodes keeps parentInfo null and
                // later becomes a root.
                if (parentInfo != null) {
                    // 找到父节点
                    dataInfo.parentInfo = parentInfo;
                    // Children are appended in infoMap iteration order, which sets the sibling
                    // order of the rows.
                    parentInfo.childList.add(dataInfo);
                }
            }
        }

        // part 3: 遍历Map获取list
        if (baseTreeMap == null) {
            baseTreeMap = new HashMap<>();
        }
        baseTreeMap.clear();
        List<TreeBaseInfoImpl> baseTreeInfoList = new ArrayList<>();
        for (String key : keySet) {
            TreeBaseInfoImpl baseTreeInfo = infoMap.get(key);
            // Filtered ids are left out of the result but keep the parent and child links made
            // above.
            if (!mFilterIdList.contains(baseTreeInfo.getId())) {
                // 过滤指定id的数据
                baseTreeMap.put(key, baseTreeInfo);
                baseTreeInfoList.add(baseTreeInfo);
            }
        }
        return baseTreeInfoList;
    }

    /**
     * 调用数据改变监听器的响应方法
     */
    private void onDataChanged() {
        if (mOnTreeDataChangedListener != null) {
            // Single select sends the first id and its node, or null and null when nothing is
            // selected; multi select sends the live id list and the nodes found for it, which may
            // be shorter when some ids are not in the data.
            if (isSingleSelect) {
                if (mSelectIdList.size() == 0) {
                    mOnTreeDataChangedListener.onSingleSelectChanged(null, null);
                } else {
                    mOnTreeDataChangedListener.onSingleSelectChanged(mSelectIdList.get(0), getItemById(mSelectIdList.get(0)));
                }
            } else {
                mOnTreeDataChangedListener.onSelectChanged(mSelectIdList, getItemByIds(mSelectIdList));
            }
        }
    }

    @Override
    public void initLocalPeopleData(boolean needRef) {

    }

    @Override
    public void initLocalCarData(boolean needRef) {

    }

    @Override
    public void sortDataList() {

    }
}
