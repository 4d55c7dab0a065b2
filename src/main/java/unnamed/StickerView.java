/*
 * Draws one bitmap at a stored left/top offset inside the full view, and drags move that offset
 * rather than the view. Placement waits until both a bitmap and a laid-out width exist, so
 * whichever of setBitmap and onSizeChanged comes second does the centring. A touch-down either
 * deletes the layer, enters edit mode and raises it, or refuses the gesture. Every decision is
 * reported through OperationListener, which must be set before the first touch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A movable layer over the picture: one bitmap, at first centred in the view. In edit mode it has
 * a frame with a delete corner at its top left. It takes only the touches that land on its bitmap
 * or, in edit mode, on its delete corner, so the views below it get the rest.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDelete();

        void onEdit(StickerView stickerView);

        void onBringToTop(StickerView stickerView);
    }

    private Bitmap bitmap;
    private float left;
    private float top;
    /**
     * True once the bitmap has been centred. setBitmap clears it so a new bitmap is centred again,
     * while later size changes leave a dragged layer where it is.
     */
    private boolean placed;
    private boolean inEdit;
    private float lastX;
    private float lastY;
    private OperationListener operationListener;
    /**
     * Radius of the drawn delete corner and of its touch area: 12 dp, for example 24 px at density
     * 2.
     */
    private final float cornerRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        cornerRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeInCentre();
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    private void placeInCentre() {
        if (!placed && bitmap != null && getWidth() > 0) {
            // Example: a 64 px bitmap in a 480 by 800 view gets left 208 and top 368. A bitmap
            // wider than the view gets a negative left and is cut off on both sides.
            left = (getWidth() - bitmap.getWidth()) / 2f;
            top = (getHeight() - bitmap.getHeight()) / 2f;
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            // The circle is centred on the bitmap's top-left point, so three quarters of it lie
            // outside the bitmap.
            canvas.drawCircle(left, top, cornerRadius, paint);
            paint.setColor(Color.WHITE);
            float arm = cornerRadius / 2;
            canvas.drawLine(left - arm, top - arm, left + arm, top + arm, paint);
            canvas.drawLine(left - arm, top + arm, left + arm, top - arm, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete check comes before the bounds check because most of the corner lies
                // outside the bitmap and would otherwise be refused.
                if (inEdit && Math.hypot(x - left, y - top) <= cornerRadius) {
                    operationListener.onDelete();
                    return true;
                }
                // Returning false on down refuses the whole gesture, so the parent offers it to
                // the views below this one.
                if (x < left || y < top || x > left + bitmap.getWidth() || y > top + bitmap.getHeight()) {
                    return false;
                }
                // onEdit is reported only when entering edit mode; a touch on a layer already in
                // edit mode still raises it.
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                // Makes this view its parent's last child, so it is drawn and hit-tested above its
                // siblings.
                bringToFront();
                operationListener.onBringToTop(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // The view itself never moves, so view coordinates stay stable between events.
                // Example: going from (100, 100) to (110, 95) shifts the bitmap 10 right and 5 up.
                left += x - lastX;
                top += y - lastY;
                invalidate();
                break;
        }
        // Updated for every event handled here, including down, so the first move measures from
        // the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
