/*
 * Pinch input goes to a ScaleGestureDetector whose listener keeps zoom and zoomMatrix in step,
 * while other touches fall through to normal view handling; returning to 1x sets FIT_CENTER.
 */
package pl.minerel.ui.components;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that zooms with a pinch (1x to 4x around the fingers). A tap still reaches the click
 * listener; at 1x the image keeps the scale type it was given.
 */
public class TouchImageView extends AppCompatImageView {

    private final ScaleGestureDetector scaleDetector;
    /**
     * Built up across gestures and applied only while the scale type is MATRIX.
     */
    private final Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..4, so at zoom 3.5 with a factor of 1.5 the product 5.25 becomes 4.
                float newZoom = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
                if (zoom == 1f && newZoom > 1f) {
                    // Copying the matrix the current scale type produced makes zooming start from
                    // the image as it is drawn now.
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Scales by the ratio of new to old zoom, so going from 2x to 3x scales the matrix
                // by 1.5 around the fingers' focus point.
                zoomMatrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = newZoom;
                setImageMatrix(zoomMatrix);
                if (zoom == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the event is consumed, so it doesn't also count as a tap.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
