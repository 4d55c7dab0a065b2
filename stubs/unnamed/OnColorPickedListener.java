// Stand-in for the colour-picker library's listener, told each colour that a touch on the wheel picks.
package unnamed;

public interface OnColorPickedListener {
    void onColorPicked(int selectedColor);
}
