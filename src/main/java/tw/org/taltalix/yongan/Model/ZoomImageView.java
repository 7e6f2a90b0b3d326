/*
 * Draws its image through one Matrix, which three steps change. setFrame fits the image centered
 * in the view and resets the zoom, the scale detector multiplies the matrix around the pinch
 * point, and single-finger moves translate it. The scale field tracks the total zoom relative to
 * the fitted image. Both the clamp in onScale and the pan check in onTouchEvent read it.
 */
package tw.org.taltalix.yongan.Model;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view that two fingers zoom (up to four times) and one finger moves while zoomed.
 */
public class ZoomImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so the total stays between 1 and 4. Example: with scale 3.5
                // and a gesture factor of 1.5, the product 5.25 becomes 4, so the step is 4/3.5 ≈
                // 1.14 and the total lands exactly on 4.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling about the focus point keeps the spot under the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable image = getDrawable();
        // Refits only when the view's size changes and an image is present; the refit also resets
        // the zoom.
        if (changed && image != null) {
            matrix.setRectToRect(new RectF(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight()),
                    new RectF(0, 0, r - l, b - t), Matrix.ScaleToFit.CENTER);
            scale = 1f;
            setImageMatrix(matrix);
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // When the first pointer lifts during a two-finger gesture, the last position is read from
        // pointer 1, the one that stays. Otherwise the next one-finger move would jump by the
        // distance between the fingers.
        int finger = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Panning happens only while zoomed in.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX(finger);
        lastY = event.getY(finger);
        // Returning true keeps the view receiving the rest of each gesture after ACTION_DOWN.
        return true;
    }
}
