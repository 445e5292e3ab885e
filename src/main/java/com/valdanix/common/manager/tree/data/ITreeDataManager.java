package com.valdanix.common.manager.tree.data;

import com.valdanix.common.manager.tree.adapter.TreeBaseAdapter;
import com.valdanix.common.manager.tree.entity.TreeBaseInfoImpl;
import com.valdanix.common.manager.tree.listener.OnTreeDataChangedListener;

import java.util.List;

/**
 * 树的data manager接口定义
 */
public interface ITreeDataManager {
    /**
     * 清除树的所有数据
     */
    void clearTreeData();

    /**
     * 添加单条数据
     *
     * @param treeBaseInfo 树的数据对象
     */
    void addTreeData(TreeBaseInfoImpl treeBaseInfo);

    /**
     * 添加多条数据
     *
     * @param list 树的数据对象
     */
    void addTreeData(List<TreeBaseInfoImpl> list);

    /**
     * 添加多条数据
     *
     * @param list       树的数据对象
     * @param isAddAfter true：在原来的基础上添加数据源，false：清除原有数据源，重新添加
     */
    void addTreeData(List<TreeBaseInfoImpl> list, boolean isAddAfter);

    /**
     * 设置需要过滤的数据
     *
     * @param list 需要过滤数据的id
     */
    void addFilterIds(List<String> list);

    /**
     * 设置需要过滤的数据
     *
     * @param ids 需要过滤数据的id
     */
    void addFilterIds(String... ids);

    /**
     * 添加选中的子节点
     *
     * @param id 添加选中的子节点的id
     */
    void addSelectId(String id);

    /**
     * @param ids 添加选中的子节点
     */
    void addSelectIds(String... ids);

    /**
     * @param ids 添加选中的子节点
     */
    void addSelectIds(List<String> ids);

    /**
     * 添加选中的子节点
     *
     * @param isAddAfter true：在原来的基础上添加数据源，false：清除原有数据源，重新添加
     * @param ids        添加选中的子节点的id
     */
    void addSelectIds(boolean isAddAfter, String... ids);

    /**
     * 添加选中的子节点
     *
     * @param isAddAfter true：在原来的基础上添加数据源，false：清除原有数据源，重新添加
     * @param ids        添加选中的子节点的id
     */
    void addSelectIds(boolean isAddAfter, List<String> ids);

    /**
     * 删除选中的子节点
     *
     * @param ids 删除选中的子节点的id
     */
    void removeSelectIds(String... ids);

    /**
     * 删除选中的子节点
     *
     * @param ids 删除选中的子节点的id
     */
    void removeSelectIds(List<String> ids);

    /**
     * 删除选中的子节点
     *
     * @param id 删除选中的子节点的id
     */
    void removeSelectId(String id);

    /**
     * 设置树的状态改变的监听器
     *
     * @param onTreeDataChangedListener 树的状态改变的监听器
     */
    void setDataChangedListener(OnTreeDataChangedListener onTreeDataChangedListener);

    /**
     * 设置部门过滤文字
     *
     * @param filterText 过滤文字
     */
    void setFilterDeptText(String filterText);

    /**
     * 设置子节点过滤文字
     *
     * @param filterText 过滤文字
     */
    void setFilterChildText(String filterText);

    /**
     * 设置是否去除空部门，true:过滤，false：不过滤
     *
     * @param isPassEmptyDept 是否去除空部门
     */
    void setPassEmptyDept(boolean isPassEmptyDept);

    /**
     * @return 是否去除空部门，true:过滤，false：不过滤
     */
    boolean isPassEmptyDept();

    /**
     * 是否过滤根目录下的子节点，true:过滤，false：不过滤
     *
     * @param isPassRootChild 是否过滤根目录下的子节点
     */
    void setPassRootChild(boolean isPassRootChild);

    /**
     * @return 是否过滤根目录下的子节点，true:过滤，false：不过滤
     */
    boolean isPassRootChild();

    /**
     * 设置树的选择样式
     *
     * @param isSingleSelect true: 单选，false: 多选
     */
    void setSelectStyle(boolean isSingleSelect);

    /**
     * @return 树的所有数据
     */
    List<TreeBaseInfoImpl> getAllTreeData();

    /**
     * @return 展示的所有数据
     */
    List<TreeBaseInfoImpl> getSortTreeData();

    /**
     * 获取指定位置对应的数据
     *
     * @param pos 选中数据的位置
     * @return 指定位置对应的数据
     */
    TreeBaseInfoImpl getItem(int pos);

    /**
     * 获取指定id对应的数据
     *
     * @param id id
     * @return 指定id对应的数据
     */
    TreeBaseInfoImpl getItemById(String id);

    /**
     * Looks the id up in the id map instead of scanning the data list as getItemById does. It
     * returns null for a null, empty or unknown id. In TreeDataManager, duplicate ids resolve to
     * the last added entry here but to the first one in getItemById.
     */
    TreeBaseInfoImpl getItemByFromMapId(String id);

    /**
     * 获取指定id集合对应的数据
     *
     * @param ids 指定id集合
     * @return 指定id集合对应的数据
     */
    List<TreeBaseInfoImpl> getItemByIds(String... ids);

    /**
     * 获取指定id集合对应的数据
     *
     * @param ids 指定id集合
     * @return 指定id集合对应的数据
     */
    List<TreeBaseInfoImpl> getItemByIds(List<String> ids);

    /**
     * 判断指定id的数据是否被选择
     *
     * @param id 指定id
     * @return true：被选择，false：没有被选择
     */
    boolean isSelectedById(String id);

    /**
     * 切换指定id的数据的选择状态
     *
     * @param id 指定id
     */
    void changedSelectedStatusById(String id);

    /**
     * 切换指定位置对应数据的展开状态
     *
     * @param pos 指定位置
     */
    void changeDataExpandStatus(int pos);

    /**
     * 初始化本地的人员数据
     */
    void initLocalPeopleData();

    /**
     * 初始化本地的人员数据
     *
     * @param needRef 是否需要刷新数据
     */
    void initLocalPeopleData(boolean needRef);

    /**
     * 初始化本地的车辆数据
     */
    void initLocalCarData();

    /**
     * 初始化本地的车辆数据
     *
     * @param needRef 是否需要刷新数据
     */
    void initLocalCarData(boolean needRef);

    /**
     * 添加当前数据源的adapter对象
     *
     * @param baseAdapter 数据源的adapter对象
     */
    void addAdapter(TreeBaseAdapter baseAdapter);

    /**
     * 排序(repair)数据
     */
    void sortDataList();

    /**
     * 排序(重新布局)数据
     */
    void sortBaseData();

    /**
     * @return 当前展示数据的个数
     */
    int getDataCount();
}
