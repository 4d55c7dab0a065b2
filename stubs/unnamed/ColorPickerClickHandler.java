// Stand-in for the colour-picker library's button handler, handed the chosen colour.
package unnamed;

import android.content.DialogInterface;

public interface ColorPickerClickHandler {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
