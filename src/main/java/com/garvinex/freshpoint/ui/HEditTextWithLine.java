/*
 * Draws horizontal ruled lines across an EditText, under the text it shows. Line color and stroke
 * width come from the constructor or the setters, and onDraw reads them on every pass, so a change
 * shows at the next redraw.
 */
package com.garvinex.freshpoint.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.EditText;

public class HEditTextWithLine extends EditText {

    /** 画笔颜色 **/
    private int lineColor;
    /** 画笔宽度 **/
    private float lineWidth;

    /**
     * 文本框构造函数
     *
     * @param context
     *            上下文
     */
    public HEditTextWithLine(Context context) {
        super(context);
        lineColor = Color.rgb(0xff, 0xfa, 0xcd);
        lineWidth = 2.0f;
    }

    /**
     * 文本框构造函数
     *
     * @param context
     *            上下文
     * @param lineColor
     *            线条颜色
     * @param lineWidth
     *            线条宽度
     */
    public HEditTextWithLine(Context context, int lineColor, float lineWidth) {
        super(context);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(lineWidth); // 线条宽度
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(lineColor); // 线条颜色

        int h = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        float fontSize = getTextSize();
        // The ruling is shifted down by a sixth of the text size, less 3 px. For example,
        // paddingTop 10 and text size 30 give 10 + 5 - 3 = 12.
        float top = paddingTop + fontSize / 6 - 3;

        // 获取线条数量
        int totalLineCount = (int) (h / fontSize); // 显示区最大行数

        int realLineCount = getLineCount(); // 实际行数

        int lineHeight = getLineHeight(); // 线条间距

        int maxLineCount = 0;

        // Enough rules are drawn to fill the view or to underline every real text line, whichever
        // count is larger. For example, height 300 and text size 30 give 10, so 14 text lines draw
        // 14 rules and 3 text lines still draw 10.
        if (realLineCount > totalLineCount)
            maxLineCount = realLineCount;
        else
            maxLineCount = totalLineCount;
        // Rule i sits at top + i * lineHeight, so the first rule lies one line height below top.
        // Each rule runs from the left padding to the width minus the right padding.
        for (int i = 1; i <= maxLineCount; i++) {
            canvas.drawLine(paddingLeft, top + i * lineHeight, getWidth()
                    - paddingRight, top + i * lineHeight, mPaint);
        }

    }

    /** 获取线条颜色 **/
    public int getLineColor() {
        return lineColor;
    }

    /**
     * 设置线条颜色
     *
     * @param lineColor
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /** 获取线条宽度 **/
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 设置线条宽度
     *
     * @param lineWidth
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

}
