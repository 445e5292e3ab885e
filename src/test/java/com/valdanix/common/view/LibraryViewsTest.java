/*
 * Builds library views in a Robolectric activity and drives them: input filters, drawn shapes, the
 * block grid, text rows, the calendar pager and a drop-down popup. Native graphics mode makes
 * draw() paint real pixels, so colours can be read back from bitmaps. Callbacks are recorded as
 * strings in events and compared in call order.
 */
package com.valdanix.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.valdanix.common.library.R;
import com.valdanix.common.listener.CnInputDecimalsListener;
import com.valdanix.common.listener.CnInputFloatListener;
import com.valdanix.common.listener.CnInputNumberListener;
import com.valdanix.common.listener.IActivityOperationCallback;
import com.valdanix.common.view.block.BlockInfo;
import com.valdanix.common.view.block.BlockOperationListener;
import com.valdanix.common.view.block.BlockSelectView;
import com.valdanix.common.view.block.BlockStyle;
import com.valdanix.common.view.calendar.CalendarManager;
import com.valdanix.common.view.calendar.OnCalendarOperationListener;
import com.valdanix.common.view.group.MapLocationViewGroup;
import com.valdanix.common.view.menu.MenuView;
import com.valdanix.common.view.popup.CustomSecondPopupWindow;
import com.valdanix.common.view.popup.OnPopupViewSimpleOperationListener;
import com.valdanix.common.view.popup.PopupBaseInfo;
import com.valdanix.common.view.popup.PopupWindowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryViewsTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity and an empty
     * events list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> events = new ArrayList<>();

    @Test
    public void inputFiltersKeepOnlyTheirCharacters() {
        EditText decimals = new EditText(activity);
        decimals.addTextChangedListener(new CnInputDecimalsListener());
        decimals.setText("a.5.2^");
        // Letters, the second point and ^ are dropped, and a leading point gets a 0: "a.5.2^"
        // becomes "0.52".
        assertEquals("0.52", decimals.getText().toString());

        EditText money = new EditText(activity);
        money.addTextChangedListener(new CnInputFloatListener(money));
        money.setText("3.14159");
        // At most two decimals are kept. Below, a leading zero followed by a digit collapses to
        // "0", and a lone point becomes "0.".
        assertEquals("3.14", money.getText().toString());
        money.setText("05");
        assertEquals("0", money.getText().toString());
        money.setText(".");
        assertEquals("0.", money.getText().toString());

        EditText code = new EditText(activity);
        code.addTextChangedListener(new CnInputNumberListener());
        code.setText("a-1 b^");
        // Letters and digits stay, and '-', space and '^' are removed.
        assertEquals("a1b", code.getText().toString());
    }

    @Test
    public void circleAndLineDrawTheirShapes() {
        // A 10 px red circle in a 40x40 view. Its centre (20,20) is red, and the corner (2,2) lies
        // outside the radius and stays transparent.
        CnCircleView circle = new CnCircleView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ccv_circle_radius, "10px").addAttribute(R.attr.ccv_circle_color, "#FF0000").build());
        circle.layout(0, 0, 40, 40);
        Bitmap dot = draw(circle, 40, 40);
        assertEquals(Color.RED, dot.getPixel(20, 20));
        assertEquals(0, dot.getPixel(2, 2));
        circle.setCircleColor(Color.BLUE);
        // The new colour shows on the next draw.
        assertEquals(Color.BLUE, draw(circle, 40, 40).getPixel(20, 20));

        CnLineView line = new CnLineView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.clv_width, "3px").addAttribute(R.attr.clv_color, "#0000FF").build());
        line.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        // Even with 50 px allowed, the measured height is the 3 px given as clv_width.
        assertEquals(3, line.getMeasuredHeight());
        line.layout(0, 0, 100, 3);
        Bitmap bar = draw(line, 100, 3);
        // Both ends and both rows of the 100x3 view are blue, so the line fills its bounds.
        assertEquals(Color.BLUE, bar.getPixel(0, 2));
        assertEquals(Color.BLUE, bar.getPixel(99, 0));
    }

    @Test
    public void blockGridOutlinesConnectedBlocksAsOneRegionAndReportsTaps() {
        // Blocks of at most 40 px with 4 px gaps. Across 3 columns that makes 3*40 + 2*4 = 128 px,
        // which fits in the 300 px allowed.
        BlockSelectView grid = new BlockSelectView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bsv_max_block_size, "40px").addAttribute(R.attr.bsv_child_padding, "4px").build());
        BlockStyle style = new BlockStyle();
        style.isConnect = true;
        style.defaultColor = Color.BLACK;
        style.solidColor = Color.GREEN;
        // The name is written at the common text size in the middle of the region
        style.isShowText = true;
        style.name = "I";
        style.textColor = Color.RED;
        Map<String, BlockStyle> styles = new HashMap<>();
        styles.put("s", style);
        grid.addBlockStyle(styles);
        // Blocks are tagged 1..9 row by row; 1, 2 and 5 (under 2) share the connected style
        Map<String, BlockInfo> infos = new HashMap<>();
        for (String tag : new String[]{"1", "2", "5"}) {
            BlockInfo info = new BlockInfo();
            info.styleId = "s";
            infos.put(tag, info);
        }
        grid.addBlockData(3, 3, infos);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(128, grid.getMeasuredWidth());
        grid.layout(0, 0, 128, 128);

        Bitmap drawn = draw(grid, 128, 128);
        // Columns span 0 to 40, 44 to 84 and 88 to 128, and rows are laid out the same way. So
        // (42,20) falls in the gap between blocks 1 and 2, and (64,42) in the gap between blocks 2
        // and 5.
        assertEquals(Color.GREEN, drawn.getPixel(42, 20));   // gap between 1 and 2: one region, no oversized name
        assertEquals(Color.GREEN, drawn.getPixel(64, 42));   // gap between 2 and 5
        assertEquals(0, drawn.getPixel(86, 20));             // gap between 2 and the empty 3
        // An empty block is painted white, while a gap outside any region stays transparent.
        assertEquals(Color.WHITE, drawn.getPixel(108, 20));  // empty block 3

        grid.setListener(new BlockOperationListener() {
            @Override
            public void clickBlock(String tag, BlockInfo blockInfo) {
                events.add(tag + " " + (blockInfo == null ? null : blockInfo.styleId));
            }
        });
        // ACTION_UP alone counts as a tap. (64,64) lies in column 2, row 2, which is tag 5 with
        // style "s". (20,108) lies in column 1, row 3, which is tag 7 and has no info.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 64, 64, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 108, 0));
        assertEquals("[5 s, 7 null]", events.toString());

        // A new column on the left and a new row on top move every block one step right and down
        grid.addColumn(true);
        // With 4 columns, a tag at row r and column c is r*4 + c + 1 after the shift right. 1, 2,
        // 5 become 2, 3, 7: tag 5 at row 1, column 1 moves to 1*4 + 2 + 1 = 7.
        assertEquals("[2, 3, 7]", new TreeSet<>(grid.getBlockInfoMap().keySet()).toString());
        grid.addRowList(true);
        // One row down adds 4 to each tag: 2, 3, 7 become 6, 7, 11. The sorted strings put "11"
        // before "6".
        assertEquals("[11, 6, 7]", new TreeSet<>(grid.getBlockInfoMap().keySet()).toString());
    }

    @Test
    public void locationRowAndMenuShowTheirTexts() {
        MapLocationViewGroup location = new MapLocationViewGroup(activity, null);
        TextView prompt = (TextView) location.findViewById(R.id.cn_tv_map_prompt);
        assertEquals("正在定位，请等待 …", prompt.getText().toString());
        assertEquals(View.VISIBLE, location.findViewById(R.id.cn_pg_bar).getVisibility());
        // A successful location replaces the waiting prompt, hides the progress bar and shows the
        // map image.
        location.locationSuccess("杭州市西湖区");
        assertEquals("杭州市西湖区", prompt.getText().toString());
        assertEquals(View.GONE, location.findViewById(R.id.cn_pg_bar).getVisibility());
        assertEquals(View.VISIBLE, location.findViewById(R.id.cn_iv_map_img).getVisibility());

        MenuView menu = new MenuView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.menuName, "回收服务").build());
        TextView label = (TextView) menu.findViewById(R.id.cn_tv_menu_name);
        assertEquals("回收服务", label.getText().toString());
        menu.setMenuName("积分商城");
        assertEquals("积分商城", label.getText().toString());
    }

    @Test
    public void calendarReportsTheTappedDayAtMidnightAndTheShownMonth() {
        MonthPager pager = new MonthPager(activity, null);
        activity.setContentView(pager);
        CalendarManager.initDefaultConfig(activity, pager, new OnCalendarOperationListener() {
            @Override
            public void onSelectMonth(int year, int month) {
                events.add(year + "-" + month);
            }

            @Override
            public void onSelectDay(long date) {
                events.add(String.valueOf(date));
            }
        });
        // Idling the main looper lets the pager create its month pages before one is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar month = findShown(pager);
        // The third row of the shown month lies inside the month
        View cell = month.getChildAt(14);
        int day = Integer.parseInt(((TextView) cell.findViewById(R.id.cn_tv_day)).getText().toString());
        cell.performClick();
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        // clear() zeroes every field, so the set date is local midnight. The seed month is 1-based
        // and Calendar's is 0-based, hence the minus one.
        midnight.clear();
        midnight.set(month.getSeedDate().getYear(), month.getSeedDate().getMonth() - 1, day);
        assertEquals(String.valueOf(midnight.getTimeInMillis()), events.get(0));

        // Moving one page forward reports the next month as year and 1-based month, compared here
        // with today plus one month.
        pager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX + 1);
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.MONTH, 1);
        assertEquals(next.get(java.util.Calendar.YEAR) + "-" + (next.get(java.util.Calendar.MONTH) + 1),
                events.get(events.size() - 1));
    }

    @Test
    public void dropDownCoversTheScreenWhileShownAndSelectsInCode() {
        PopupWindowView popup = new CustomSecondPopupWindow.PopupBuild(activity)
                .setListener(new OnPopupViewSimpleOperationListener() {
                    @Override
                    public void onClick(boolean isInit, int position, PopupBaseInfo object, String text) {
                        events.add(isInit + " " + position + " " + text);
                    }

                    @Override
                    public void onError(int whichError) {
                        events.add("error " + whichError);
                    }
                }).build();
        popup.setWindowListener(new IActivityOperationCallback() {
            @Override
            public void showCoverView() {
                events.add("cover");
            }

            @Override
            public void hideCoverView() {
                events.add("uncover");
            }
        });
        List<PopupBaseInfo> items = new ArrayList<>();
        for (String name : new String[]{"全部", "已完成"}) {
            PopupBaseInfo item = new PopupBaseInfo();
            item.popupContent = name;
            items.add(item);
        }
        popup.addData(items);
        // The expected list follows the calls in order: adding data, showing, setPosition(1),
        // setInitPosition(0), then dismissing the window.
        popup.showAsDropDown(activity.getWindow().getDecorView(), 0, 0, Gravity.END);
        popup.setPosition(1);
        popup.setInitPosition(0);
        // Robolectric keeps the last shown popup window. Dismissing it produces the closing
        // "uncover" entry.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.dismiss();
        assertEquals("[true 0 全部, cover, false 1 已完成, true 0 全部, uncover]", events.toString());
    }

    /**
     * Returns the page whose 1-based seed month equals today's month, or fails the test when none
     * is built.
     */
    private static Calendar findShown(MonthPager pager) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        for (int i = 0; i < pager.getChildCount(); i++) {
            Calendar month = (Calendar) pager.getChildAt(i);
            if (month.getSeedDate().getMonth() == today.get(java.util.Calendar.MONTH) + 1) {
                return month;
            }
        }
        throw new AssertionError("no page for this month");
    }

    private static Bitmap draw(View view, int width, int height) {
        // A new ARGB_8888 bitmap starts with every pixel 0, so anything the view leaves unpainted
        // reads as transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
