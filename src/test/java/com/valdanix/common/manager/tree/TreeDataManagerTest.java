/*
 * Tests the tree manager through its list adapter and its filters, on one fixed tree of
 * departments and people built by tree(). tree() loads the nodes and installs a listener that
 * turns each selection callback into a string in changes, and the tests check the newest entry.
 * visible() reads the ids the manager currently shows, and row() builds the adapter's row view for
 * one id. Each test's checks depend on the state left by its earlier steps, so the order of the
 * steps matters.
 */
package com.valdanix.common.manager.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdanix.common.library.R;
import com.valdanix.common.manager.tree.adapter.SimpleTreeAdapter;
import com.valdanix.common.manager.tree.data.ITreeDataManager;
import com.valdanix.common.manager.tree.data.TreeDataManager;
import com.valdanix.common.manager.tree.entity.TreeBaseInfoImpl;
import com.valdanix.common.manager.tree.listener.OnTreeDataChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TreeDataManagerTest {

    /**
     * One entry per listener callback. A multi-select gives "[sorted ids] count" and a single
     * select gives "id name".
     */
    private final List<String> changes = new ArrayList<>();

    /**
     * d1 环卫部 { p1 张三, p2 李四, d2 清运组 { p3 王五 } }, d3 空部门 {}, p4 赵六 (a person at the root)
     */
    private ITreeDataManager tree() {
        ITreeDataManager manager = TreeDataManager.getInstance();
        // Seven nodes in all. Nodes with no parent id are roots, and the last argument marks a
        // leaf (a person).
        manager.addTreeData(Arrays.asList(node("d1", "环卫部", null, false), node("p1", "张三", "d1", true),
                node("p2", "李四", "d1", true), node("d2", "清运组", "d1", false), node("p3", "王五", "d2", true),
                node("d3", "空部门", null, false), node("p4", "赵六", null, true)));
        manager.setDataChangedListener(new OnTreeDataChangedListener() {
            @Override
            public void onSelectChanged(List<String> idList, List<TreeBaseInfoImpl> objsList) {
                // The ids are sorted so that the string does not depend on the order the manager
                // lists them, as in "[p1, p2, p3] 3".
                changes.add(new TreeSet<>(idList) + " " + objsList.size());
            }

            @Override
            public void onSingleSelectChanged(String id, TreeBaseInfoImpl object) {
                // A cleared single selection arrives with a null object, which is recorded as
                // "null null".
                changes.add(id + " " + (object == null ? null : object.name));
            }
        });
        return manager;
    }

    /**
     * Checks a row's indent and checkbox, then selection, folding and single select. Each step
     * reads the state left by the one before.
     */
    @Test
    public void adapterShowsTheIndentedTreeAndTapsSelectOrFold() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ITreeDataManager manager = tree();
        SimpleTreeAdapter adapter = new SimpleTreeAdapter(activity, manager, false);
        manager.addAdapter(adapter);
        ListView list = new ListView(activity);
        // d3 (empty) is passed over by default
        assertEquals("[d1, d2, p1, p2, p3, p4]", visible(manager));

        View d2Row = row(adapter, list, "d2");
        int indent = ((LinearLayout.LayoutParams) d2Row.findViewById(R.id.view_line).getLayoutParams()).leftMargin;
        // The expected indent is 40 dp in pixels, rounded by adding 0.5 before truncating. At
        // density 1.5, 40 * 1.5 + 0.5 = 60.5 becomes 60.
        assertEquals((int) (40 * activity.getResources().getDisplayMetrics().density + 0.5f), indent);
        assertEquals(View.VISIBLE, d2Row.findViewById(R.id.cn_check_box).getVisibility());

        // The department's selector selects every leaf under it
        row(adapter, list, "d1").findViewById(R.id.ll_select_layout).performClick();
        // Only the leaves are reported. p3 counts even though it sits one level deeper, under d2.
        assertEquals("[p1, p2, p3] 3", changes.get(changes.size() - 1));
        assertTrue(manager.isSelectedById("d1"));
        // Tapping a department row folds it
        row(adapter, list, "d1").findViewById(R.id.ll_item_layout).performClick();
        // With d1 folded, only d1 and the root person p4 remain, and the adapter's count follows
        // the manager's list.
        assertEquals("[d1, p4]", visible(manager));
        assertEquals(2, adapter.getCount());

        // Single select: a tapped leaf replaces the selection
        adapter.setSelectType(true);
        row(adapter, list, "p4").findViewById(R.id.ll_item_layout).performClick();
        assertEquals("p4 赵六", changes.get(changes.size() - 1));
        // The multi-select from before (p1, p2, p3) has been replaced by p4 alone.
        assertFalse(manager.isSelectedById("p1"));
        // and a department's selector picks the department alone; a second tap clears it
        row(adapter, list, "d1").findViewById(R.id.ll_select_layout).performClick();
        assertEquals("d1 环卫部", changes.get(changes.size() - 1));
        assertFalse(manager.isSelectedById("p4"));
        row(adapter, list, "d1").findViewById(R.id.ll_select_layout).performClick();
        assertEquals("null null", changes.get(changes.size() - 1));
    }

    @Test
    public void filtersHideTextIdsEmptyDepartmentsAndRootPeople() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ITreeDataManager manager = tree();
        manager.addAdapter(new SimpleTreeAdapter(activity, manager, false));

        // Only 王五 (p3) matches, so its ancestors d2 and d1 stay to carry it.
        manager.setFilterChildText("王");
        assertEquals("[d1, d2, p3]", visible(manager));
        // A department is selected once all of its shown leaves are
        manager.addSelectId("p3");
        // p3 is the only leaf shown under d1, so selecting it is enough.
        assertTrue(manager.isSelectedById("d1"));
        manager.setFilterChildText(null);
        // Without the filter, the unselected p1 and p2 are shown again under d1.
        assertFalse(manager.isSelectedById("d1"));

        manager.addFilterIds("d2");
        manager.setPassEmptyDept(false);
        manager.setPassRootChild(true);
        // d2 is filtered out together with its child p3. The empty d3 is now kept, and the root
        // person p4 is dropped.
        assertEquals("[d1, d3, p1, p2]", visible(manager));

        manager.addSelectIds(true, "p1", "p2");
        manager.setSelectStyle(true);
        // After setSelectStyle(true), the answers are the reverse of the ids selected just before:
        // p3 reads as selected and p1 does not.
        assertTrue(manager.isSelectedById("p3"));
        assertFalse(manager.isSelectedById("p1"));
    }

    /**
     * Sorting makes the result independent of the manager's own order. Folded or filtered nodes
     * are absent because they are not in getSortTreeData.
     */
    private static String visible(ITreeDataManager manager) {
        TreeSet<String> ids = new TreeSet<>();
        for (TreeBaseInfoImpl info : manager.getSortTreeData()) {
            ids.add(info.id);
        }
        return ids.toString();
    }

    /**
     * Builds a fresh row view at the id's adapter position and checks that its name text matches
     * the item. An id that is folded away or filtered out fails the test.
     */
    private static View row(SimpleTreeAdapter adapter, ListView list, String id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).id.equals(id)) {
                View row = adapter.getView(i, null, list);
                assertEquals(adapter.getItem(i).name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
                return row;
            }
        }
        throw new AssertionError(id + " not shown");
    }

    private static TreeBaseInfoImpl node(String id, String name, String parentId, boolean isLeaf) {
        // The anonymous subclass only supplies the default head image.
        TreeBaseInfoImpl info = new TreeBaseInfoImpl() {
            @Override
            public int getDefaultHeadImg() {
                return R.mipmap.ic_notification_small_icon;
            }
        };
        info.id = id;
        info.name = name;
        // The leaf flag is stored in the isLeft field.
        info.isLeft = isLeaf;
        // Root nodes leave parentId untouched instead of setting it to null.
        if (parentId != null) {
            info.parentId = parentId;
        }
        return info;
    }
}
