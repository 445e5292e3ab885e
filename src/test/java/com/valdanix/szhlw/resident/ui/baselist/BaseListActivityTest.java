/*
 * Drives a BaseListActivity subclass whose pages are built in memory through the paging it
 * inherits. The first load comes at setup, load-more comes from a real swipe gesture on the
 * RecyclerView, and refresh comes through the SwipeRefreshLayout listener. After each one the test
 * checks the rows in mDataList, the number of loads and the LoadingFooter's text. PagedActivity
 * only supplies the adapter and the pages; when they are asked for, and what happens to them, is
 * left to the base class.
 */
package com.valdanix.szhlw.resident.ui.baselist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdanix.list.recyclerview.MultiItemTypeAdapter;
import com.valdanix.list.recyclerview.footer.LoadingFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    /** A list of two pages: 10 rows, then 4. */
    public static class PagedActivity extends BaseListActivity<String> {
        /**
         * Counts each call to load, so the test can prove that a scroll past the last page asks
         * for nothing more.
         */
        int loads;

        @Override
        protected void setUpAdapter() {
            // Each row is a bare TextView showing its string, and binding reads mDatas, the
            // adapter's own list, which the adapter is given here as mDataList.
            mAdapter = new MultiItemTypeAdapter<String>(this, mDataList) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(mDatas.get(position));
                }
            };
        }

        @Override
        protected void initListData() {
            load();
        }

        @Override
        protected void doRefresh() {
            // Refresh starts over from the first page. The test's assertions after a refresh (ten
            // rows, the first being p1-0) need ORIGINAL_PAGE_SIZE to equal 1.
            mPage = ORIGINAL_PAGE_SIZE;
            load();
        }

        @Override
        protected void doLoaderMore() {
            mPage++;
            load();
        }

        private void load() {
            loads++;
            List<String> page = new ArrayList<>();
            // Page 1 has 10 rows and every later page has 4; for example, mPage 2 gives p2-0 to
            // p2-3. The test expects a page shorter than the first to end paging.
            for (int i = 0; i < (mPage == 1 ? 10 : 4); i++) {
                page.add("p" + mPage + "-" + i);
            }
            // The test relies on doWhenLoadSucc to replace the list after a refresh, to append
            // otherwise, and to switch the footer to its end text after a short page.
            doWhenLoadSucc(page);
        }

        @Override
        protected boolean enableSwipeRefresh() {
            return true;
        }

        @Override
        protected boolean enableLoaderMore() {
            return true;
        }
    }

    @Test
    public void refreshReplacesLoadMoreAppendsUntilTheEnd() throws Exception {
        // setup() takes the activity through create, start and resume. The test expects the base
        // class to call initListData on the way, so ten rows exist before any gesture.
        PagedActivity activity = Robolectric.buildActivity(PagedActivity.class).setup().get();
        assertEquals(10, activity.mDataList.size());
        assertEquals("上拉加载更多", footerText(activity));

        scrollToEnd(activity);
        // 10 + 4 rows: the swipe asked for page 2, whose last row, p2-3, sits at index 13.
        assertEquals(14, activity.mDataList.size());
        assertEquals("p2-3", activity.mDataList.get(13));

        // The short page ended paging: another scroll to the end asks for nothing.
        scrollToEnd(activity);
        // Still only the initial load and page 2.
        assertEquals(2, activity.loads);
        assertEquals("没有更多了", footerText(activity));

        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // fetches it and calls onRefresh directly instead of using a pull-down gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.mRefreshLayout)).onRefresh();
        assertEquals(10, activity.mDataList.size());
        assertEquals("p1-0", activity.mDataList.get(0));
        assertEquals("上拉加载更多", footerText(activity));
    }

    /** The footer in view, then a swipe up that comes to rest. */
    private static void scrollToEnd(PagedActivity activity) {
        // Lays the footer out first, so the gesture starts with the list already at its end.
        footerText(activity);
        RecyclerView list = activity.mRecyclerView;
        long t = SystemClock.uptimeMillis();
        // Down, a move 100 px up, then up at the same point: a short drag. Two seconds of looper
        // clock then let the scroll come to rest and any load it started finish.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Brings the footer into view without a scroll gesture (which would ask for a page). */
    private static String footerText(PagedActivity activity) {
        RecyclerView list = activity.mRecyclerView;
        // Position size is one past the last row, which is the footer's slot; the assertion below
        // checks that the last child laid out really is a LoadingFooter.
        list.scrollToPosition(activity.mDataList.size());
        shadowOf(Looper.getMainLooper()).idle();
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(LoadingFooter.class, footer.getClass());
        // The text sits in the second child of the footer's first child, so this depends on the
        // LoadingFooter layout and breaks if that layout changes.
        return ((TextView) ((ViewGroup) ((ViewGroup) footer).getChildAt(0)).getChildAt(1)).getText().toString();
    }
}
