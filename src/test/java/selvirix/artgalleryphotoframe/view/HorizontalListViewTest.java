/*
 * Checks that HorizontalListView reports the right adapter position for a tap made after the list
 * has been dragged sideways, driving it with hand-made touch events.
 */
package selvirix.artgalleryphotoframe.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import selvirix.artgalleryphotoframe.R;
import unnamed.StickerAdapter;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y is fixed at 40, inside the 80-high list, so only x changes between events.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 40, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 80);
    }

    @Test
    public void tapAfterASidewaysScrollReportsTheItemUnderTheFinger() {
        Context context = RuntimeEnvironment.getApplication();
        HorizontalListView list = new HorizontalListView(context, null);
        list.setAdapter(new StickerAdapter(context, new ArrayList<>(Arrays.asList(
                R.drawable.s2_1, R.drawable.s2_2, R.drawable.s2_4, R.drawable.s2_5, R.drawable.s2_6))));
        layOut(list);
        // A one-element array lets the lambda store the position; -1 stays if no click is
        // reported.
        int[] tapped = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);

        // Items are 64 wide: scrolled 100 to the left, the second one (64..128) lies at -36..28.
        touch(list, MotionEvent.ACTION_DOWN, 150);
        touch(list, MotionEvent.ACTION_MOVE, 50);
        touch(list, MotionEvent.ACTION_UP, 50);
        // Lays the list out again so its children take their scrolled places before the tap.
        layOut(list);
        // x 10 falls in the second item's -36..28, so position 1 is expected, where an unscrolled
        // list would give 0.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_UP, 10);
        assertEquals(1, tapped[0]);
    }
}
