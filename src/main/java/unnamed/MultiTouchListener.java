/*
 * A stateful touch listener. Each event updates the stored last finger position or finger spacing,
 * and the next move is applied as a difference from that value. One finger changes translation by
 * the raw-coordinate delta; two or more fingers change scale by the ratio of new spacing to old.
 * One instance tracks one gesture at a time.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two. Positions are read in screen
 * coordinates, which do not change when the view itself moves or scales.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX;
    private float lastY;
    private float lastSpacing;
    /**
     * Set when a finger lifts during a pinch, so the next one-finger move starts from where the
     * remaining finger is instead of jumping.
     */
    private boolean anchorNext;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Sets the baseline that the first one-finger move measures from.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline spacing for the pinch; the first two-finger move scales against it.
                lastSpacing = spacing(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                anchorNext = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(view, event);
                    // A zero baseline would divide by zero, so that move only records the spacing.
                    // Example: at scale 1, spacing growing from 100 to 150 px gives 1 * 150 / 100
                    // = 1.5. The same value goes to both axes, so the aspect ratio is kept.
                    if (lastSpacing > 0) {
                        float scale = view.getScaleX() * spacing / lastSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    lastSpacing = spacing;
                } else {
                    // After a pinch, lastX and lastY still hold the position from before it, so
                    // the first one-finger move only re-reads them.
                    if (!anchorNext) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    anchorNext = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    /**
     * The distance between the first two fingers on screen: the event's own coordinates are the
     * view's, which shrink as the view grows, so they are scaled back.
     */
    private static float spacing(View view, MotionEvent event) {
        // Reads pointer indexes 0 and 1, so it needs at least two pointers; it is only called on
        // pointer-down and on multi-pointer moves. Example: at scale 2, a local distance of 50 is
        // 100 px on screen.
        return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
