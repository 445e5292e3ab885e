/*
 * Draws a grid of rectangular cells, each known by a numeric tag counted row by row from 1, and
 * reports taps on a cell to a BlockOperationListener. Callers register BlockStyle entries by style
 * id and BlockInfo entries by tag string. A cell whose info names a registered style is drawn in
 * that style's colour or bitmap; any other cell gets the default stroke and fill. Styles with
 * isConnect merge 4-adjacent cells of the same style into one region, drawn as a single traced
 * outline that can be filled and labelled. The tags, cell size and hit rectangles all come from
 * the current array shape, so initDefaultBlockTag and initBlockSize run again after every shape or
 * size change.
 */
package com.valdanix.common.view.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valdanix.common.base.BaseView;
import com.valdanix.common.library.R;
import com.valdanix.common.util.DensityUtils;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.util.VorLog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 矩阵图形
 */

public class BlockSelectView extends BaseView {
    /**
     * Shared by rectangles, outlines, default cells and bitmaps, so each user sets colour and
     * style again before drawing.
     */
    private Paint mDefaultBlockPaint;
    /**
     * Also fills connected regions with solidColor, not only text.
     */
    private Paint mTextPaint;
    /**
     * Tags start here and go up to columns times rows.
     */
    private static final int defaultTag = 1;

    /**
     * These dimensions are read in pixels by initParams; the padding is the outer margin and
     * bsvChildPadding is the gap between neighbouring cells.
     */
    private float bsvPadding;
    private float bsvChildPadding;
    /**
     * The preferred cell size; initBlockSize uses it on any axis where the grid already fits.
     */
    private float defaultBlockSize;
    private float maxTagSize;
    private float mBlockStrokeWidth;
    private float mBlockTextSize;
    /**
     * Turns on the second pass in draw that prints tag numbers over the styled cells.
     */
    private boolean bsv_show_tag;
    /**
     * When false, cells with no info or no registered style are left blank.
     */
    private boolean bsv_show_empty_view;
    private int bsvDefaultStroke;
    private int bsvDefaultSolid;

    private BlockOperationListener mOperationListener;

    /**
     * Rounded to two decimals by initBlockSize, and every BlockRange is built from it.
     */
    private float maxBlockSize;  // 单个区块的最大尺寸

    private Map<String, BlockStyle> mBlockStyleMap = new HashMap<>();  // 区块默认样式
    /**
     * Rebuilt as a whole by initDefaultBlockTag and read by onTouchEvent for hit testing.
     */
    private Map<String, BlockRange> mBlockRangeMap = new HashMap<>();  // 区块坐标范围
    /**
     * Keys should be decimal tag strings, because addRowList and addColumn parse them with
     * Integer.valueOf.
     */
    private Map<String, BlockInfo> mBlockInfoMap = new HashMap<>();    // 各位置区块显示信息（样式等）

    /***
     * [x][y][0] = tag
     */
    public int[][][] mBlockArray = new int[3][3][1];


    /**
     * Builds tags and ranges for the starting 3 by 3 array, so the maps hold entries before any
     * data is added.
     */
    public BlockSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultBlockTag();
    }

    /**
     * 添加显示矩阵
     */
    public void addBlockData(int maxX, int maxY, Map<String, BlockInfo> blockInfoMap) {
        // The first index is the column (x) and the second is the row (y), so maxX is the grid
        // width.
        mBlockArray = new int[maxX][maxY][1];
        mBlockInfoMap.clear();
        if (blockInfoMap != null) {
            mBlockInfoMap.putAll(blockInfoMap);
        }
        // Ranges are built here for the new shape and built again inside initBlockSize once the
        // size is recomputed.
        initDefaultBlockTag();
        initBlockSize();
        requestLayout();
    }

    /**
     * 更新显示参数
     */
    public void addBlockData(Map<String, BlockInfo> blockInfoMap) {
        // Keeps the grid shape; keys above columns times rows are stored but never drawn, since
        // draw looks up only the tags held in the array.
        mBlockInfoMap.clear();
        if (blockInfoMap != null) {
            mBlockInfoMap.putAll(blockInfoMap);
        }
        requestLayout();
    }

    /**
     * 清空显示的状态
     */
    public void clearBlockStyle(){
        // Empties only the info map, so every cell falls back to the empty-cell drawing;
        // registered styles stay.
        mBlockInfoMap.clear();
        postInvalidate();
    }

    /**
     * 添加样式
     */
    public void addBlockStyle(Map<String, BlockStyle> blockStyleMap) {
        // Replaces all styles. No redraw is requested here, so the new styles show on the next
        // draw.
        mBlockStyleMap.clear();
        if (blockStyleMap != null) {
            Iterator<String> iterator = blockStyleMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                BlockStyle blockStyle = blockStyleMap.get(key);
                // Values must not be null. A resource id of 0 means the style has no image.
                if (blockStyle.defaultImageResource != 0) {
                    // Bitmaps are decoded once when the style is registered and stored on the
                    // caller's BlockStyle object.
                    blockStyle.defaultBitmap = BitmapFactory.decodeResource(getResources(), blockStyle.defaultImageResource);
                }
                if (blockStyle.selectImageResource != 0) {
                    blockStyle.selectBitmap = BitmapFactory.decodeResource(getResources(), blockStyle.selectImageResource);
                }
            }
            mBlockStyleMap.putAll(blockStyleMap);
        }

    }

    /**
     * 设置操作监听
     */
    public void setListener(BlockOperationListener blockOperationListener) {
        // With a null listener, onTouchEvent hands every event to the superclass.
        mOperationListener = blockOperationListener;
    }

    /**
     * 初始化默认区块TAG，按x,y 从左自右，从上自下 依次递增
     */
    private void initDefaultBlockTag() {
        // Example: 3 columns with padding 10, size 40 and gap 5 give tag 2 at x=1,y=0 the range
        // left 55, top 10, right 95, bottom 50.
        mBlockRangeMap.clear();
        int tag = defaultTag;
        // Row-major: tag = 1 + x + y * columns, so in a 3-wide grid (0,1) is 4.
        for (int y = 0; y < mBlockArray[0].length; y++) {
            for (int x = 0; x < mBlockArray.length; x++) {
                mBlockArray[x][y][0] = tag;
                mBlockRangeMap.put(String.valueOf(tag), new BlockRange(String.valueOf(tag),
                        bsvPadding + maxBlockSize * x + bsvChildPadding * x,
                        bsvPadding + maxBlockSize * y + bsvChildPadding * y,
                        bsvPadding + maxBlockSize * (x + 1) + bsvChildPadding * x,
                        bsvPadding + maxBlockSize * (y + 1) + bsvChildPadding * y));
                tag++;
            }
        }
    }

    /**
     * 添加一行
     * @param positive  positive:true:向下；positive:false:向上
     */
    public void addRowList(boolean positive) {
        // The new row is appended as the last row index; the width stays the same.
        mBlockArray = new int[mBlockArray.length][mBlockArray[0].length + 1][1];
        initDefaultBlockTag();
        // 重新分配map的key
        if (positive) {
            Map<String, BlockInfo> tempMap = new HashMap<>();
            Iterator<String> iterator = mBlockInfoMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // mBlockArray.length is the unchanged column count, so in 3 columns key "2"
                // becomes "5".
                tempMap.put(String.valueOf(Integer.valueOf(key) + mBlockArray.length), mBlockInfoMap.get(key));
            }
            mBlockInfoMap.clear();
            mBlockInfoMap.putAll(tempMap);
        }
        // The taller grid may need smaller cells to fit mMaxHeight.
        initBlockSize();
        requestLayout();
    }

    /**
     * 添加一列
     * @param positive  positive:true:向右；positive:false:向左
     */
    public void addColumn(boolean positive){
        mBlockArray = new int[mBlockArray.length + 1][mBlockArray[0].length][1];
        // maxX is the old column count, which the key arithmetic below needs.
        int maxX = mBlockArray.length - 1;
        initDefaultBlockTag();

        // 重新分配map的key
        Map<String, BlockInfo> tempMap = new HashMap<>();
        if (positive) {
            Iterator<String> iterator = mBlockInfoMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                int keyInt = Integer.valueOf(key);
                // A key k sits in row (k-1)/maxX. Adding that row adds one slot per earlier row,
                // and the +1 moves the content one column right, leaving the new first column
                // empty. Example with 3 old columns: key 4 (row 1, col 0) becomes 6 (row 1, col 1
                // in the 4-wide grid).
                tempMap.put(String.valueOf(keyInt + ((keyInt - 1) / maxX) + 1), mBlockInfoMap.get(key));
            }
        }else{
            Iterator<String> iterator = mBlockInfoMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                int keyInt = Integer.valueOf(key);
                // Without the +1 each key keeps its column, so the new column is the empty last
                // one; with 3 old columns key 4 becomes 5.
                tempMap.put(String.valueOf(keyInt + ((keyInt - 1)/ maxX)), mBlockInfoMap.get(key));
            }
        }
        mBlockInfoMap.clear();
        mBlockInfoMap.putAll(tempMap);

        initBlockSize();
        requestLayout();
    }

    /**
     * 根据MaxX，MaxY,MaxHeight,MaxWidth 计算出block的各项尺寸
     */
    private void initBlockSize() {
        // Measured at the current maxBlockSize, so the result depends on the value set before this
        // call; onMeasure resets it to defaultBlockSize first.
        float blockTotalWith = maxBlockSize + (mBlockArray.length - 1) * (maxBlockSize + bsvChildPadding) + (bsvPadding * 2);
        float blockTotalHeight = maxBlockSize + (mBlockArray[0].length - 1) * (maxBlockSize + bsvChildPadding) + (bsvPadding * 2);
        // Example: mMaxWidth 300, padding 10, gap 5, 5 columns, size 60: total 340 > 300, so size
        // = (300 - 20 - 20) / 5 = 52.
        float maxWidthSize = blockTotalWith > mMaxWidth ? (mMaxWidth - (bsvPadding * 2) - ((mBlockArray.length - 1) * bsvChildPadding)) / mBlockArray.length : defaultBlockSize;
        float maxHeightSize = blockTotalHeight > mMaxHeight ? (mMaxHeight - (bsvPadding * 2) - ((mBlockArray[0].length - 1) * bsvChildPadding)) / mBlockArray[0].length : defaultBlockSize;
        // Cells stay square, so the tighter axis decides the size.
        maxBlockSize = Math.min(maxWidthSize, maxHeightSize);
        BigDecimal bigDecimal = new BigDecimal(maxBlockSize);
        // BigDecimal rounds half up to two decimals, so 52.3456 becomes 52.35.
        maxBlockSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // Rebuilds the ranges with the new size.
        initDefaultBlockTag();
    }

    /**
     * 初始化画笔
     */
    @Override
    public void initPaint() {
        // Fill and stroke here are starting values only; each drawing step sets its own style.
        mDefaultBlockPaint = new Paint();
        mDefaultBlockPaint.setAntiAlias(true);
        mDefaultBlockPaint.setDither(true);
        mDefaultBlockPaint.setColor(bsvDefaultSolid);
        mDefaultBlockPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDefaultBlockPaint.setStrokeWidth(mBlockStrokeWidth);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mDefaultBlockPaint.setColor(bsvDefaultSolid);
        mDefaultBlockPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 从属性里面取初始化参数
     */
    @Override
    public void initParams(AttributeSet attributeSet) {
        // Dimensions come back in pixels; the fallbacks 40 and 16 are plain pixel numbers.
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.BlockSelectView);
        bsvPadding = typedArray.getDimension(R.styleable.BlockSelectView_bsv_padding, 0);
        bsvChildPadding = typedArray.getDimension(R.styleable.BlockSelectView_bsv_child_padding, 0);
        defaultBlockSize = typedArray.getDimension(R.styleable.BlockSelectView_bsv_max_block_size, 40);
        maxTagSize = typedArray.getDimension(R.styleable.BlockSelectView_bsv_max_tag_size, 16);
        mBlockStrokeWidth = typedArray.getDimension(R.styleable.BlockSelectView_bsv_block_stroke_width_size, DensityUtils.dp2px(mContext, 1.0F));
        mBlockTextSize = typedArray.getDimension(R.styleable.BlockSelectView_bsv_block_text_size, getResources().getDimension(R.dimen.cn_text_size_common));
        bsv_show_tag = typedArray.getBoolean(R.styleable.BlockSelectView_bsv_show_tag, false);
        bsv_show_empty_view = typedArray.getBoolean(R.styleable.BlockSelectView_bsv_show_empty_view,true);
        // Resets the working size so the first measure starts from the attribute value.
        maxBlockSize = defaultBlockSize;
        bsvDefaultStroke = typedArray.getColor(R.styleable.BlockSelectView_bsv_default_stroke, getResColorById(R.color.black));
        bsvDefaultSolid = typedArray.getColor(R.styleable.BlockSelectView_bsv_default_solid, getResColorById(R.color.white));
        VorLog.i("BlockSelectView_bsv_padding：" + bsvPadding);
        // A TypedArray must be recycled after use.
        typedArray.recycle();
    }

    /**
     * 绘制
     */
    @Override
    public void draw(Canvas canvas) {
        // This overrides draw rather than onDraw, so the cells are painted after the superclass
        // has drawn.
        super.draw(canvas);
        // Clears every isDrew flag so each frame traces each connected region again.
        Iterator<String> mapIterator = mBlockInfoMap.keySet().iterator();
        while (mapIterator.hasNext()) {
            mBlockInfoMap.get(mapIterator.next()).isDrew = false;
        }


        // The row-major scan meets the top-leftmost cell of each connected region first; that cell
        // has no same-style neighbour above or to its left.
        for (int y = 0; y < mBlockArray[0].length; y++) {
            for (int x = 0; x < mBlockArray.length; x++) {
                int tag = mBlockArray[x][y][0];
                BlockInfo blockInfo = mBlockInfoMap.get(String.valueOf(tag));
                // A cell is treated as empty when it has no info or when its styleId is not
                // registered.
                if (blockInfo == null ||  mBlockStyleMap.get(blockInfo.styleId) == null) {
                    if (bsv_show_empty_view){
                        BlockRange tempRange = mBlockRangeMap.get(String.valueOf(tag));
                        // Every tag in the array has a range, since initDefaultBlockTag builds
                        // both together.
                        drawDefaultBlock(canvas, tempRange.left, tempRange.top, tempRange.right, tempRange.bottom);
                    }
                    continue;
                }
                BlockStyle blockStyle = mBlockStyleMap.get(blockInfo.styleId);
                // isSelect picks between the selected and default colour and bitmap.
                int color = blockInfo.isSelect ? blockStyle.selectColor : blockStyle.defaultColor;
                Bitmap showBitmap = blockInfo.isSelect ? blockStyle.selectBitmap : blockStyle.defaultBitmap;
                // 绘制矩形
                mDefaultBlockPaint.setColor(color);
                mDefaultBlockPaint.setStyle(Paint.Style.STROKE);
                BlockRange blockRange = mBlockRangeMap.get(String.valueOf(tag));
                if (blockStyle.isConnect) {
                    // Only the first not-yet-drawn block of a connected region, scanning row by
                    // row, traces its outline. The whole region is marked isDrew before tracing,
                    // and interior blocks, whose four neighbours all share the connected style,
                    // are skipped; this stops a second outline. The continue also skips this
                    // block's icon.
                    if (blockInfo.isDrew || isMiddleConnect(x, y)) {
                        continue;
                    }
                    // Marks the whole region before tracing, so no later cell of the region starts
                    // its own outline.
                    markConnectDrew(x, y);
                    mDefaultBlockPaint.setColor(color);
                    mDefaultBlockPaint.setStyle(Paint.Style.STROKE);
                    Path path = new Path();
                    Range range = new Range();
                    // The style's x and y are added as an offset to every outline point; the trace
                    // fills range with the region's bounds.
                    savePath(path, range, blockStyle.x, blockStyle.y, x, y);
                    canvas.drawPath(path, mDefaultBlockPaint);
                    // 绘制联通区域内部填充色
                    if (blockStyle.solidColor != 0) {
                        mTextPaint.setColor(blockStyle.solidColor);
                        mTextPaint.setStyle(Paint.Style.FILL);
                        // Fills the traced path with solidColor on top of the outline; a
                        // solidColor of 0 turns the fill off.
                        canvas.drawPath(path, mTextPaint);
                    }
                    // 绘制联通区域内部展示文字
                    if (blockStyle.isShowText && StringUtils.isNotEmptyWithNull(blockStyle.name)) {
                        // A textColor of 0 falls back to the shared text colour resource.
                        mTextPaint.setColor(blockStyle.textColor != 0 ? blockStyle.textColor : getResColorById(R.color.text_color_common));
                        mTextPaint.setTextAlign(Paint.Align.CENTER);
                        mTextPaint.setTextSize(mBlockTextSize);
                        float[] middle = range.getMiddle();
                        float textLength = mTextPaint.measureText(blockStyle.name);
                        float size = mBlockTextSize;
                        // Shrinks only when the name is wider than the region. Example: width 64
                        // and a 5-letter name give (64 - 4) / 5 = 12, used if that is below
                        // mBlockTextSize.
                        if (range.getWidth() < textLength) {
                            float width = range.getWidth() - 4; // 可用宽度
                            size = Math.min(mBlockTextSize, width / blockStyle.name.length());
                        }
                        // The size is also capped at the region height.
                        size = Math.min(range.getHeight(), size);
                        VorLog.i("size:" + size + "  mBlockTextSize");
                        mTextPaint.setTextSize(size);
                        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
                        // Centres the text on the vertical middle. Example: top -20, bottom 5 and
                        // middle 100 give baseline 100 + 12 - 5 = 107.
                        int baseline = (int) middle[1] + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
                        canvas.drawText(blockStyle.name, middle[0], baseline, mTextPaint);
                    }
                } else {
                    // Cells that do not connect get a plain stroked rectangle in the state colour.
                    canvas.drawRect(blockRange.left, blockRange.top, blockRange.right, blockRange.bottom, mDefaultBlockPaint);
                }
                // 绘制图标
                mDefaultBlockPaint.setColor(color);
                mDefaultBlockPaint.setStyle(Paint.Style.STROKE);
                // For a connected style only the tracing cell reaches this point, so the icon sits
                // inside that one cell.
                if (showBitmap != null) {
                    int imawWith = showBitmap.getWidth();
                    int imgheight = showBitmap.getHeight();
                    // Insets 1/8 of the cell on each side; an 80-pixel cell leaves 60 pixels
                    // between 10 and 70.
                    int blockLeft = (int) (blockRange.left + (blockRange.right - blockRange.left) / 8);
                    int blockRight = (int) (blockRange.right + (-(blockRange.right - blockRange.left) / 8));
                    int blockTop = (int) (blockRange.top + (blockRange.bottom - blockRange.top) / 8);
                    int blockBottom = (int) (blockRange.bottom + (-(blockRange.bottom - blockRange.top) / 8));
                    int blockWith = blockRight - blockLeft;
                    int blockHeight = blockBottom - blockTop;

                    // Images that already fit keep their size; each branch below scales down by
                    // the overflowing side and keeps the aspect ratio.
                    if (blockWith > imawWith && blockHeight > imgheight) {
                        // 图片小于可用区域，保持原尺寸
                    } else if (blockWith >= imawWith && blockHeight < imgheight) {
                        imawWith = imawWith * blockHeight / imgheight;
                        imgheight = blockHeight;
                    } else if (blockWith < imawWith && blockHeight >= imgheight) {
                        imgheight = imgheight * blockWith / imawWith;
                        imawWith = blockWith;
                    } else if (blockWith < imawWith && blockHeight < imgheight) {
                        // Both sides overflow: the taller side decides. The wider-than-tall case
                        // scales by width.
                        if (imgheight >= imawWith) {
                            imawWith = imawWith * blockHeight / imgheight;
                            imgheight = blockHeight;
                        } else {
                            imgheight = imgheight * blockWith / imawWith;
                            imawWith = blockWith;
                        }
                    }
                    // Example: a 120x90 bitmap in a 60x60 area becomes 60x45, and rightY = 7
                    // centres it vertically.
                    int rightX = (blockWith - imawWith) / 2;
                    int rightY = (blockHeight - imgheight) / 2;
                    Rect rect = new Rect(blockLeft + rightX, blockTop + rightY, blockRight - rightX, blockBottom - rightY);
                    // The source rect is the whole bitmap, so the canvas scales it into the
                    // destination.
                    canvas.drawBitmap(showBitmap, new Rect(0, 0, showBitmap.getWidth(), showBitmap.getHeight()), rect, mDefaultBlockPaint);
                }
            }
        }
        // 绘制tag
        if (bsv_show_tag) {
            // A separate pass, so tag numbers sit on top of every cell and outline.
            for (int y = 0; y < mBlockArray[0].length; y++) {
                for (int x = 0; x < mBlockArray.length; x++) {
                    int tag = mBlockArray[x][y][0];
                    BlockInfo blockInfo = mBlockInfoMap.get(String.valueOf(tag));
                    // Only cells with a registered style whose isShowTag is set get a number.
                    if (blockInfo == null || mBlockStyleMap.get(blockInfo.styleId) == null || !mBlockStyleMap.get(blockInfo.styleId).isShowTag) {
                        continue;
                    }
                    BlockStyle blockStyle = mBlockStyleMap.get(blockInfo.styleId);
                    mTextPaint.setColor(blockStyle.textColor != 0 ? blockStyle.textColor : getResColorById(R.color.text_color_common));
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setTextSize(maxTagSize);
                    Range range = new Range(mBlockRangeMap.get(String.valueOf(tag)));
                    float[] middle = range.getMiddle();
                    float textLength = mTextPaint.measureText(String.valueOf(tag));
                    float size = maxTagSize;
                    if (range.getWidth() < textLength) {
                        float width = range.getWidth(); // 可用宽度
                        // Same fitting as the region text but without the 4-pixel margin; a
                        // 30-pixel cell with tag "123" gets at most 10.
                        size = Math.min(maxTagSize, width / String.valueOf(tag).length());
                    }
                    size = Math.min(range.getHeight(), size);
                    VorLog.i("size:" + size + "  mBlockTextSize");
                    mTextPaint.setTextSize(size);
                    Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
                    int baseline = (int) middle[1] + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
                    canvas.drawText(String.valueOf(tag), middle[0], baseline, mTextPaint);
                }
            }
        }

    }

    /**
     * 计算画布的尺寸，
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Starting from defaultBlockSize lets the cells grow again when more room is available.
        maxBlockSize = defaultBlockSize;
        initDefaultBlockTag();
        initBlockSize();
        // Redraws, because the ranges may have changed.
        postInvalidate();
        // Content size at the computed cell size; for example 3 cells of 40 with gap 5 and padding
        // 10 give 150.
        float contentWidth = (maxBlockSize * mBlockArray.length + bsvChildPadding * (mBlockArray.length - 1)) + bsvPadding * 2;
        float contentHeight = (maxBlockSize * mBlockArray[0].length + bsvChildPadding * (mBlockArray[0].length - 1)) + bsvPadding * 2;
        // The result is clamped locally, so mMaxWidth and mMaxHeight keep their limits for later
        // measures.
        int measuredWidth = Math.min((int) contentWidth, mMaxWidth);
        int measuredHeight = Math.min((int) contentHeight, mMaxHeight);
        // Sets the size directly, replacing what super.onMeasure chose.
        super.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 根据maxX，maxY 重新计算默认的MaxWidth 与MaxHeight
     */
    @Override
    protected void changeDefaultSize() {
        float contentWidth = (defaultBlockSize * mBlockArray.length + bsvChildPadding * (mBlockArray.length - 1)) + bsvPadding * 2;
        float contentHeight = (defaultBlockSize * mBlockArray[0].length + bsvChildPadding * (mBlockArray[0].length - 1)) + bsvPadding * 2;
        // These only shrink, so each call can lower the limits that initBlockSize and onMeasure
        // use, never raise them.
        mMaxWidth = Math.min((int) contentWidth, mMaxWidth);
        mMaxHeight = Math.min((int) contentHeight, mMaxHeight);
    }

    /**
     * 从指定区块开始生成联通区域的轮廓路径
     */
    private void savePath(Path path, Range mRange, int startX, int startY, int endX, int endY) {
        // Starts clean because the walk only adds segments.
        path.reset();
        int tag = mBlockArray[endX][endY][0];
        BlockRange blockRange = mBlockRangeMap.get(String.valueOf(tag));
        // Marks the start cell so the scan in draw does not begin a second outline from it.
        mBlockInfoMap.get(String.valueOf(tag)).isDrew = true;
        // The walk starts at the top-left corner of the start cell, shifted by the style offset.
        path.moveTo(blockRange.left + startX, blockRange.top + startY);
        moveToNextConnectTag(true, mRange, path, String.valueOf(tag), blockRange, startX, startY, endX, endY, true, false, false, false);
    }

    /**
     * 沿联通区域的边界逐段连线，直到回到起始区块的左上角
     */
    private void moveToNextConnectTag(boolean isStart, Range mRange, Path path, String tag, BlockRange blockRange, int startX, int startY, int endX, int endY, boolean isLeft, boolean isBottom, boolean isTop, boolean isRight) {
        // Ends when the walk comes back to the start cell in the left-edge state. The final moveTo
        // also records the start corner in mRange.
        if (isStart == false && isLeft && tag.equals(blockRange.tag)) {
            path.moveTo(blockRange.left + startX, blockRange.top + startY);
            mRange.putRangeXy((int) blockRange.left + startX, (int) blockRange.top + startY);
        } else if (isLeft) {
            if (endX != 0 && isSameBlockStyleAndIsConnect(blockRange.tag, String.valueOf(mBlockArray[endX - 1][endY][0]))) {
                BlockRange tempRange = mBlockRangeMap.get(String.valueOf(mBlockArray[endX - 1][endY][0]));
                path.lineTo(tempRange.right + startX, tempRange.top + startY);
                mRange.putRangeXy((int) blockRange.right + startX, (int) blockRange.top + startY);
                mBlockInfoMap.get(String.valueOf(mBlockArray[endX - 1][endY][0])).isDrew = true;
                moveToNextConnectTag(false, mRange, path, tag, tempRange, startX, startY, endX - 1, endY, false, false, true, false);
            } else {
                path.lineTo(blockRange.left + startX, blockRange.bottom + startY);
                mRange.putRangeXy((int) blockRange.left + startX, (int) blockRange.bottom + startY);
                moveToNextConnectTag(false, mRange, path, tag, blockRange, startX, startY, endX, endY, false, true, false, false);
            }
        } else if (isBottom) {
            // From a bottom-left corner: if the cell below is in the region, jump to its top-left
            // and go down its left edge; otherwise run along the bottom.
            if (endY != mBlockArray[0].length - 1 && isSameBlockStyleAndIsConnect(blockRange.tag, String.valueOf(mBlockArray[endX][endY + 1][0]))) {
                mBlockInfoMap.get(String.valueOf(mBlockArray[endX][endY + 1][0])).isDrew = true;
                BlockRange tempRange = mBlockRangeMap.get(String.valueOf(mBlockArray[endX][endY + 1][0]));
                path.lineTo(tempRange.left + startX, tempRange.top + startY);
                mRange.putRangeXy((int) blockRange.left + startX, (int) blockRange.top + startY);
                moveToNextConnectTag(false, mRange, path, tag, tempRange, startX, startY, endX, endY + 1, true, false, false, false);
            } else {
                path.lineTo(blockRange.right + startX, blockRange.bottom + startY);
                mRange.putRangeXy((int) blockRange.right + startX, (int) blockRange.bottom + startY);
                moveToNextConnectTag(false, mRange, path, tag, blockRange, startX, startY, endX, endY, false, false, false, true);
            }
        } else if (isRight) {
            // From a bottom-right corner: if the right neighbour is in the region, jump to its
            // bottom-left and continue along its bottom; otherwise climb the right edge.
            if (endX != mBlockArray.length - 1 && isSameBlockStyleAndIsConnect(blockRange.tag, String.valueOf(mBlockArray[endX + 1][endY][0]))) {
                mBlockInfoMap.get(String.valueOf(mBlockArray[endX + 1][endY][0])).isDrew = true;
                BlockRange tempRange = mBlockRangeMap.get(String.valueOf(mBlockArray[endX + 1][endY][0]));
                path.lineTo(tempRange.left + startX, tempRange.bottom + startY);
                mRange.putRangeXy((int) blockRange.left + startX, (int) blockRange.bottom + startY);
                moveToNextConnectTag(false, mRange, path, tag, tempRange, startX, startY, endX + 1, endY, false, true, false, false);
            } else {
                path.lineTo(blockRange.right + startX, blockRange.top + startY);
                mRange.putRangeXy((int) blockRange.right + startX, (int) blockRange.top + startY);
                moveToNextConnectTag(false, mRange, path, tag, blockRange, startX, startY, endX, endY, false, false, true, false);
            }
        } else if (isTop) {
            // From a top-right corner: if the cell above is in the region, jump to its
            // bottom-right and climb its right edge; otherwise run left along the top.
            if (endY != 0 && isSameBlockStyleAndIsConnect(blockRange.tag, String.valueOf(mBlockArray[endX][endY - 1][0]))) {
                mBlockInfoMap.get(String.valueOf(mBlockArray[endX][endY - 1][0])).isDrew = true;
                BlockRange tempRange = mBlockRangeMap.get(String.valueOf(mBlockArray[endX][endY - 1][0]));
                path.lineTo(tempRange.right + startX, tempRange.bottom + startY);
                mRange.putRangeXy((int) blockRange.right + startX, (int) blockRange.bottom + startY);
                moveToNextConnectTag(false, mRange, path, tag, tempRange, startX, startY, endX, endY - 1, false, false, false, true);
            } else {
                path.lineTo(blockRange.left + startX, blockRange.top + startY);
                mRange.putRangeXy((int) blockRange.left + startX, (int) blockRange.top + startY);
                moveToNextConnectTag(false, mRange, path, tag, blockRange, startX, startY, endX, endY, true, false, false, false);
            }
        }
    }


    /**
     * 判断中间断掉的区域
     */
    private boolean isMiddleConnect(int x, int y) {
        // Border cells are never interior, since one of their four sides lies on the grid edge.
        if (x == 0 || y == 0 || x == mBlockArray.length - 1 || y == mBlockArray[0].length - 1) {
            return false;
        }
        int middleTag = mBlockArray[x][y][0];
        int topTag = mBlockArray[x][y - 1][0];          // 上
        // Any neighbour that is missing, unstyled, not connected or of another style means this
        // cell lies on the outline.
        if (isSameBlockStyleAndIsConnect(String.valueOf(middleTag), String.valueOf(topTag)) == false) {
            return false;
        }
        int bottomTag = mBlockArray[x][y + 1][0];       // 下
        if (isSameBlockStyleAndIsConnect(String.valueOf(middleTag), String.valueOf(bottomTag)) == false) {
            return false;
        }
        int leftTag = mBlockArray[x - 1][y][0];         // 左
        if (isSameBlockStyleAndIsConnect(String.valueOf(middleTag), String.valueOf(leftTag)) == false) {
            return false;
        }
        int rightTag = mBlockArray[x + 1][y][0];        // 右
        if (isSameBlockStyleAndIsConnect(String.valueOf(middleTag), String.valueOf(rightTag)) == false) {
            return false;
        }
        return true;
    }

    /**
     * 标记整个联通区域为已绘制
     */
    private void markConnectDrew(int x, int y) {
        // A 4-neighbour flood fill over cells that share the connected style. Callers pass only
        // cells that have info.
        String tag = String.valueOf(mBlockArray[x][y][0]);
        BlockInfo info = mBlockInfoMap.get(tag);
        // Stops at cells already marked, so shared neighbours are visited once and the recursion
        // ends.
        if (info.isDrew) {
            return;
        }
        info.isDrew = true;
        if (x > 0 && isSameBlockStyleAndIsConnect(tag, String.valueOf(mBlockArray[x - 1][y][0]))) {
            markConnectDrew(x - 1, y);
        }
        if (x < mBlockArray.length - 1 && isSameBlockStyleAndIsConnect(tag, String.valueOf(mBlockArray[x + 1][y][0]))) {
            markConnectDrew(x + 1, y);
        }
        if (y > 0 && isSameBlockStyleAndIsConnect(tag, String.valueOf(mBlockArray[x][y - 1][0]))) {
            markConnectDrew(x, y - 1);
        }
        if (y < mBlockArray[0].length - 1 && isSameBlockStyleAndIsConnect(tag, String.valueOf(mBlockArray[x][y + 1][0]))) {
            markConnectDrew(x, y + 1);
        }
    }

    /**
     * 判断两个区域的是否连接
     */
    private boolean isSameBlockStyleAndIsConnect(String tag, String movedTag) {
        // Both cells need info, a registered style and isConnect; empty cells never connect.
        if (mBlockInfoMap.get(tag) == null || mBlockStyleMap.get(mBlockInfoMap.get(tag).styleId) == null || mBlockStyleMap.get(mBlockInfoMap.get(tag).styleId).isConnect == false) {
            return false;
        }
        if (mBlockInfoMap.get(movedTag) == null || mBlockStyleMap.get(mBlockInfoMap.get(movedTag).styleId) == null || mBlockStyleMap.get(mBlockInfoMap.get(movedTag).styleId).isConnect == false) {
            return false;
        }
        // Connected only when both cells use the same styleId.
        return mBlockInfoMap.get(tag).styleId.equals(mBlockInfoMap.get(movedTag).styleId) ? true : false;
    }

    /**
     * 绘制默认的矩形
     */
    private void drawDefaultBlock(Canvas canvas, float left, float top, float right, float bottom) {
        // The outline straddles the rectangle edge.
        mDefaultBlockPaint.setColor(bsvDefaultStroke);
        mDefaultBlockPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, mDefaultBlockPaint);
        // 绘制内部
        mDefaultBlockPaint.setColor(bsvDefaultSolid);
        // The fill is drawn second, so it covers the inner half of the outline and only the outer
        // half stays visible.
        mDefaultBlockPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, mDefaultBlockPaint);
    }

    /**
     * 点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, taps fall through to the normal View handling.
        if (mOperationListener == null) {
            return super.onTouchEvent(event);
        }
        // A tap is reported on release only; the down and move events are consumed without a
        // callback.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            // HashMap order is not fixed. With a gap of 0 neighbours share an edge, so a point
            // exactly on it goes to whichever key comes first.
            Iterator<String> rangeIterator = mBlockRangeMap.keySet().iterator();
            while (rangeIterator.hasNext()) {
                String key = rangeIterator.next();
                BlockRange blockRange = mBlockRangeMap.get(key);
                // Edges are inclusive. Points in the padding or in the gaps match no cell and
                // cause no callback.
                if (x >= blockRange.left && x <= blockRange.right && y >= blockRange.top && y <= blockRange.bottom) {
                    BlockInfo blockInfo = mBlockInfoMap.get(key);
                    if (mOperationListener != null){
                        // blockInfo is null for a cell that has no info, and it is passed on as
                        // is.
                        mOperationListener.clickBlock(key, blockInfo);
                    }
                    break;
                }
            }
        }
        // Returns true for every event without calling super, so this view keeps the whole gesture
        // and the View's own click handling does not run.
        return true;
    }

    /**
     * Returns the live map; changes made through it show on the next draw, but no redraw is
     * requested for them.
     */
    public Map<String,BlockInfo> getBlockInfoMap(){
        return mBlockInfoMap;
    }

    /**
     * 添加显示的信息
     */
    public void addBlockInfo(String key,BlockInfo value){
        // The key should be the tag string of a cell; postInvalidate can be called from any
        // thread.
        mBlockInfoMap.put(key,value);
        postInvalidate();
    }

    /**
     * 移除显示的消息
     */
    public void removeBlockInfo(String key){
        // A removed key makes that cell draw as empty on the next frame.
        mBlockInfoMap.remove(key);
        postInvalidate();
    }

    /**
     * Bounding box of points, used to centre and fit text; -1 marks a side as not yet set.
     */
    private class Range {
        public float left = -1;
        public float right = -1;
        public float top = -1;
        public float bottom = -1;

        Range() {
        }

        /**
         * Copies one cell's bounds for centring its tag number.
         */
        Range(BlockRange blockRange) {
            this.left = blockRange.left;
            this.top = blockRange.top;
            this.right = blockRange.right;
            this.bottom = blockRange.bottom;
        }

        /**
         * The first point sets all four sides, because each side still holds -1; later points only
         * widen the box. Example: (10,20) then (50,5) give left 10, right 50, top 5, bottom 20.
         */
        public void putRangeXy(int x, int y) {
            if (left == -1) {
                this.left = x;
            }
            if (this.right == -1) {
                this.right = x;
            }
            if (this.top == -1) {
                this.top = y;
            }
            if (this.bottom == -1) {
                this.bottom = y;
            }
            this.left = Math.min(left, x);
            this.right = Math.max(right, x);
            this.top = Math.min(top, y);
            this.bottom = Math.max(bottom, y);
        }

        /**
         * Returns the centre as {x, y}; left 10 and right 50 give x = 30.
         */
        public float[] getMiddle() {
            float x = (this.left + this.right) / 2;
            float y = (this.top + this.bottom) / 2;
            return new float[]{x, y};
        }

        /**
         * Zero when only one point has been recorded.
         */
        public float getWidth() {
            return this.right - this.left;
        }

        public float getHeight() {
            return this.bottom - this.top;
        }
    }
}
