/*
 * Builds gradient shaders over the fixed six-colour list, sized to a width and height fixed at
 * construction. Each call makes a new Shader, and the Context is never read. Sizes below 1 become
 * 1, so a preview that has not been measured yet still gets a valid, if tiny, gradient.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Three colourful shaders for the text preview, each spanning the size it is given.
 */
public class TextShaderFactory {

    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    private final int width;
    private final int height;

    public TextShaderFactory(Context context, Point size) {
        width = Math.max(1, size.x);
        height = Math.max(1, size.y);
    }

    /**
     * A rainbow from the top left to the bottom right.
     */
    public Shader firstShader() {
        // With null positions the six colours are spread evenly along the diagonal, and CLAMP
        // extends the end colours beyond it.
        return new LinearGradient(0, 0, width, height, COLORS, null, Shader.TileMode.CLAMP);
    }

    /**
     * Rings of colour around the centre.
     */
    public Shader secondShader() {
        // The radius is half the longer side, for example 100 for a 200 by 80 size, and MIRROR
        // reflects the rings outside it.
        return new RadialGradient(width / 2f, height / 2f, Math.max(width, height) / 2f, COLORS, null,
                Shader.TileMode.MIRROR);
    }

    /**
     * Colours turning around the centre.
     */
    public Shader thirdShader() {
        return new SweepGradient(width / 2f, height / 2f, COLORS, null);
    }
}
