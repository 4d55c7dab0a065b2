/*
 * Drives the photo editing screen: the photo chosen earlier is read from AppState and shown inside
 * a frame container, and a bottom toolbar opens one panel at a time for frames, overlays, filters,
 * stickers and text, then saves. Every panel switch sets the visibility of all five footer
 * layouts, and the frame tool has to be tapped first because frameSelected gates the other tools
 * and saving. Stickers and text become StickerView layers added on top of mainFrame and tracked in
 * overlayLayers, with activeLayer marking the one in edit mode. Text is composed in an inner
 * dialog that writes straight into this activity's fields and hands back a snapshot bitmap. Saving
 * draws mainFrame to a bitmap, trims transparent borders, writes a JPEG and opens ShareActivity,
 * with interstitial ads shown at the frame and save steps.
 */
package selvirix.artgalleryphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import selvirix.artgalleryphotoframe.view.HorizontalListView;

import unnamed.AppState;
import unnamed.ColorPickerBuilder;
import unnamed.ColorPickerClickHandler;
import unnamed.ColorWheelView;
import unnamed.DeselectListener;
import unnamed.FontAdapter;
import unnamed.FontProvider;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.ImageFilters;
import unnamed.MultiTouchListener;
import unnamed.OnColorPickedListener;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;
import unnamed.StickerAdapter;
import unnamed.StickerView;
import unnamed.TextShaderFactory;

/**
 * Handles every toolbar, footer and filter tap itself through onClick; the dialog, list and seek
 * bar listeners are anonymous classes that reach back into these fields.
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Container that is drawn to produce the saved image; it holds the photo, the frame, the
     * overlay and every StickerView layer, and a tap on its empty area takes the active layer out
     * of edit mode.
     */
    private FrameLayout mainFrame;

    /**
     * Photo taken from AppState in onCreate; every filter case in onClick is handed this bitmap,
     * never what mainImage currently shows.
     */
    private Bitmap sourceBitmap;

    private ImageView mainImage;
    /**
     * Shows the frame picked in the frame list; it is drawn as part of mainFrame when saving.
     */
    private ImageView frameImage;


    /**
     * Toolbar button for the frame tool; tapping it is what sets frameSelected.
     */
    private ImageView sliceButton;
    private TextView sliceLabel;
    private LinearLayout footerLayout;
    private HorizontalListView frameGrid;
    private LinearLayout frameFooter;
    private ImageView frameNextButton;

    /**
     * Rebuilt by initFrameItems each time the frame panel opens; list positions are the same
     * positions the click handler receives.
     */
    private ArrayList<FrameItem> frameItems;
    private FrameAdapter frameAdapter;


    private ImageView overlayButton;
    private TextView overlayLabel;
    private HorizontalListView overlayGrid;
    private LinearLayout overlayFooter;
    private ImageView overlayNextButton;
    /**
     * Image layer for the chosen overlay; its alpha is driven by opacityBar.
     */
    private ImageView overlayEffectView;
    private SeekBar opacityBar;

    private ArrayList<OverlayItem> overlayItems;
    private OverlayAdapter overlayAdapter;


    private ImageView textButton;
    private TextView textLabel;


    private TextView doneButton;
    /**
     * Last value from the size bar in the text dialog, passed to TextView.setTextSize(float),
     * which takes scaled pixels; it outlives each dialog while the bar itself is reset to 30
     * whenever a dialog is created.
     */
    int textSize = 30;
    private TextView textPreview;
    private EditText textInput;
    private LinearLayout editLayer;
    private LinearLayout dataLayout;
    private ImageView colorPickerButton;
    private ImageView dialogCloseButton;
    /**
     * StickerView currently in edit mode, or null before the first sticker or text layer is added;
     * setActiveLayer and the layers' onEdit callbacks are the only places that assign it.
     */
    private StickerView activeLayer;
    private ImageView saveButton;
    private TextView stickerLabel;

    private HorizontalListView stickerGrid;

    private ImageView stickerNextButton;
    private ImageView stickerButton;
    private ImageView filterButton;
    private TextView filterLabel;
    private TextView saveLabel;


    private ImageView grayFilterButton;
    private ImageView reliefFilterButton;
    private ImageView oldTvFilterButton;
    private ImageView pixelateFilterButton;
    private ImageView neonFilterButton;
    private ImageView oilPaintingFilterButton;
    private ImageView averageBlurFilterButton;
    private ImageView sharpenFilterButton;
    private ImageView oldPhotoFilterButton;
    private ImageView blockFilterButton;
    private ImageView invertFilterButton;
    private ImageView gaussianBlurFilterButton;
    private ImageView hdrFilterButton;
    private ImageView lomoFilterButton;
    private ImageView lightFilterButton;
    private ImageView gothamFilterButton;
    private ImageView motionBlurFilterButton;
    private ImageView sketchFilterButton;
    private ImageView softGlowFilterButton;

    private ImageView filterNextButton;
    private LinearLayout filterFooter;

    /**
     * Drawable ids shown in the sticker list, rebuilt each time the sticker panel opens; the click
     * handler reads the same index the adapter displays.
     */
    ArrayList<Integer> stickerIds;

    /**
     * Google interstitial created and first loaded in onCreate and reloaded after each close;
     * shown when the frame tool is opened.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Facebook interstitial recreated and loaded on every onResume; shown, if loaded, after a
     * save.
     */
    private InterstitialAd facebookAd;
    /**
     * Eleven typefaces, in the same order as the font spinner's position checks; filled by
     * initFonts when a text dialog is created.
     */
    ArrayList<Typeface> fonts;
    private SeekBar sizeBar;
    private FrameLayout textFrame;

    private RadioGroup styleGroup;

    private ImageView editTextButton;


    private TextView shaderButton;
    private Spinner fontSpinner;

    /**
     * Shader last picked at random for the preview text; it is taken off the paint again when a
     * colour is confirmed in the picker.
     */
    private Shader textShader;
    /**
     * Chooses among the three shaders that TextShaderFactory offers.
     */
    private Random random = new Random();
    /**
     * Preview size in pixels at the moment the shader button is tapped, used as the extent of the
     * shader.
     */
    private int textWidth;
    private StickerAdapter stickerAdapter;
    private int textHeight;

    /**
     * A new dialog is created on every tap of the text tool, so the view fields it assigns always
     * point at the latest dialog's views.
     */
    private TextEditorDialog textDialog;
    /**
     * Set to true as soon as the frame tool is tapped, before any frame is picked from the list,
     * and never reset; overlay, filter, text, sticker and save all check it.
     */
    private boolean frameSelected = false;

    /**
     * Sticker and text layers in the order they were added; onDelete removes a layer and
     * onBringToTop moves it to the end, while the views themselves are added to and removed from
     * mainFrame alongside this list.
     */
    private ArrayList<View> overlayLayers = new ArrayList<>();
    /**
     * Drawable id of the sticker tapped most recently in the sticker list.
     */
    private Integer selectedStickerId;
    /**
     * Starting colour for the colour picker; only this initial value is ever assigned, because the
     * picker callbacks declare parameters of the same name.
     */
    private int selectedColor = Color.WHITE;
    /**
     * Text confirmed in the dialog; null until the first confirm, and put back into the preview
     * whenever a shader is chosen.
     */
    public String textContent;
    /**
     * Snapshot of the dialog's text frame, trimmed of transparent borders, that addTextLayer turns
     * into a StickerView.
     */
    public Bitmap textBitmap;
    private FontAdapter fontAdapter;
    /**
     * Preview text as loaded from the dialog layout, read before any user input replaces it.
     */
    public String defaultText;
    private TextShaderFactory shaderFactory;


    /**
     * Shows the layout full-screen, starts loading the first Google interstitial, takes the photo
     * from AppState and wires up every view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // createInterstitialAd has to run first, because loadInterstitialAd loads through the
        // interstitialAd field, which would still be null otherwise.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        // Read before setupMainViews, which puts this bitmap into mainImage.
        sourceBitmap = AppState.selectedBitmap;


        setupMainViews();
        setupFilterViews();
    }


    /**
     * Finds the toolbar, the five footer panels and the overlay controls, and registers this
     * activity as click listener for the ids that onClick switches on.
     */
    private void setupMainViews() {
        mainImage = (ImageView) findViewById(R.id.iv_main_img);
        mainImage.setImageBitmap(sourceBitmap);
        // The photo gets its own touch handling, separate from the StickerView layers stacked
        // above it.
        mainImage.setOnTouchListener(new MultiTouchListener());

        sliceButton = (ImageView) findViewById(R.id.iv_slice);
        sliceButton.setOnClickListener(this);
        sliceLabel = (TextView) findViewById(R.id.tt_slice);

        frameImage = (ImageView) findViewById(R.id.iv_Frame);
        frameFooter = (LinearLayout) findViewById(R.id.frame_ll_Footer);
        mainFrame = (FrameLayout) findViewById(R.id.frame_fl_Main);
        mainFrame.setOnClickListener(this);
        footerLayout = (LinearLayout) findViewById(R.id.ll_Footer);
        frameGrid = (HorizontalListView) findViewById(R.id.grid_Frame);
        frameNextButton = (ImageView) findViewById(R.id.frame_Next);
        frameNextButton.setOnClickListener(this);


        overlayButton = (ImageView) findViewById(R.id.iv_OverLay);
        overlayButton.setOnClickListener(this);
        overlayLabel = (TextView) findViewById(R.id.tt_OverLay);
        overlayGrid = (HorizontalListView) findViewById(R.id.grid_Overlay);
        overlayFooter = (LinearLayout) findViewById(R.id.overlay_ll_Footer);
        overlayNextButton = (ImageView) findViewById(R.id.overlay_Next);
        overlayNextButton.setOnClickListener(this);
        overlayEffectView = (ImageView) findViewById(R.id.iv_overlay_effect);
        opacityBar = (SeekBar) findViewById(R.id.opacity);
        // Maps seek bar progress to ImageView alpha (0 to 255) by multiplying by 2.5 and
        // truncating: progress 50 gives 125, and a progress of 100 would give 250.
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                overlayEffectView.setAlpha((int) (progress * 2.5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Set after the listener is attached so that, when this changes the value, the overlay
        // alpha is updated too.
        opacityBar.setProgress(50);


        filterButton = (ImageView) findViewById(R.id.iv_Filter);
        filterButton.setOnClickListener(this);
        filterLabel = (TextView) findViewById(R.id.tt_Filter);
        filterFooter = (LinearLayout) findViewById(R.id.filter_ll_Footer);
        filterFooter.setOnClickListener(this);
        filterNextButton = (ImageView) findViewById(R.id.filter_Next);
        filterNextButton.setOnClickListener(this);


        stickerButton = (ImageView) findViewById(R.id.iv_Sticker);
        stickerButton.setOnClickListener(this);
        stickerLabel = (TextView) findViewById(R.id.tt_Sticker);
        stickerFooter = (LinearLayout) findViewById(R.id.sticker_ll_Footer);
        stickerNextButton = (ImageView) findViewById(R.id.sticker_Next);
        stickerNextButton.setOnClickListener(this);
        stickerGrid = (HorizontalListView) findViewById(R.id.stickergallary);

        textButton = (ImageView) findViewById(R.id.iv_Text);
        textButton.setOnClickListener(this);
        textLabel = (TextView) findViewById(R.id.tt_Text);

        saveButton = (ImageView) findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        saveLabel = (TextView) findViewById(R.id.tt_save);

    }

    /**
     * Registers all nineteen filter thumbnails with onClick, where each id maps to one
     * ImageFilters.FilterType.
     */
    private void setupFilterViews() {
        grayFilterButton = (ImageView) findViewById(R.id.iv_filter_Gray);
        grayFilterButton.setOnClickListener(this);
        reliefFilterButton = (ImageView) findViewById(R.id.iv_filter_Relief);
        reliefFilterButton.setOnClickListener(this);
        oldTvFilterButton = (ImageView) findViewById(R.id.iv_filter_OldTV);
        oldTvFilterButton.setOnClickListener(this);
        pixelateFilterButton = (ImageView) findViewById(R.id.iv_filter_Pixelate);
        pixelateFilterButton.setOnClickListener(this);
        neonFilterButton = (ImageView) findViewById(R.id.iv_filter_Neon);
        neonFilterButton.setOnClickListener(this);
        oilPaintingFilterButton = (ImageView) findViewById(R.id.iv_filter_Oilpainting);
        oilPaintingFilterButton.setOnClickListener(this);
        averageBlurFilterButton = (ImageView) findViewById(R.id.iv_filter_Averageblur);
        averageBlurFilterButton.setOnClickListener(this);
        sharpenFilterButton = (ImageView) findViewById(R.id.iv_filter_sharpen);
        sharpenFilterButton.setOnClickListener(this);
        oldPhotoFilterButton = (ImageView) findViewById(R.id.iv_filter_oldphoto);
        oldPhotoFilterButton.setOnClickListener(this);
        blockFilterButton = (ImageView) findViewById(R.id.iv_filter_Block);
        blockFilterButton.setOnClickListener(this);
        invertFilterButton = (ImageView) findViewById(R.id.iv_filter_Invertthecolors);
        invertFilterButton.setOnClickListener(this);
        gaussianBlurFilterButton = (ImageView) findViewById(R.id.iv_filter_gaussianblur);
        gaussianBlurFilterButton.setOnClickListener(this);
        hdrFilterButton = (ImageView) findViewById(R.id.iv_filter_HDR);
        hdrFilterButton.setOnClickListener(this);
        lomoFilterButton = (ImageView) findViewById(R.id.iv_filter_Lomo);
        lomoFilterButton.setOnClickListener(this);
        lightFilterButton = (ImageView) findViewById(R.id.iv_filter_light);
        lightFilterButton.setOnClickListener(this);
        gothamFilterButton = (ImageView) findViewById(R.id.iv_filter_Gothamstyle);
        gothamFilterButton.setOnClickListener(this);
        motionBlurFilterButton = (ImageView) findViewById(R.id.iv_filter_Motionblur);
        motionBlurFilterButton.setOnClickListener(this);
        sketchFilterButton = (ImageView) findViewById(R.id.iv_filter_sketchstyle);
        sketchFilterButton.setOnClickListener(this);
        softGlowFilterButton = (ImageView) findViewById(R.id.iv_filter_softglow);
        softGlowFilterButton.setOnClickListener(this);
    }

    /**
     * Sticker panel; assigned in setupMainViews like the other footers and shown or hidden
     * together with them in onClick.
     */
    private LinearLayout stickerFooter;

    /**
     * Central dispatcher for toolbar, footer and filter taps. Each tool branch sets all five
     * footer layouts so that exactly one is visible, and the Next buttons bring back the main
     * toolbar. Overlay, filter, text, sticker and save first take the active layer out of edit
     * mode and highlight their own icon, then act only when frameSelected is true, showing a toast
     * otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the container outside any layer only ends editing of the active layer.
            case R.id.frame_fl_Main:
                deselectListener.deselect();
                break;
            // This case, the two Next cases below and sticker_Next all close every tool panel and
            // show the main toolbar again.
            case R.id.frame_Next:
                stickerFooter.setVisibility(View.GONE);
                filterFooter.setVisibility(View.GONE);
                frameFooter.setVisibility(View.GONE);
                overlayFooter.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.overlay_Next:
                stickerFooter.setVisibility(View.GONE);
                filterFooter.setVisibility(View.GONE);
                overlayFooter.setVisibility(View.GONE);
                frameFooter.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.filter_Next:
                stickerFooter.setVisibility(View.GONE);
                filterFooter.setVisibility(View.GONE);
                overlayFooter.setVisibility(View.GONE);
                frameFooter.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                break;

            // Each filter receives sourceBitmap rather than the bitmap currently shown, so
            // choosing another filter works from the photo loaded in onCreate instead of from the
            // previous result; any extra numbers are filter parameters passed as they stand.
            case R.id.iv_filter_Gray:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.GRAY));
                break;
            case R.id.iv_filter_Relief:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.RELIEF));
                break;
            case R.id.iv_filter_Averageblur:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.AVERAGE_BLUR, 9));
                break;
            case R.id.iv_filter_Oilpainting:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.OIL, 10));
                break;
            case R.id.iv_filter_Neon:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.NEON, 200, 50, 100));
                break;

            case R.id.iv_filter_OldTV:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.TV));
                break;
            case R.id.iv_filter_Pixelate:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.PIXELATE, 9));
                break;
            case R.id.iv_filter_Invertthecolors:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.INVERT));
                break;
            case R.id.iv_filter_Block:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.BLOCK));
                break;
            case R.id.iv_filter_oldphoto:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.OLD));
                break;
            case R.id.iv_filter_sharpen:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.SHARPEN));
                break;
            case R.id.iv_filter_light:
                // Centre and radius come from the photo's size: for 800 by 600 the light is
                // centred at (400, 300) with radius 300. sourceBitmap was taken from
                // AppState.selectedBitmap in onCreate, so these are that bitmap's dimensions
                // unless AppState has been reassigned since.
                int width = AppState.selectedBitmap.getWidth();
                int height = AppState.selectedBitmap.getHeight();
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.LIGHT, width / 2, height / 2, Math.min(width / 2, height / 2)));

                break;
            // Radius is 95 percent of half the width with truncation at each integer step: width
            // 1001 gives 500, then 47500, then 475, passed as 475.0.
            case R.id.iv_filter_Lomo:
                // integer arithmetic, converted to double at the end
                double radius = AppState.selectedBitmap.getWidth() / 2 * 95 / 100;
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.LOMO, radius));
                break;
            case R.id.iv_filter_HDR:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.HDR));
                break;
            case R.id.iv_filter_gaussianblur:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.GAUSSIAN_BLUR, 1.2));
                break;
            case R.id.iv_filter_softglow:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.SOFT_GLOW, 0.6));
                break;
            case R.id.iv_filter_sketchstyle:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.SKETCH));
                break;
            case R.id.iv_filter_Gothamstyle:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.GOTHAM));
                break;
            case R.id.iv_filter_Motionblur:
                mainImage.setImageBitmap(ImageFilters.applyFilter(sourceBitmap, ImageFilters.FilterType.MOTION_BLUR, 5, 1));
                break;


            case R.id.sticker_Next:
                filterFooter.setVisibility(View.GONE);
                overlayFooter.setVisibility(View.GONE);
                frameFooter.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                stickerFooter.setVisibility(View.GONE);
                break;

            // Opening the frame tool is what sets frameSelected, and it tries the Google
            // interstitial, which appears only if already loaded; unlike the other tools it does
            // not deselect the active layer.
            case R.id.iv_slice:

                resetIconColors();
                sliceButton.setColorFilter(getResources().getColor(R.color.custom_main));
                sliceLabel.setTextColor(getResources().getColor(R.color.custom_main));
                frameSelected = true;
                showInterstitialAd();
                stickerFooter.setVisibility(View.GONE);
                filterFooter.setVisibility(View.GONE);
                frameFooter.setVisibility(View.VISIBLE);
                overlayFooter.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                // Rebuilds the frame list and its adapter every time the panel opens.
                showFrameList();
                break;

            case R.id.iv_OverLay:
                deselectListener.deselect();
                resetIconColors();
                overlayButton.setColorFilter(getResources().getColor(R.color.custom_main));
                overlayLabel.setTextColor(getResources().getColor(R.color.custom_main));

                // Without an earlier tap on the frame tool the overlay panel stays closed and only
                // the toast appears, though the icon is still highlighted.
                if (frameSelected) {

                    stickerFooter.setVisibility(View.GONE);
                    filterFooter.setVisibility(View.GONE);
                    overlayFooter.setVisibility(View.VISIBLE);
                    frameFooter.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
                    showOverlayList();

                } else {
                    Toast.makeText(this, "Plese Select  Frame", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.iv_Filter:
                deselectListener.deselect();
                resetIconColors();
                filterButton.setColorFilter(getResources().getColor(R.color.custom_main));
                filterLabel.setTextColor(getResources().getColor(R.color.custom_main));
                if (frameSelected) {

                    stickerFooter.setVisibility(View.GONE);
                    filterFooter.setVisibility(View.VISIBLE);
                    overlayFooter.setVisibility(View.GONE);
                    frameFooter.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);

                } else {
                    Toast.makeText(this, "Plese Select  Frame", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_Text:
                deselectListener.deselect();
                resetIconColors();
                textButton.setColorFilter(getResources().getColor(R.color.custom_main));
                textLabel.setTextColor(getResources().getColor(R.color.custom_main));
                if (frameSelected) {
                    // A new dialog each time; its onCreate rebinds the shared text fields to its
                    // own views, and the transparent drawable removes the default window
                    // background around the layout.
                    textDialog = new TextEditorDialog(this);
                    textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Touching outside closes the dialog without going through the close button,
                    // so no snapshot is taken and no text layer is added in that case.
                    textDialog.setCanceledOnTouchOutside(true);
                    textDialog.show();

                } else {
                    Toast.makeText(this, "Plese Select  Frame", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_Sticker:
                deselectListener.deselect();
                resetIconColors();
                stickerButton.setColorFilter(getResources().getColor(R.color.custom_main));
                stickerLabel.setTextColor(getResources().getColor(R.color.custom_main));
                if (frameSelected) {
                    filterFooter.setVisibility(View.GONE);
                    overlayFooter.setVisibility(View.GONE);
                    frameFooter.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
                    stickerFooter.setVisibility(View.VISIBLE);
                    showStickerList();
                } else {
                    Toast.makeText(this, "Plese Select  Frame", Toast.LENGTH_SHORT).show();
                }
                break;
            // Panels are closed and the main toolbar shown before the frameSelected check, so they
            // close even when saving is refused.
            case R.id.iv_save:
                deselectListener.deselect();
                resetIconColors();
                saveButton.setColorFilter(getResources().getColor(R.color.custom_main));
                saveLabel.setTextColor(getResources().getColor(R.color.custom_main));
                stickerFooter.setVisibility(View.GONE);
                filterFooter.setVisibility(View.GONE);
                overlayFooter.setVisibility(View.GONE);
                frameFooter.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                // Replaces the custom_main tint just set on the icon with colorAccent, while the
                // label keeps custom_main.
                saveButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                if (frameSelected) {

                    saveAndShare();

                } else {
                    Toast.makeText(this, "Plese Select  Frame", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Snapshots everything inside mainFrame: the photo, the frame, the overlay and every sticker
     * or text layer. ShareActivity reads the result from AppState, so both AppState.resultBitmap
     * and the saved path are set before it starts. When the JPEG can't be written, a toast says so
     * and the share screen does not open.
     */
    private void saveAndShare() {
        // getViewBitmap already trims transparent borders, so the second trim on the next line
        // finds the same bounds: each edge of the cropped image holds at least one pixel with
        // alpha above zero.
        AppState.resultBitmap = getViewBitmap(mainFrame);
        AppState.resultBitmap = trimTransparent(AppState.resultBitmap);
        if (saveBitmapToCache(AppState.resultBitmap))
            startActivity(new Intent(EditImageActivity.this, ShareActivity.class));
        else
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();

        // Runs after startActivity or the toast; the Facebook interstitial appears only if it
        // finished loading since the last onResume.
        showFacebookAd();
    }

    /**
     * Crops to the smallest rectangle holding every pixel whose alpha byte is above zero. imgWidth
     * and imgHeight start at the full size and are lowered to the leftmost and topmost such pixel,
     * while largeX and largeY rise to the rightmost and bottommost. Example: in a 100 by 80 bitmap
     * whose visible pixels span x 10 to 89 and y 5 to 74, the crop starts at (10, 5) and is 80 by
     * 70.
     */
    Bitmap trimTransparent(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int largeX = -1, largeY = -1;
        // Reads each pixel with getPixel, so the cost is width times height calls: 1,166,400 for a
        // 1080 by 1080 image.
        for (int i = 0; i < bmp.getHeight(); i++) {
            for (int j = 0; j < bmp.getWidth(); j++) {
                // Shifting the ARGB int right by 24 and masking with 0xFF leaves the alpha byte, 0
                // to 255.
                if ((bmp.getPixel(j, i) >> 24 & 0xFF) > 0) {
                    if (j < imgWidth) {
                        imgWidth = j;
                    }
                    if (j > largeX) {
                        largeX = j;
                    }
                    if (i < imgHeight) {
                        imgHeight = i;
                    }
                    if (i > largeY) {
                        largeY = i;
                    }
                }
            }
        }

        // True only when the loops found no qualifying pixel, because any hit sets both maximums
        // at or above the minimums; largeX then stays -1 and the result is null.
        if (largeX < imgWidth || largeY < imgHeight)
            return null;

        // The spans are inclusive, hence the +1: x from 10 to 89 is 80 columns.
        return Bitmap.createBitmap(bmp, imgWidth, imgHeight, largeX - imgWidth + 1, largeY - imgHeight + 1);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under AppState.folderName in external storage.
     * The name comes from the current time to the second, so two saves within the same second get
     * the same name and the later one replaces the earlier. Returns false, leaving
     * AppState.savedImagePath as it was, when the file could not be written.
     */
    private boolean saveBitmapToCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // Uses the top level of external storage; if the folder cannot be made, opening the stream
        // below throws and the method returns false.
        File sdcardPath = Environment.getExternalStorageDirectory();
        File myDir = new File(sdcardPath.getAbsolutePath() + "/" + AppState.folderName);
        myDir.mkdirs();
        // Year, month and day, an underscore, then hours, minutes and seconds on a 24-hour clock,
        // in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String formattedDate = df.format(new Date());
        String fname = formattedDate + ".jpeg";
        File cacheFile = new File(myDir, fname);
        cacheFile.renameTo(cacheFile);
        String fileUri = "file://" + sdcardPath.getAbsolutePath() + "/" + AppState.folderName + "/" + fname;
        Log.d("cache uri=", fileUri);
        try {
            FileOutputStream fo = new FileOutputStream(cacheFile);
            // compress returns false when the bitmap could not be encoded; the stream is flushed
            // and closed before that result is checked, so it is released on both paths.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.flush();
            fo.close();
            if (!written)
                return false;
            // Assigned only after a successful write; saveAndShare starts ShareActivity after this
            // returns true.
            AppState.savedImagePath = sdcardPath.getAbsolutePath() + "/" + AppState.folderName + "/" + fname;
            // Broadcast so the media scanner indexes the new JPEG and gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileUri)));
            sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, then trims transparent
     * borders. The view has to be laid out already: a width or height of 0 makes
     * Bitmap.createBitmap throw IllegalArgumentException. Returns null when nothing drawn has any
     * alpha.
     */
    private Bitmap getViewBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        // draw renders the view together with all its children, so for mainFrame this includes the
        // photo, the frame, the overlay and every layer.
        view.draw(canvas);
        return trimTransparentEdges(returnedBitmap);
    }

    /**
     * Same crop as trimTransparent, the smallest rectangle around pixels with alpha above zero, or
     * null when there are none; this is the copy getViewBitmap calls.
     */
    Bitmap trimTransparentEdges(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int largeX = -1, largeY = -1;
        for (int i = 0; i < bmp.getHeight(); i++) {
            for (int j = 0; j < bmp.getWidth(); j++) {
                if ((bmp.getPixel(j, i) >> 24 & 0xFF) > 0) {
                    if (j < imgWidth) {
                        imgWidth = j;
                    }
                    if (j > largeX) {
                        largeX = j;
                    }
                    if (i < imgHeight) {
                        imgHeight = i;
                    }
                    if (i > largeY) {
                        largeY = i;
                    }
                }
            }
        }

        // Reached only when no pixel with alpha above zero was found, and getViewBitmap then
        // returns null as well.
        if (largeX < imgWidth || largeY < imgHeight)
            return null;

        return Bitmap.createBitmap(bmp, imgWidth, imgHeight, largeX - imgWidth + 1, largeY - imgHeight + 1);
    }

    /**
     * Dialog for composing a text layer. Its views are stored in the activity's fields, so
     * applyTextInput, showColorPicker and addTextLayer act on whichever dialog was created last.
     * The edit button opens the input row, done copies the input to the preview, the style
     * controls change the preview's paint, and close snapshots the text frame and adds it as a
     * layer.
     */
    public class TextEditorDialog extends Dialog implements View.OnClickListener {

        /**
         * Context for adapters, fonts, the shader factory and the input method service; in the
         * code shown it is always the EditImageActivity that created the dialog.
         */
        public Activity activity;

        public TextEditorDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Has to come before setContentView, because requesting a window feature after content
            // has been set throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dailog);

            textInput = (EditText) findViewById(R.id.ET_text);
            editLayer = (LinearLayout) findViewById(R.id.ll_Editlayer);
            doneButton = (TextView) findViewById(R.id.ed_done);
            doneButton.setOnClickListener(this);
            textPreview = (TextView) findViewById(R.id.TV_Text);


            dialogCloseButton = (ImageView) findViewById(R.id.dailog_close);
            colorPickerButton = (ImageView) findViewById(R.id.colorpic);
            dialogCloseButton.setOnClickListener(this);
            colorPickerButton.setOnClickListener(this);

            editTextButton = (ImageView) findViewById(R.id.edittxt);
            editTextButton.setOnClickListener(this);

            shaderButton = (TextView) findViewById(R.id.btn);

            styleGroup = (RadioGroup) findViewById(R.id.rg);
            textFrame = (FrameLayout) findViewById(R.id.FLText);
            dataLayout = (LinearLayout) findViewById(R.id.setdata);
            // fonts has to be filled before the adapter is built from it on the next lines.
            initFonts();
            fontSpinner = (Spinner) findViewById(R.id.spinnerFont);
            fontAdapter = new FontAdapter(activity, fonts, "Font");
            fontSpinner.setAdapter(fontAdapter);
            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 10 load the same eleven typefaces, in the same order, that
                    // initFonts put into the adapter; any other position leaves the typeface
                    // unchanged.
                    if (position == 0) {
                        textPreview.setTypeface(FontProvider.firstFont(activity));
                    } else if (position == 1) {
                        textPreview.setTypeface(FontProvider.secondFont(activity));
                    } else if (position == 2) {
                        textPreview.setTypeface(FontProvider.thirdFont(activity));
                    } else if (position == 3) {
                        textPreview.setTypeface(FontProvider.fourthFont(activity));
                    } else if (position == 4) {
                        textPreview.setTypeface(FontProvider.fifthFont(activity));
                    } else if (position == 5) {
                        textPreview.setTypeface(FontProvider.sixthFont(activity));
                    } else if (position == 6) {
                        textPreview.setTypeface(FontProvider.seventhFont(activity));
                    } else if (position == 7) {
                        textPreview.setTypeface(FontProvider.eighthFont(activity));
                    } else if (position == 8) {
                        textPreview.setTypeface(FontProvider.ninthFont(activity));
                    } else if (position == 9) {
                        textPreview.setTypeface(FontProvider.tenthFont(activity));
                    } else if (position == 10) {
                        textPreview.setTypeface(FontProvider.eleventhFont(activity));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            defaultText = textPreview.getText().toString();
            sizeBar = (SeekBar) findViewById(R.id.size);
            // Range 0 to 70; progress is used directly as the text size, so 0 gives text of size
            // zero.
            sizeBar.setMax(70);
            // Set before the listener is attached, so this initial 30 does not pass through
            // onProgressChanged and textSize keeps its previous value until the bar moves.
            sizeBar.setProgress(30);
            sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    textSize = progress;
                    textPreview.setTextSize(textSize);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Builds the shader factory from the preview's size at tap time, so the shader spans
            // the text as currently laid out; random.nextInt(3) yields 0, 1 or 2 to pick one of
            // the three shaders.
            shaderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textWidth = textPreview.getWidth();
                    textHeight = textPreview.getHeight();
                    Point point = new Point(textWidth, textHeight);
                    shaderFactory = new TextShaderFactory(activity, point);

                    int nextInt = random.nextInt(3);
                    if (nextInt == 0) {
                        textShader = shaderFactory.firstShader();
                        // Each branch puts textContent back into the preview; before any text is
                        // confirmed it is null, which TextView shows as empty text.
                        textPreview.setText(textContent);
                    } else if (nextInt == 1) {
                        textShader = shaderFactory.secondShader();
                        textPreview.setText(textContent);
                    } else {
                        textShader = shaderFactory.thirdShader();
                        textPreview.setText(textContent);
                    }

                    textPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textPreview.getPaint().setShader(textShader);
                }
            });

            // Normal removes any mask filter; emboss and deboss each set an EmbossMaskFilter from
            // a light direction vector, ambient light 0.8, a specular value and blur radius 7.
            // Deboss lights from the negative y side and uses a specular value of 13 instead of 8.
            styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_normal) {
                        textPreview.getPaint().setMaskFilter(null);
                    } else if (checkedId == R.id.rb_emboss) {
                        float[] direction = new float[]{1, 5, 1};
                        float light = 0.8f;
                        float specular = 8;
                        float blur = 7;
                        EmbossMaskFilter maskFilter = new EmbossMaskFilter(direction, light, specular, blur);
                        textPreview.getPaint().setMaskFilter(maskFilter);
                    } else if (checkedId == R.id.rb_deboss) {
                        float[] direction = new float[]{0, -1, 0.5f};
                        float light = 0.8f;
                        float specular = 13;
                        float blur = 7;
                        EmbossMaskFilter maskFilter = new EmbossMaskFilter(direction, light, specular, blur);
                        textPreview.getPaint().setMaskFilter(maskFilter);
                    }
                }
            });
        }

        /**
         * Handles the four dialog buttons; shaderButton has its own listener set in onCreate.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Shows the input row and hides the close button and the style controls, so the
                // close button is not available while editing.
                case R.id.edittxt:
                    editLayer.setVisibility(View.VISIBLE);
                    dialogCloseButton.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.GONE);
                    break;
                case R.id.ed_done:
                    // Empty input only shows an error on the field; non-empty input hides the
                    // keyboard, restores the hidden controls and copies the text into the preview.
                    if (textInput.getText().toString().isEmpty()) {
                        textInput.setError("Please Enter Text");
                    } else {
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(doneButton.getWindowToken(), 0);

                        editLayer.setVisibility(View.GONE);
                        dialogCloseButton.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.VISIBLE);
                        applyTextInput();
                    }
                    break;
                case R.id.colorpic:
                    // Checks the preview, not the input, so the preview text from the layout is
                    // enough to open the picker.
                    if (textPreview.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();

                    } else {
                        showColorPicker();
                    }
                    break;
                case R.id.dailog_close:
                    // Snapshot taken before dismiss, while the dialog's views are still attached
                    // and laid out; the trim inside getViewBitmap crops it to the drawn text.
                    textBitmap = getViewBitmap(textFrame);

                    addTextLayer();
                    dismiss();
                    break;

            }
        }
    }

    /**
     * Opens a circular colour wheel seeded with selectedColor. Only the OK handler changes
     * anything: it clears the preview's mask filter and shader, so the picked flat colour is what
     * shows, then sets the text colour. Picking while dragging and cancel do nothing.
     */
    private void showColorPicker() {
        ColorPickerBuilder.with(EditImageActivity.this)
                .initialColor(selectedColor)
                .wheelType(ColorWheelView.WheelType.CIRCLE)
                .density(12)
                .setOnColorPickedListener(new OnColorPickedListener() {

                    @Override
                    public void onColorPicked(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickHandler() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        textPreview.getPaint().setMaskFilter(null);
                        textPreview.getPaint().setShader(null);
                        textPreview.setTextColor(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();
    }

    /**
     * Reads the input into textContent before clearing it; clear empties the same Editable, so a
     * read afterwards would give an empty string.
     */
    private void applyTextInput() {
        textContent = textInput.getText().toString();
        textPreview.setText(textInput.getText().toString());

        textInput.getText().clear();
    }

    /**
     * Wraps textBitmap in a full-size StickerView on top of mainFrame, records it in overlayLayers
     * and makes it the active layer. The callbacks keep the list and mainFrame in step on delete,
     * switch edit mode on edit, and move the layer to the end of the list on bring-to-top.
     */
    private void addTextLayer() {
        final StickerView layer = new StickerView(this);
        layer.setBitmap(textBitmap);

        layer.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                overlayLayers.remove(layer);
                mainFrame.removeView(layer);

            }

            @Override
            public void onEdit(StickerView layer) {
                // activeLayer is non-null here, because adding any layer sets it through
                // setActiveLayer before that layer can report an edit.
                activeLayer.setInEdit(false);
                activeLayer = layer;
                activeLayer.setInEdit(true);
            }

            @Override
            public void onBringToTop(StickerView layer) {
                // For a list A, B, C and layer A, index 0 is not the last, so A is removed and
                // appended, giving B, C, A; a layer that is already last is left where it is.
                int index = overlayLayers.indexOf(layer);
                if (index != overlayLayers.size() - 1) {
                    overlayLayers.add(overlayLayers.size(), overlayLayers.remove(index));
                }
            }
        });
        // MATCH_PARENT makes each layer cover the whole container, and addView without an index
        // places it above all existing children.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainFrame.addView(layer, params);
        overlayLayers.add(layer);
        setActiveLayer(layer);
    }

    /**
     * Fresh list and adapter on every opening; a tap marks the item in the adapter, redraws the
     * list and sets frameImage to that item's frame resource.
     */
    public void showFrameList() {

        initFrameItems();

        frameAdapter = new FrameAdapter(this, frameItems);
        frameGrid.setAdapter(frameAdapter);
        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                frameAdapter.setSelectedFrame(position);
                frameAdapter.notifyDataSetChanged();
                frameImage.setImageResource(frameItems.get(position).getFrameResId());
            }
        });


    }

    /**
     * Same pattern as the frame list: a fresh list and adapter each time, and a tap marks the item
     * and puts its overlay resource into overlayEffectView.
     */
    public void showOverlayList() {
        initOverlayItems();
        overlayAdapter = new OverlayAdapter(this, overlayItems);
        overlayGrid.setAdapter(overlayAdapter);
        overlayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                overlayAdapter.setSelectedOverlay(position);
                overlayAdapter.notifyDataSetChanged();
                overlayEffectView.setImageResource(overlayItems.get(position).getOverlayResId());
            }
        });
    }


    /**
     * Loads the eleven typefaces with the application context; the order is the one the spinner
     * handler relies on.
     */
    private void initFonts() {
        fonts = new ArrayList<>();
        fonts.add(FontProvider.firstFont(getApplicationContext()));
        fonts.add(FontProvider.secondFont(getApplicationContext()));
        fonts.add(FontProvider.thirdFont(getApplicationContext()));
        fonts.add(FontProvider.fourthFont(getApplicationContext()));
        fonts.add(FontProvider.fifthFont(getApplicationContext()));
        fonts.add(FontProvider.sixthFont(getApplicationContext()));
        fonts.add(FontProvider.seventhFont(getApplicationContext()));
        fonts.add(FontProvider.eighthFont(getApplicationContext()));
        fonts.add(FontProvider.ninthFont(getApplicationContext()));
        fonts.add(FontProvider.tenthFont(getApplicationContext()));
        fonts.add(FontProvider.eleventhFont(getApplicationContext()));
    }

    /**
     * Eighteen frames, each a FrameItem built from two drawable ids; getFrameResId supplies what
     * frameImage displays.
     */
    private void initFrameItems() {
        frameItems = new ArrayList<>();


        frameItems.add(new FrameItem(R.drawable.t_img15, R.drawable.img15));
        frameItems.add(new FrameItem(R.drawable.t_img16, R.drawable.img16));
        frameItems.add(new FrameItem(R.drawable.t_img17, R.drawable.img17));
        frameItems.add(new FrameItem(R.drawable.t_img9, R.drawable.img9));
        frameItems.add(new FrameItem(R.drawable.t_img10, R.drawable.img10));
        frameItems.add(new FrameItem(R.drawable.t_img12, R.drawable.img12));
        frameItems.add(new FrameItem(R.drawable.t_img5, R.drawable.img5));
        frameItems.add(new FrameItem(R.drawable.t_img6, R.drawable.img6));
        frameItems.add(new FrameItem(R.drawable.t_img8, R.drawable.img8));
        frameItems.add(new FrameItem(R.drawable.t_img21, R.drawable.img21));
        frameItems.add(new FrameItem(R.drawable.t_img22, R.drawable.img22));
        frameItems.add(new FrameItem(R.drawable.t_img23, R.drawable.img23));
        frameItems.add(new FrameItem(R.drawable.t_img13, R.drawable.img13));
        frameItems.add(new FrameItem(R.drawable.t_img14, R.drawable.img14));
        frameItems.add(new FrameItem(R.drawable.t_img2, R.drawable.img2));
        frameItems.add(new FrameItem(R.drawable.t_img3, R.drawable.img3));
        frameItems.add(new FrameItem(R.drawable.t_img4, R.drawable.img4));
        frameItems.add(new FrameItem(R.drawable.t_img24, R.drawable.img24));


    }

    /**
     * Nineteen overlays, each an OverlayItem built from two drawable ids; list position is what
     * the click handler indexes.
     */
    private void initOverlayItems() {
        overlayItems = new ArrayList<>();
        overlayItems.add(new OverlayItem(R.drawable.ic_panel_none, R.drawable.trans));
        overlayItems.add(new OverlayItem(R.drawable.t_ef23, R.drawable.ef23));
        overlayItems.add(new OverlayItem(R.drawable.t_ef24, R.drawable.ef24));
        overlayItems.add(new OverlayItem(R.drawable.t_ef25, R.drawable.ef25));
        overlayItems.add(new OverlayItem(R.drawable.t_ef27, R.drawable.ef27));
        overlayItems.add(new OverlayItem(R.drawable.t_ef1, R.drawable.ef1));
        overlayItems.add(new OverlayItem(R.drawable.t_ef15, R.drawable.ef15));
        overlayItems.add(new OverlayItem(R.drawable.t_ef4, R.drawable.ef4));
        overlayItems.add(new OverlayItem(R.drawable.t_ef5, R.drawable.ef5));
        overlayItems.add(new OverlayItem(R.drawable.t_ef6, R.drawable.ef6));
        overlayItems.add(new OverlayItem(R.drawable.t_ef8, R.drawable.ef8));
        overlayItems.add(new OverlayItem(R.drawable.t_ef18, R.drawable.ef18));
        overlayItems.add(new OverlayItem(R.drawable.t_ef19, R.drawable.ef19));
        overlayItems.add(new OverlayItem(R.drawable.t_ef22, R.drawable.ef22));
        overlayItems.add(new OverlayItem(R.drawable.t_ef9, R.drawable.ef9));
        overlayItems.add(new OverlayItem(R.drawable.t_ef10, R.drawable.ef10));
        overlayItems.add(new OverlayItem(R.drawable.t_ef12, R.drawable.ef12));
        overlayItems.add(new OverlayItem(R.drawable.t_ef13, R.drawable.ef13));
        overlayItems.add(new OverlayItem(R.drawable.t_ef16, R.drawable.ef16));


    }


    /**
     * Each tap creates a new layer, so tapping the same sticker twice adds two independent layers;
     * the layer callbacks match those in addTextLayer.
     */
    private void showStickerList() {
        initStickerIds();
        stickerAdapter = new StickerAdapter(this, stickerIds);

        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final StickerView layer = new StickerView(EditImageActivity.this);
                selectedStickerId = stickerIds.get(position);
                layer.setImageResource(selectedStickerId);
                layer.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        overlayLayers.remove(layer);
                        mainFrame.removeView(layer);

                    }

                    @Override
                    public void onEdit(StickerView layer) {
                        activeLayer.setInEdit(false);
                        activeLayer = layer;
                        activeLayer.setInEdit(true);
                    }

                    @Override
                    public void onBringToTop(StickerView layer) {
                        int index = overlayLayers.indexOf(layer);
                        if (index != overlayLayers.size() - 1) {
                            overlayLayers.add(overlayLayers.size(), overlayLayers.remove(index));
                        }
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainFrame.addView(layer, params);
                overlayLayers.add(layer);
                setActiveLayer(layer);
            }
        });
    }

    /**
     * Keeps one layer in edit mode at a time: the previous one is switched off before the new one
     * is switched on.
     */
    private void setActiveLayer(StickerView layer) {
        if (activeLayer != null) {
            activeLayer.setInEdit(false);
        }
        activeLayer = layer;
        layer.setInEdit(true);
    }

    /**
     * Turns off edit mode on the active layer without clearing activeLayer, so a later
     * setActiveLayer or onEdit still switches that same layer off first; does nothing before any
     * layer exists.
     */
    DeselectListener deselectListener = new DeselectListener() {
        @Override
        public void deselect() {
            if (activeLayer != null) {
                activeLayer.setInEdit(false);
            }
        }
    };


    /**
     * Twenty-nine sticker drawables in display order; showStickerList reads them by the same index
     * the adapter shows.
     */
    private void initStickerIds() {
        stickerIds = new ArrayList<>();

        stickerIds.add(R.drawable.s2_1);
        stickerIds.add(R.drawable.s2_2);
        stickerIds.add(R.drawable.rainy_rage_2);
        stickerIds.add(R.drawable.rainy_rage_3);
        stickerIds.add(R.drawable.s2_4);
        stickerIds.add(R.drawable.s2_5);
        stickerIds.add(R.drawable.s2_6);
        stickerIds.add(R.drawable.s2_8);
        stickerIds.add(R.drawable.rainy_rage_1);
        stickerIds.add(R.drawable.rainy_rage_4);
        stickerIds.add(R.drawable.rainy_rage_5);
        stickerIds.add(R.drawable.rainy_rage_9);
        stickerIds.add(R.drawable.s2_9);
        stickerIds.add(R.drawable.s2_10);
        stickerIds.add(R.drawable.s2_11);
        stickerIds.add(R.drawable.s2_12);
        stickerIds.add(R.drawable.s2_13);
        stickerIds.add(R.drawable.rainy_rage_6);
        stickerIds.add(R.drawable.rainy_rage_7);
        stickerIds.add(R.drawable.rainy_rage_8);
        stickerIds.add(R.drawable.s2_15);
        stickerIds.add(R.drawable.s2_16);
        stickerIds.add(R.drawable.s2_17);
        stickerIds.add(R.drawable.s2_18);
        stickerIds.add(R.drawable.s2_19);
        stickerIds.add(R.drawable.s2_22);
        stickerIds.add(R.drawable.s2_23);
        stickerIds.add(R.drawable.s2_24);
        stickerIds.add(R.drawable.s2_25);
    }


    /**
     * Configures a Google interstitial with the ad unit id from resources; closing an ad requests
     * the next one at once, so showInterstitialAd can find a loaded ad on a later tap.
     */
    public com.google.android.gms.ads.InterstitialAd createInterstitialAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

                loadInterstitialAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Loads through the interstitialAd field, so createInterstitialAd has to have assigned it; the
     * listener calls this again after each close.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows nothing when no ad has finished loading, so the frame tool does not wait on the
     * network.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Creates a new Facebook interstitial on every call, replacing the previous object, and starts
     * loading it; every listener callback is empty.
     */
    private void loadFacebookAd() {
        facebookAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));


        facebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        facebookAd.loadAd();
    }

    private void showFacebookAd() {
        if (facebookAd != null && facebookAd.isAdLoaded()) {
            facebookAd.show();
        }
    }

    /**
     * Starts a fresh Facebook ad load each time the screen comes back, so showFacebookAd after a
     * save finds a loaded ad only if loading finished since then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFacebookAd();
    }


    /**
     * Sets all six toolbar icons and labels back to white so that the branch in onClick can then
     * highlight the one tapped.
     */
    private void resetIconColors() {
        filterButton.setColorFilter(getResources().getColor(R.color.white));
        sliceButton.setColorFilter(getResources().getColor(R.color.white));
        overlayButton.setColorFilter(getResources().getColor(R.color.white));
        textButton.setColorFilter(getResources().getColor(R.color.white));
        stickerButton.setColorFilter(getResources().getColor(R.color.white));
        saveButton.setColorFilter(getResources().getColor(R.color.white));
        saveLabel.setTextColor(getResources().getColor(R.color.white));
        sliceLabel.setTextColor(getResources().getColor(R.color.white));
        filterLabel.setTextColor(getResources().getColor(R.color.white));
        textLabel.setTextColor(getResources().getColor(R.color.white));
        overlayLabel.setTextColor(getResources().getColor(R.color.white));
        stickerLabel.setTextColor(getResources().getColor(R.color.white));

    }

}
