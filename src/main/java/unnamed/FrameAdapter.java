/*
 * A StickerAdapter filled with the frames' thumbnail ids in list order, so adapter positions match
 * the FrameItem list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows each frame's thumbnail and marks the chosen one.
 */
public class FrameAdapter extends StickerAdapter {

    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, new ArrayList<Integer>());
        for (FrameItem item : items) {
            drawableIds.add(item.thumbResId);
        }
    }

    public void setSelectedFrame(int position) {
        // Only stores the position. The highlight appears once the list calls getView again, since
        // no observers are notified here.
        selected = position;
    }
}
