/*
 * An ArrayAdapter over Typeface objects that lets the platform spinner row layout build each row.
 * It then overwrites the row's text with the fixed word and applies that row's typeface. The
 * drop-down list uses the same rendering, so closed and open spinner rows look alike.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font list of the text tool: each row shows the same word in its own font.
 */
public class FontAdapter extends ArrayAdapter<Typeface> {

    private final String word;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String word) {
        super(context, android.R.layout.simple_spinner_item, fonts);
        this.word = word;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and fills it with the item's toString text;
        // the next lines replace that text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(word);
        view.setTypeface(getItem(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
