// Stand-in for the PhotoView library (uk.co.senab.photoview.PhotoView), which no registry serves:
// an ImageView that a double tap zooms in and out around the tapped point.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float ZOOM = 2f;
    private final GestureDetector detector;
    private boolean zoomed;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only a double tap zooms in this stub, between fit and twice the size; PhotoView also
        // zooms on a pinch and pans a zoomed image when dragged.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomed = !zoomed;
                if (zoomed) {
                    Matrix m = new Matrix(getImageMatrix());
                    m.postScale(ZOOM, ZOOM, e.getX(), e.getY());
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(m);
                } else {
                    setScaleType(ScaleType.FIT_CENTER);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
