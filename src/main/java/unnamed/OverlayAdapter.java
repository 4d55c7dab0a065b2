/*
 * A StickerAdapter filled with the overlays' thumbnail ids in list order, so adapter positions
 * match the OverlayItem list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows each overlay's thumbnail and marks the chosen one.
 */
public class OverlayAdapter extends StickerAdapter {

    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        super(context, new ArrayList<Integer>());
        for (OverlayItem item : items) {
            drawableIds.add(item.thumbResId);
        }
    }

    public void setSelectedOverlay(int position) {
        // Only records the position. The highlight shows when rows are next built through getView,
        // since no observers are notified here.
        selected = position;
    }
}
