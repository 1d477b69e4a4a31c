/*
 * Keeps a crop box as a RectF in bitmap coordinates and as a screen rectangle mapped through a
 * copy of the view's matrix. setup must run before any other call. setMatrix and handleMotion
 * recompute the screen rectangle whenever either side changes. getHit turns a touch into edge
 * flags, handleMotion applies finger movement in bitmap units, and draw dims everything outside
 * the box and outlines it.
 */
package com.garvinex.freshpoint.ui.cropimage;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box drawn over a CropImageView. The box is kept in image coordinates and mapped to the
 * screen with the view's image matrix; it can be moved, or resized by its edges.
 */
public class HighlightView {
    /**
     * Bit flags, so a corner combines two edges, e.g. GROW_LEFT | GROW_TOP = 5. MOVE is only ever
     * used on its own.
     */
    static final int GROW_NONE = 0;
    static final int GROW_LEFT = 1;
    static final int GROW_RIGHT = 2;
    static final int GROW_TOP = 4;
    static final int GROW_BOTTOM = 8;
    static final int MOVE = 16;
    private static final float HYSTERESIS = 20F;
    /**
     * Smallest crop side, in bitmap pixels, since it is checked against the box before mapping.
     */
    private static final float MIN_SIZE = 25F;

    private final View mContext;
    private Matrix mMatrix;
    private Rect mDrawRect;
    private RectF mImageRect;
    private RectF mCropRect;
    private boolean mCircle;
    private boolean mMaintainAspectRatio;
    private float mAspect;
    private boolean mIsFocused;
    private final Paint mDimPaint = new Paint();
    private final Paint mOutlinePaint = new Paint();

    public HighlightView(View context) {
        mContext = context;
        mDimPaint.setARGB(125, 50, 50, 50);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(3F);
        mOutlinePaint.setAntiAlias(true);
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        mMatrix = new Matrix(m);
        mImageRect = new RectF(imageRect);
        // Kept by reference, unlike the matrix and image bounds, so the caller's RectF moves with
        // the box.
        mCropRect = cropRect;
        mCircle = circle;
        mMaintainAspectRatio = circle || maintainAspectRatio;
        // A fixed-ratio resize holds the starting box's width-to-height ratio.
        mAspect = cropRect.width() / cropRect.height();
        mDrawRect = computeLayout();
    }

    public void setFocus(boolean f) {
        mIsFocused = f;
    }

    /**
     * The box in the bitmap's own pixels.
     */
    public Rect getCropRect() {
        return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
    }

    void setMatrix(Matrix m) {
        mMatrix.set(m);
        mDrawRect = computeLayout();
    }

    private Rect computeLayout() {
        RectF r = new RectF(mCropRect);
        mMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    void draw(Canvas canvas) {
        Rect v = new Rect();
        mContext.getDrawingRect(v);
        // Four strips dim the view around the box: full width above and below it, then left and
        // right between its top and bottom.
        canvas.drawRect(v.left, v.top, v.right, mDrawRect.top, mDimPaint);
        canvas.drawRect(v.left, mDrawRect.bottom, v.right, v.bottom, mDimPaint);
        canvas.drawRect(v.left, mDrawRect.top, mDrawRect.left, mDrawRect.bottom, mDimPaint);
        canvas.drawRect(mDrawRect.right, mDrawRect.top, v.right, mDrawRect.bottom, mDimPaint);
        mOutlinePaint.setColor(mIsFocused ? 0xFFFF8A00 : 0xFF000000);
        if (mCircle) {
            canvas.drawOval(new RectF(mDrawRect), mOutlinePaint);
        } else {
            canvas.drawRect(mDrawRect, mOutlinePaint);
        }
    }

    /**
     * Which edges (or the inside) a touch at x, y on the screen grabs.
     */
    int getHit(float x, float y) {
        Rect r = mDrawRect;
        boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
        boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
        int edge = GROW_NONE;
        // Example: for a box from 100,100 to 300,300, a touch at 105,105 is within 20 of both left
        // and top and gives 5. At 200,200 it hits no edge and gives MOVE, and at 200,330 it gives
        // GROW_NONE.
        if (Math.abs(r.left - x) < HYSTERESIS && vertical) edge |= GROW_LEFT;
        if (Math.abs(r.right - x) < HYSTERESIS && vertical) edge |= GROW_RIGHT;
        if (Math.abs(r.top - y) < HYSTERESIS && horizontal) edge |= GROW_TOP;
        if (Math.abs(r.bottom - y) < HYSTERESIS && horizontal) edge |= GROW_BOTTOM;
        if (edge == GROW_NONE && r.contains((int) x, (int) y)) edge = MOVE;
        return edge;
    }

    /**
     * Moves or resizes the box by a screen distance; the box stays inside the image.
     */
    void handleMotion(int edge, float dx, float dy) {
        // Converts screen units to bitmap units. For example, a box 400 bitmap pixels wide drawn
        // 200 pixels wide turns a 10 pixel drag into 20. The max avoids dividing by zero.
        dx *= mCropRect.width() / Math.max(1, mDrawRect.width());
        dy *= mCropRect.height() / Math.max(1, mDrawRect.height());
        if (edge == MOVE) {
            mCropRect.offset(dx, dy);
            // Pushes the box back inside the image on each side it crossed; for example, a left
            // edge at -15 with the image at 0 moves it right by 15.
            mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left), Math.max(0, mImageRect.top - mCropRect.top));
            mCropRect.offset(Math.min(0, mImageRect.right - mCropRect.right), Math.min(0, mImageRect.bottom - mCropRect.bottom));
        } else {
            RectF r = new RectF(mCropRect);
            if ((edge & GROW_LEFT) != 0) r.left += dx;
            if ((edge & GROW_RIGHT) != 0) r.right += dx;
            if ((edge & GROW_TOP) != 0) r.top += dy;
            if ((edge & GROW_BOTTOM) != 0) r.bottom += dy;
            if (mMaintainAspectRatio) {
                // A side edge fixes the width and the height follows it; a top or bottom edge
                // fixes the height and the width follows.
                if ((edge & (GROW_LEFT | GROW_RIGHT)) != 0) {
                    r.bottom = r.top + r.width() / mAspect;
                } else {
                    r.right = r.left + r.height() * mAspect;
                }
            }
            // A resize that would go below MIN_SIZE or leave the image is dropped whole, leaving
            // the box as it was rather than clamping it.
            if (r.width() >= MIN_SIZE && r.height() >= MIN_SIZE && mImageRect.contains(r)) {
                mCropRect.set(r);
            }
        }
        mDrawRect = computeLayout();
        mContext.invalidate();
    }
}
