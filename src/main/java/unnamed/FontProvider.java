/*
 * Static factories that each return a platform font family in normal style, looked up by family
 * name; the Context argument is never read. Callers compare a fresh call's result with a typeface
 * already applied, so each method must keep returning an equal typeface for the same family.
 * Reordering these methods changes which font a list position maps to.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The eleven fonts of the text tool, in the order of its font list. They are the platform's own
 * families, so no font file ships with the app.
 */
public class FontProvider {

    public static Typeface firstFont(Context context) {
        // A family name the system does not know falls back to the default typeface instead of
        // failing.
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface secondFont(Context context) {
        return Typeface.create("serif", Typeface.NORMAL);
    }

    public static Typeface thirdFont(Context context) {
        return Typeface.create("monospace", Typeface.NORMAL);
    }

    public static Typeface fourthFont(Context context) {
        // Generic names such as cursive and casual resolve to whatever the device maps them to, so
        // their look varies from device to device.
        return Typeface.create("cursive", Typeface.NORMAL);
    }

    public static Typeface fifthFont(Context context) {
        return Typeface.create("casual", Typeface.NORMAL);
    }

    public static Typeface sixthFont(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static Typeface seventhFont(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface eighthFont(Context context) {
        return Typeface.create("sans-serif-thin", Typeface.NORMAL);
    }

    public static Typeface ninthFont(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface tenthFont(Context context) {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    public static Typeface eleventhFont(Context context) {
        return Typeface.create("sans-serif-smallcaps", Typeface.NORMAL);
    }
}
