package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn through its own matrix, so that GalleryView can zoom and pan it. The image
 * starts fitted to the view and centred; getScale is the matrix scale, so getScale times
 * getImageWidth is the width on screen.
 */
public class ZoomImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    /** The scale that fits the whole image into the view. */
    private float mScaleRate = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view and centres it. */
    private void fitImage() {
        if (getDrawable() == null || getWidth() == 0 || getImageWidth() <= 0 || getImageHeight() <= 0) {
            return;
        }
        mScaleRate = Math.min(getWidth() / getImageWidth(), getHeight() / getImageHeight());
        mMatrix.setScale(mScaleRate, mScaleRate);
        center();
    }

    public float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getScaleRate() {
        return mScaleRate;
    }

    public float getImageWidth() {
        Drawable d = getDrawable();
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    public float getImageHeight() {
        Drawable d = getDrawable();
        return d == null ? 0 : d.getIntrinsicHeight();
    }

    public void postTranslate(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    /** Zooms to the given scale about (centerX, centerY), keeping the image on screen. */
    public void zoomTo(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        mMatrix.postScale(delta, delta, centerX, centerY);
        center();
    }

    /** The same, animated over durationMs. */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float startScale = getScale();
        final long startTime = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                zoomTo(startScale + (scale - startScale) * t / durationMs, centerX, centerY);
                if (t < durationMs) {
                    postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Centres the image on each axis where it is smaller than the view, and elsewhere moves it
     * so that no gap shows at an edge.
     */
    private void center() {
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        float dx = offset(mValues[Matrix.MTRANS_X], getImageWidth() * scale, getWidth());
        float dy = offset(mValues[Matrix.MTRANS_Y], getImageHeight() * scale, getHeight());
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    private static float offset(float start, float size, float view) {
        if (size < view) {
            return (view - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (start + size < view) {
            return view - (start + size);
        }
        return 0;
    }
}
