// Small replacement for PhotoView (only 1.2.4 is served, without the single-fling listener).
package uk.co.senab.photoview;

import android.view.MotionEvent;

/** Holds the listener type that PhotoView hands a fling to. */
public class PhotoViewAttacher {

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }
}
