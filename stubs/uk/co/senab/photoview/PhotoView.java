// Small replacement for PhotoView (only 1.2.4 is served, without the single-fling listener).
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An ImageView that hands each single-finger fling to its listener. */
public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnSingleFlingListener flingListener;
    private final GestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return flingListener != null && flingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public void setOnSingleFlingListener(PhotoViewAttacher.OnSingleFlingListener listener) {
        this.flingListener = listener;
    }

    /**
     * Only flings are detected here: unlike the library's PhotoView there is no pinch or
     * double-tap zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
