/*
 * Masks password entry: the EditText keeps the typed text but draws only one filled dot per
 * character. The dots sit over either a rounded box split into maxCount cells or a row of maxCount
 * short underlines, picked by psdType. Styled attributes are read first, then paints are built and
 * the length filter is set from maxCount. onSizeChanged derives cell width and dot positions from
 * the view size, which onDraw then uses. Every text change stores the new length and redraws. When
 * the length reaches maxCount, it hands the trimmed text to the finish listener and, if a compare
 * password was set, reports whether the two match.
 */
package com.valdanix.szhlw.resident.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valdanix.szhlw.resident.R;

/**
 * Description:钱包支付密码输入框
 */
public class PayPsdInputView extends AppCompatEditText {
    private Paint circlePaint;//圆点画笔
    private Paint bottomLinePaint;//底部下划线画笔
    private Paint borderPaint;//矩形边框画笔
    private Paint divideLinePaint;//矩形边框内隔断线画笔

    onInputFinishListener finishListener;
    private onPasswordListener mListener;
    private Context mContext;
    private int height;
    private int width;
    private int radius = 10;//密码圆点半径
    private int textLength = 0;//输入的长度
    private int maxCount = 6;//密码最大长度
    private int circleColor = Color.BLACK;//密码颜色
    private int bottomLineColor = Color.GRAY;//底部下划线颜色
    private int borderColor = Color.GRAY;//矩形边框颜色
    private int divideLineWidth = 2;//矩形边框内隔断线宽度
    private int divideLineColor = Color.GRAY;//矩形边框内隔断线颜色
    private int bottomLineLength;//底部下划线长度（适用于无边框样式）
    private RectF rectF = new RectF();
    private int psdType = 0;//输入框种类
    private static final int psdType_weChat = 0;//方框
    private static final int psdType_bottomLine = 1;//无边框下划线
    private int rectAngle = 0;//边框弧度

    private float startX;
    private float startY;
    private float cX;
    private int divideLineWStartX;//分割线的起点x坐标

    private String mComparePassword = null;//比较密码

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // getAtt must run before initPaint and setFilters, because the paints take their colors
        // and widths, and the length filter its limit, from the styled attributes.
        getAtt(attrs);
        initPaint();
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});//设置最大长度
    }

    private void getAtt(AttributeSet attrs) {
        TypedArray atts = mContext.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
        maxCount = atts.getInt(R.styleable.PayPsdInputView_psw_maxCount, maxCount);
        circleColor = atts.getColor(R.styleable.PayPsdInputView_psw_circleColor, circleColor);
        bottomLineColor = atts.getColor(R.styleable.PayPsdInputView_psw_bottomLineColor, bottomLineColor);
        // A missing attribute keeps the field default, so radius 10 and rectAngle 0 are used as
        // raw pixels, not dp.
        radius = atts.getDimensionPixelOffset(R.styleable.PayPsdInputView_psw_radius, radius);
        divideLineWidth = atts.getDimensionPixelSize(R.styleable.PayPsdInputView_psw_divideLineWidth, divideLineWidth);
        divideLineColor = atts.getColor(R.styleable.PayPsdInputView_psw_divideLineColor, divideLineColor);
        psdType = atts.getInt(R.styleable.PayPsdInputView_psw_psdType, psdType);
        rectAngle = atts.getDimensionPixelOffset(R.styleable.PayPsdInputView_psw_rectAngle, rectAngle);
        atts.recycle();
    }

    private void initPaint() {
        circlePaint = getPaint(5, Paint.Style.FILL, circleColor);
        bottomLinePaint = getPaint(2, Paint.Style.FILL, bottomLineColor);
        borderPaint = getPaint(3, Paint.Style.STROKE, borderColor);
        divideLinePaint = getPaint(divideLineWidth, Paint.Style.FILL, divideLineColor);
    }

    private Paint getPaint(int strokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // Example with w 600 and maxCount 6: cells are 100 wide, the first dot center is 50
        // (integer division before the float assignment), and each underline is 600 / 8 = 75 long.
        divideLineWStartX = w / maxCount;//分割线x坐标（集合图形绘制）点一开始的位置
        startX = w / maxCount / 2;//点一开始的位置 （单个图形绘制的）
        startY = h / 2;//点一开始的位置
        bottomLineLength = w / (maxCount + 2);//底部线条长度（集合图形绘制）
        rectF.set(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the EditText's own characters are not painted; a
        // psdType other than 0 or 1 draws no frame but still draws the dots.
        switch (psdType) {
            case psdType_weChat://边框型
                drawWeChatBorder(canvas);
                break;
            case psdType_bottomLine://下划线型
                drawBottomBorder(canvas);
                break;
        }
        drawPsdCircle(canvas);
    }

    /**
     * 边框形式
     *
     * @param canvas
     */
    private void drawWeChatBorder(Canvas canvas) {
        canvas.drawRoundRect(rectF, rectAngle, rectAngle, borderPaint);
        for (int i = 0; i < maxCount - 1; i++) {
            // Draws maxCount - 1 separators at whole multiples of the cell width, for example x =
            // 100, 200, 300, 400, 500 when the width is 600.
            canvas.drawLine(divideLineWStartX * (i + 1), 0, divideLineWStartX * (i + 1), height, divideLinePaint);
        }
    }

    //画底边线
    private void drawBottomBorder(Canvas canvas) {
        for (int i = 0; i < maxCount; i++) {
            // Cell centers step by 2 * startX, so underlines are centered at 50, 150, 250 and so
            // on, each spanning bottomLineLength / 2 either side.
            cX = startX + i * 2 * startX;
            canvas.drawLine(cX - bottomLineLength / 2, height, cX + bottomLineLength / 2, height, bottomLinePaint);
        }
    }

    private void drawPsdCircle(Canvas canvas) {
        for (int i = 0; i < textLength; i++) {
            // One dot per entered character, centered in its cell at half the view height, so dot
            // positions line up with the cells drawn above.
            canvas.drawCircle(startX + i * 2 * startX, startY, radius, circlePaint);
        }
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        textLength = text.toString().length();
        // Fires only when the length equals maxCount exactly; the length filter stops it from
        // going past that.
        if (textLength == maxCount) {
            if (finishListener != null) {
                finishListener.onFinish(getPasswordString());
            }
            // mListener is called without a null check; it is assigned together with
            // mComparePassword in setComparePassword, so a non-null password must come with a
            // non-null listener.
            if (mComparePassword!=null){
                if (TextUtils.equals(mComparePassword,getPasswordString())){
                    mListener.onEqual(getPasswordString());
                }else {
                    mListener.onDifference();
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any collapsed cursor is pushed to the end, so new characters always append and deletions
        // always remove the last one.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    /**
     * 获取输入的密码
     */
    public String getPasswordString() {
        // Trims surrounding whitespace, so both the finish listener and the comparison see the
        // text without leading or trailing spaces.
        return getText().toString().trim();
    }

    public interface onInputFinishListener {
        void onFinish(String password);
    }

    public interface onPasswordListener{
        void onEqual(String pwd);
        void onDifference();
    }

    /**
     * 对外公布接口方法
     *
     * @param finishListener
     */
    public void setOnInputFinishListener(onInputFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Comparison starts with the next text change that reaches maxCount; passing a null pwd turns
     * it off.
     */
    public void setComparePassword(String pwd, onPasswordListener listener){
        mComparePassword = pwd;
        mListener = listener;
    }
}
