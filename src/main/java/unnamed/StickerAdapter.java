/*
 * A BaseAdapter over drawable resource ids in which an item's position is also its id. Each row is
 * an ImageView 64 dp wide and as tall as its parent, padded by a tenth of that width. The row
 * shows its resource and takes the highlight colour when it is the selected position. Subclasses
 * fill drawableIds and change selected directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import selvirix.artgalleryphotoframe.R;

/**
 * Shows one drawable a row. The frame and overlay lists use it for their thumbnails and mark the
 * chosen one through {@link #selected}.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference as passed in; subclasses add to it after construction.
     */
    final ArrayList<Integer> drawableIds;
    /**
     * The position drawn on the highlight colour, or -1 for none.
     */
    int selected = -1;

    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Example: at density 2 the row is 128 px wide, and padding is 12 px because 128 / 10
        // truncates to 12.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        int padding = size / 10;
        view.setLayoutParams(new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPadding(padding, padding, padding, padding);
        view.setImageResource(drawableIds.get(position));
        // Reused rows are recoloured every time, so a row that stops being the selected one goes
        // back to transparent.
        view.setBackgroundColor(position == selected
                ? context.getResources().getColor(R.color.custom_main) : Color.TRANSPARENT);
        return view;
    }
}
