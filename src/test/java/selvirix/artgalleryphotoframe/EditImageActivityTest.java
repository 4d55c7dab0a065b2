/*
 * Robolectric tests that drive EditImageActivity through its buttons, list taps and raw touch
 * events. They then check the views, dialogs, toasts and AppState fields it leaves behind. Each
 * test starts from a freshly created activity with a random-coloured photo in
 * AppState.selectedBitmap. Helpers click views, build touches and run the main looper so posted
 * work finishes before the assertions. A layer's edit mode is judged from the pixels it draws, not
 * from its fields.
 */
package selvirix.artgalleryphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Random;
import java.util.function.IntPredicate;

import selvirix.artgalleryphotoframe.view.HorizontalListView;
import unnamed.AppState;
import unnamed.ColorWheelView;
import unnamed.FontProvider;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    /**
     * Ids of every filter button, which the filter test clicks in this order.
     */
    private static final int[] FILTERS = {R.id.iv_filter_Gray, R.id.iv_filter_Relief, R.id.iv_filter_OldTV,
            R.id.iv_filter_Pixelate, R.id.iv_filter_Neon, R.id.iv_filter_Oilpainting, R.id.iv_filter_Averageblur,
            R.id.iv_filter_sharpen, R.id.iv_filter_oldphoto, R.id.iv_filter_Block, R.id.iv_filter_Invertthecolors,
            R.id.iv_filter_gaussianblur, R.id.iv_filter_HDR, R.id.iv_filter_Lomo, R.id.iv_filter_light,
            R.id.iv_filter_Gothamstyle, R.id.iv_filter_Motionblur, R.id.iv_filter_sketchstyle, R.id.iv_filter_softglow};

    private Bitmap photo;
    private EditImageActivity activity;
    private FrameLayout mainFrame;

    /**
     * A photo of random colours, so that every filter changes it.
     */
    @Before
    public void openEditor() {
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same photo on every run, and ORing in 0xFF000000 makes each pixel
        // fully opaque.
        Random random = new Random(1);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                photo.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        AppState.selectedBitmap = photo;
        // The photo is placed in AppState before the activity is created, the same state
        // MainActivity leaves before starting the editor.
        activity = Robolectric.setupActivity(EditImageActivity.class);
        mainFrame = activity.findViewById(R.id.frame_fl_Main);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs queued main-thread work so the click's effects are in place before asserting.
        idle();
    }

    private static void idle() {
        // Robolectric's paused main looper holds posted work until idle runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the final 0 is the meta state. Coordinates
        // are in the receiving view's own space.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch because MotionEvent.obtain takes events from a shared pool.
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void tapItem(int listId, int position) {
        View item = ((HorizontalListView) activity.findViewById(listId)).getChildAt(position);
        // Taps the middle of the item's horizontal span. Item edges are already relative to the
        // list, so they are used as they are.
        tap(activity.findViewById(listId), (item.getLeft() + item.getRight()) / 2f, item.getHeight() / 2f);
    }

    private static Bitmap drawableBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * A layer in edit mode draws its delete corner in pure red, which no sticker uses.
     */
    private static boolean inEdit(View layer) {
        // Stops at the first pure-red pixel found.
        return draws(layer, color -> color == Color.RED);
    }

    private static boolean draws(View view, IntPredicate pixel) {
        // Draws the view into a bitmap of its own size, so only what the view paints is tested. A
        // zero width or height would make createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (pixel.test(drawn.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void frameToolUnlocksTheToolsAndShowsTheTappedFrame() {
        // Choosing an overlay before any frame is refused with a toast, and its footer stays
        // hidden.
        click(R.id.iv_OverLay);
        assertEquals("Plese Select  Frame", ShadowToast.getTextOfLatestToast());
        assertFalse(isVisible(activity.findViewById(R.id.overlay_ll_Footer)));

        click(R.id.iv_slice);
        HorizontalListView frames = activity.findViewById(R.id.grid_Frame);
        assertEquals(18, frames.getAdapter().getCount());
        // Tapping position 1 must put the matching frame drawable in iv_Frame and paint that row
        // in the highlight colour.
        tapItem(R.id.grid_Frame, 1);
        ImageView frame = activity.findViewById(R.id.iv_Frame);
        assertTrue(drawableBitmap(frame).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img16)));
        assertEquals(activity.getResources().getColor(R.color.custom_main),
                ((android.graphics.drawable.ColorDrawable) frames.getChildAt(1).getBackground()).getColor());

        // Next swaps the frame footer for the main tool footer.
        click(R.id.frame_Next);
        assertTrue(isVisible(activity.findViewById(R.id.ll_Footer)));
        assertFalse(isVisible(activity.findViewById(R.id.frame_ll_Footer)));
    }

    @Test
    public void overlayToolShowsTheTappedOverlayAtTheChosenOpacity() {
        // Opening the frame tool first is what lets the overlay tool open; the first test shows it
        // refused otherwise.
        click(R.id.iv_slice);
        click(R.id.iv_OverLay);
        assertTrue(isVisible(activity.findViewById(R.id.overlay_ll_Footer)));
        assertEquals(19, ((HorizontalListView) activity.findViewById(R.id.grid_Overlay)).getAdapter().getCount());
        tapItem(R.id.grid_Overlay, 1);
        ImageView overlay = activity.findViewById(R.id.iv_overlay_effect);
        assertTrue(drawableBitmap(overlay).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ef23)));
        // A freshly chosen overlay starts at alpha 125.
        assertEquals(125, overlay.getImageAlpha());

        ((SeekBar) activity.findViewById(R.id.opacity)).setProgress(80);
        // Both values fit alpha equal to progress times 2.5: progress 80 gives 200, and 125 would
        // be progress 50.
        assertEquals(200, overlay.getImageAlpha());
    }

    @Test
    public void everyFilterShowsAFilteredCopyOfTheUntouchedPhoto() {
        // A frozen copy taken before any filter runs, to prove the filters work on copies.
        Bitmap original = photo.copy(Bitmap.Config.ARGB_8888, false);
        click(R.id.iv_slice);
        click(R.id.iv_Filter);
        assertTrue(isVisible(activity.findViewById(R.id.filter_ll_Footer)));
        ImageView mainImage = activity.findViewById(R.id.iv_main_img);
        for (int id : FILTERS) {
            click(id);
            Bitmap shown = drawableBitmap(mainImage);
            String name = activity.getResources().getResourceEntryName(id);
            // Each filter must keep the photo's width, change the pixels shown and leave the
            // AppState photo untouched. The resource entry name labels any failure.
            assertEquals(name, photo.getWidth(), shown.getWidth());
            assertFalse(name, shown.sameAs(original));
            assertTrue(name, photo.sameAs(original));
        }
    }

    private Dialog openTextDialog() {
        click(R.id.iv_slice);
        click(R.id.iv_Text);
        return ShadowDialog.getLatestDialog();
    }

    private static void typeText(Dialog dialog, String text) {
        // Opens the edit layer before typing the text and confirms with done.
        dialog.findViewById(R.id.edittxt).performClick();
        ((EditText) dialog.findViewById(R.id.ET_text)).setText(text);
        dialog.findViewById(R.id.ed_done).performClick();
        idle();
    }

    @Test
    public void textToolTurnsTheStyledTextIntoALayer() {
        Dialog dialog = openTextDialog();
        dialog.findViewById(R.id.edittxt).performClick();
        assertTrue(isVisible(dialog.findViewById(R.id.ll_Editlayer)));
        dialog.findViewById(R.id.ed_done).performClick();
        // Pressing done with empty text sets an error on the field instead of accepting it.
        assertEquals("Please Enter Text", ((EditText) dialog.findViewById(R.id.ET_text)).getError().toString());

        typeText(dialog, "Hello");
        TextView preview = dialog.findViewById(R.id.TV_Text);
        assertEquals("Hello", preview.getText().toString());
        ((Spinner) dialog.findViewById(R.id.spinnerFont)).setSelection(3);
        idle();
        assertEquals(FontProvider.fourthFont(activity), preview.getTypeface());
        ((SeekBar) dialog.findViewById(R.id.size)).setProgress(50);
        // The seek bar's progress is the text size in sp, so the expected pixels are progress
        // times scaledDensity; for example, 50 * 2 = 100 px at scale 2.
        assertEquals(50 * activity.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);
        ((RadioGroup) dialog.findViewById(R.id.rg)).check(R.id.rb_emboss);
        assertTrue(preview.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        dialog.findViewById(R.id.btn).performClick();
        // btn sets a shader on the preview's paint.
        assertNotNull(preview.getPaint().getShader());

        int children = mainFrame.getChildCount();
        // Closing the dialog must add the styled text as one new StickerView at the end of the
        // frame's children. That layer must draw some non-transparent pixels.
        dialog.findViewById(R.id.dailog_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(children + 1, mainFrame.getChildCount());
        assertTrue(mainFrame.getChildAt(children) instanceof StickerView);
        assertTrue(draws(mainFrame.getChildAt(children), color -> Color.alpha(color) > 0));
    }

    @Test
    public void colourButtonNeedsTextThenColoursItWithThePickedColour() {
        Dialog dialog = openTextDialog();
        dialog.findViewById(R.id.colorpic).performClick();
        // Without text, the colour button only shows a toast.
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());

        typeText(dialog, "Hello");
        dialog.findViewById(R.id.colorpic).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel sits somewhere inside the dialog's view tree, so a depth-first search finds
        // it.
        ColorWheelView wheel = findWheel(picker.getWindow().getDecorView());
        // Half the width serves as both centre coordinates, which takes the wheel to be square.
        // 1.95 times it lands 97.5% of the way to the right edge.
        float centre = wheel.getWidth() / 2f;
        // The outer ring at three o'clock holds hue 0 at full saturation.
        tap(wheel, centre * 1.95f, centre);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button applies the picked colour to the preview text.
        assertEquals(Color.RED, ((TextView) dialog.findViewById(R.id.TV_Text)).getCurrentTextColor());
    }

    private static ColorWheelView findWheel(View view) {
        if (view instanceof ColorWheelView) {
            return (ColorWheelView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorWheelView wheel = findWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        // Null when no descendant is a wheel.
        return null;
    }

    @Test
    public void stickersBecomeLayersThatEditOneAtATimeAndDelete() {
        click(R.id.iv_slice);
        click(R.id.iv_Sticker);
        assertEquals(29, ((HorizontalListView) activity.findViewById(R.id.stickergallary)).getAdapter().getCount());
        int children = mainFrame.getChildCount();
        // Each tap on a gallery item adds one layer. The newest layer is left in edit mode, and
        // the earlier one leaves it.
        tapItem(R.id.stickergallary, 0);
        tapItem(R.id.stickergallary, 1);
        assertEquals(children + 2, mainFrame.getChildCount());
        View first = mainFrame.getChildAt(children);
        View second = mainFrame.getChildAt(children + 1);
        assertFalse(inEdit(first));
        assertTrue(inEdit(second));

        // A tap near the frame's corner, away from the centred stickers, takes the edited layer
        // out of edit mode.
        tap(mainFrame, 2, 2);
        assertFalse(inEdit(second));

        // A touch on the top layer's sticker puts it in edit mode; its delete corner then removes it.
        float left = (second.getWidth() - 64) / 2f;
        // The sticker bitmap is taken to be 64 px square, matching StickerView's centring formula.
        // The tap at +32 hits the bitmap's middle, and the tap at (left, top) hits the centre of
        // the delete corner.
        float top = (second.getHeight() - 64) / 2f;
        tap(mainFrame, left + 32, top + 32);
        assertTrue(inEdit(second));
        tap(mainFrame, left, top);
        assertEquals(children + 1, mainFrame.getChildCount());
        // Deleting the top layer leaves the earlier layer at its index.
        assertEquals(first, mainFrame.getChildAt(children));
    }

    @Test
    public void oneFingerDragsThePhoto() {
        ImageView mainImage = activity.findViewById(R.id.iv_main_img);
        float x = (mainImage.getLeft() + mainImage.getRight()) / 2f;
        float y = (mainImage.getTop() + mainImage.getBottom()) / 2f;
        // Dispatched to the frame at the photo's centre; no sticker layer exists yet, so the photo
        // takes the drag.
        touch(mainFrame, MotionEvent.ACTION_DOWN, x, y);
        touch(mainFrame, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(mainFrame, MotionEvent.ACTION_UP, x + 30, y + 20);
        // The translation equals the move delta exactly, so the photo follows the finger one to
        // one.
        assertEquals(30, mainImage.getTranslationX(), 0.01);
        assertEquals(20, mainImage.getTranslationY(), 0.01);
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws Exception {
        click(R.id.iv_slice);
        tapItem(R.id.grid_Frame, 0);
        click(R.id.iv_Sticker);
        tapItem(R.id.stickergallary, 0);
        // A file where the folder belongs makes the write fail: no path and no share screen.
        File folder = new File(Environment.getExternalStorageDirectory(), AppState.folderName);
        // createNewFile returns false if anything already exists there, so this assertion also
        // ensures a fresh start.
        assertTrue(folder.createNewFile());
        // Cleared so that a path left over from an earlier save cannot satisfy the null check.
        AppState.savedImagePath = null;
        click(R.id.iv_save);
        assertNull(AppState.savedImagePath);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());

        assertTrue(folder.delete());
        click(R.id.iv_save);
        File saved = new File(AppState.savedImagePath);
        // The name must be eight digits, an underscore, six digits, then .jpeg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(AppState.folderName, saved.getParentFile().getName());
        Bitmap written;
        try (FileInputStream in = new FileInputStream(saved)) {
            written = BitmapFactory.decodeStream(in);
        }
        // The JPEG is decoded back and must match resultBitmap's size.
        assertEquals(AppState.resultBitmap.getWidth(), written.getWidth());
        assertEquals(AppState.resultBitmap.getHeight(), written.getHeight());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void trimCropsToTheContentAndGivesNullForNone() {
        Bitmap bitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        // trimTransparent gives null for a bitmap that is entirely transparent, as a new bitmap
        // is.
        assertNull(activity.trimTransparent(bitmap));
        for (int x = 10; x <= 19; x++) {
            for (int y = 5; y <= 7; y++) {
                // Alpha 1 is the faintest non-transparent value, so even it must count as content.
                bitmap.setPixel(x, y, Color.argb(1, 0, 0, 0));
            }
        }
        Bitmap trimmed = activity.trimTransparentEdges(bitmap);
        // The content spans columns 10 to 19 and rows 5 to 7, so the crop is 10 by 3 and its
        // origin is pixel (10, 5).
        assertEquals(10, trimmed.getWidth());
        assertEquals(3, trimmed.getHeight());
        assertEquals(bitmap.getPixel(10, 5), trimmed.getPixel(0, 0));
    }
}
