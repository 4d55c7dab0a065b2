/*
 * A minimal adapter view that rebuilds all of its children on every layout pass. Each adapter item
 * is created anew, measured at the view's full height and placed next to the previous one, with
 * the whole row shifted left by the scroll offset. Gesture callbacks change that offset and
 * request a layout, so scrolling works by laying out again rather than by scrolling the canvas.
 * Data changes in the registered adapter trigger the same rebuild. Every item becomes a child, so
 * a child's index equals its adapter position.
 */
package selvirix.artgalleryphotoframe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's views out in one row, left to right. A finger drag scrolls the row sideways
 * when it is wider than the view, and a tap reports the tapped item to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How far the row is scrolled to the left, kept between 0 and the part that does not fit.
     */
    private int scrollOffset;

    /**
     * Registered only on the current adapter. Any change re-runs onLayout, which rebuilds every
     * child from the adapter.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector go on to deliver scroll and tap
                // events for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a drag to the left adds to
                // the offset. Example: a finger moving from 200 to 150 gives 50, and the offset
                // grows by 50. The range is clamped in onLayout.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child edges already include the scroll offset, so the tap's x is compared to
                // them directly and y is ignored. The child index is passed as the adapter
                // position, because every item is laid out as a child.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes stop triggering layouts here. The new
        // adapter is registered without a null check, so it must be non-null.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        // A new adapter always starts scrolled to its first item.
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are dropped and recreated from the adapter on each pass with no recycling, so
        // getView always receives null as convertView.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        int rowWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items that have no layout params take their natural width and the full height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // A non-negative width is used as an exact pixel size. WRAP_CONTENT and MATCH_PARENT
            // are negative constants, so both fall to UNSPECIFIED and the item takes its preferred
            // width. The height is always forced to the view's height.
            child.measure(params.width >= 0
                            ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            rowWidth += child.getMeasuredWidth();
        }
        // Keeps the offset between 0 and the overflow. Example: items totalling 640 px in a 480 px
        // view allow 0 to 160, so an offset of 200 becomes 160. When the row fits, the overflow is
        // negative and Math.max makes the offset 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, rowWidth - (right - left)));
        // The first child starts left of the view by the offset, and each later child starts at
        // the previous child's right edge.
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its result decides whether this view keeps the
        // gesture.
        return gestureDetector.onTouchEvent(event);
    }
}
