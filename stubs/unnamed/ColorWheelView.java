// Stand-in for the colour-picker library's wheel: a working replacement written for this app. It
// draws rings of colour, hue going round and saturation growing outwards, and a touch picks the
// colour under the finger.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

    /**
     * The wheel's shape. This replacement draws the circle, the only one the app asks for.
     */
    public enum WheelType {
        CIRCLE
    }

    private final int density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickedListener listener;

    /**
     * @param density how many rings the wheel has; each ring has twice as many colours
     */
    public ColorWheelView(Context context, int density) {
        super(context);
        this.density = density;
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    private int segments() {
        return density * 2;
    }

    private int colorOf(int ring, int segment) {
        return Color.HSVToColor(new float[]{segment * 360f / segments(), (ring + 1f) / density, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float sweep = 360f / segments();
        // Outer rings first, each as whole wedges that the next ring in covers up to its edge.
        for (int ring = density - 1; ring >= 0; ring--) {
            float radius = centre * (ring + 1) / density;
            for (int segment = 0; segment < segments(); segment++) {
                paint.setColor(colorOf(ring, segment));
                canvas.drawArc(centre - radius, centre - radius, centre + radius, centre + radius,
                        segment * sweep, sweep, true, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float centre = getWidth() / 2f;
        float dx = event.getX() - centre;
        float dy = event.getY() - centre;
        double distance = Math.hypot(dx, dy) / centre;
        if (distance < 1 && listener != null) {
            int ring = (int) (distance * density);
            double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
            listener.onColorPicked(colorOf(ring, (int) (angle * segments() / 360)));
        }
        return true;
    }
}
