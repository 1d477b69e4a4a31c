/*
 * Displays the bitmap under a matrix built in two parts. setImageBitmapResetBase fits the bitmap
 * centred in the view as the base matrix, and center puts its shifts into the supplementary
 * matrix. applyMatrix combines the two and hands the result to the image and to every crop box.
 * Touches go to the crop box grabbed on press, which moves or resizes by the finger's movement
 * between events.
 */
package com.garvinex.freshpoint.ui.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the picture being cropped, fitted to the view, with the crop boxes over it. The image
 * matrix is a base matrix that fits the bitmap times a supplementary one for shifts.
 */
public class CropImageView extends ImageView {
    /** The CropActivity showing this view; touches are ignored while it saves. */
    public Context context;
    /**
     * Drawn in list order after the image. On a press, the first box in the list that reports a
     * hit takes the gesture.
     */
    public ArrayList<HighlightView> mHighlightViews = new ArrayList<HighlightView>();
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private Bitmap mBitmap;
    private Runnable mOnLayoutRunnable;
    private HighlightView mMotionHighlightView;
    private int mMotionEdge;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Before the first layout the view has no size, so the call is repeated from onLayout.
     */
    public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
        if (getWidth() <= 0) {
            // Only the latest bitmap is kept; a second call before layout replaces the pending
            // one.
            mOnLayoutRunnable = new Runnable() {
                public void run() {
                    setImageBitmapResetBase(bitmap, resetSupp);
                }
            };
            return;
        }
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        mBaseMatrix.reset();
        if (bitmap != null) {
            // Fits the whole bitmap. For example, a 2000x1000 bitmap in a 1080x1500 view scales by
            // min(0.54, 1.5) = 0.54 to 1080x540 and is shifted down by (1500-540)/2 = 480.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F,
                    (getHeight() - bitmap.getHeight() * scale) / 2F);
        }
        if (resetSupp) {
            mSuppMatrix.reset();
        }
        applyMatrix();
    }

    public void clear() {
        setImageBitmapResetBase(null, true);
    }

    /**
     * Reads the supplementary matrix only, so it is 1 while no extra scaling was applied, whatever
     * the fit scale.
     */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void center(boolean horizontal, boolean vertical) {
        if (mBitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mDisplayMatrix.mapRect(rect);
        // The shift that moves the mapped bitmap's left edge to where a centred one would start.
        float dx = horizontal ? (getWidth() - rect.width()) / 2F - rect.left : 0;
        float dy = vertical ? (getHeight() - rect.height()) / 2F - rect.top : 0;
        mSuppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public void add(HighlightView hv) {
        mHighlightViews.add(hv);
        invalidate();
    }

    public void remove(HighlightView hv) {
        mHighlightViews.remove(hv);
        invalidate();
    }

    private void applyMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        // Base first, then supplementary, so shifts in the supplementary matrix are in view
        // pixels.
        mDisplayMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDisplayMatrix);
        for (HighlightView hv : mHighlightViews) {
            hv.setMatrix(mDisplayMatrix);
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = mOnLayoutRunnable;
        if (r != null) {
            mOnLayoutRunnable = null;
            r.run();
        } else if (changed && mBitmap != null) {
            setImageBitmapResetBase(mBitmap, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView hv : mHighlightViews) {
            hv.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While saving, the gesture is not consumed, so no crop box can change during the save.
        if (((CropActivity) context).isSaving) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            for (HighlightView hv : mHighlightViews) {
                int edge = hv.getHit(event.getX(), event.getY());
                if (edge != HighlightView.GROW_NONE) {
                    mMotionEdge = edge;
                    mMotionHighlightView = hv;
                    break;
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mMotionHighlightView != null) {
                mMotionHighlightView.handleMotion(mMotionEdge, event.getX() - mLastX, event.getY() - mLastY);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mMotionHighlightView = null;
            break;
        }
        // Updated on every event, including the press, so each move delta is taken from the
        // previous event.
        mLastX = event.getX();
        mLastY = event.getY();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
