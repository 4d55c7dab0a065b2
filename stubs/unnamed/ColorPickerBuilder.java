// Stand-in for the colour-picker library's dialog builder: a working replacement written for this
// app. The dialog shows a ColorWheelView and, when asked, the chosen colour as hex text that can
// also be typed; its positive button hands the chosen colour on.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Until build(), the methods only keep settings in fields; build() then ties a wheel and a hex
 * field to the one selectedColor field, which both can change. A wheel touch sets it, writes it
 * into the field as #AARRGGBB, even when the field is hidden, and tells the picked listener; text
 * that Color.parseColor accepts sets it too. The positive button reads it when pressed and passes
 * it alone and as a one-element array.
 */
public class ColorPickerBuilder {

    private final Context context;
    private int selectedColor;
    private int density = 10;
    private OnColorPickedListener pickedListener;
    private String positiveText;
    private ColorPickerClickHandler positiveHandler;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;

    private ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * Only {@link ColorWheelView.WheelType#CIRCLE} exists, so there is nothing to keep.
     */
    public ColorPickerBuilder wheelType(ColorWheelView.WheelType wheelType) {
        return this;
    }

    public ColorPickerBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerBuilder setOnColorPickedListener(OnColorPickedListener listener) {
        pickedListener = listener;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorPickerClickHandler handler) {
        positiveText = text;
        positiveHandler = handler;
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ColorWheelView wheel = new ColorWheelView(context, density);
        layout.addView(wheel);
        final EditText colorEdit = new EditText(context);
        colorEdit.setTextColor(colorEditTextColor);
        colorEdit.setText(toHex(selectedColor));
        colorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    selectedColor = Color.parseColor(s.toString());
                } catch (IllegalArgumentException e) {
                    // Not a whole colour yet: the choice stays as it was.
                }
            }
        });
        if (showColorEdit) {
            layout.addView(colorEdit);
        }
        wheel.setOnColorPickedListener(new OnColorPickedListener() {
            @Override
            public void onColorPicked(int color) {
                selectedColor = color;
                colorEdit.setText(toHex(color));
                if (pickedListener != null) {
                    pickedListener.onColorPicked(color);
                }
            }
        });
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveHandler.onClick(dialog, selectedColor, new Integer[]{selectedColor});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    private static String toHex(int color) {
        return String.format("#%08X", color);
    }
}
