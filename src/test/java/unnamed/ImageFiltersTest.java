/*
 * Checks properties of several ImageFilters filters on a seeded 20 by 20 noise bitmap, each test
 * reading a few chosen pixels rather than comparing whole images.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    private static Bitmap noise() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same noise, and so the same checked pixels, on every run.
        Random random = new Random(7);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                // OR-ing in 0xFF000000 makes every pixel fully opaque, so pixels differ only in
                // colour.
                bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        return bitmap;
    }

    @Test
    public void invertTwiceGivesTheSourceBack() {
        Bitmap source = noise();
        Bitmap once = ImageFilters.applyFilter(source, ImageFilters.FilterType.INVERT);
        // Compares the low 24 bits: a source colour of 0x123456 must come out as 0xEDCBA9.
        assertEquals(0xFFFFFF - (source.getPixel(3, 4) & 0xFFFFFF), once.getPixel(3, 4) & 0xFFFFFF);
        assertTrue(ImageFilters.applyFilter(once, ImageFilters.FilterType.INVERT).sameAs(source));
    }

    @Test
    public void grayGivesEqualChannels() {
        Bitmap gray = ImageFilters.applyFilter(noise(), ImageFilters.FilterType.GRAY);
        for (int x = 0; x < 20; x++) {
            int c = gray.getPixel(x, x);
            assertEquals(Color.red(c), Color.green(c));
            assertEquals(Color.green(c), Color.blue(c));
        }
    }

    @Test
    public void pixelateFillsEachBlockWithOneColour() {
        // Block size 9 on 20 pixels makes blocks start at 0, 9 and 18, the last only 2 wide.
        Bitmap blocks = ImageFilters.applyFilter(noise(), ImageFilters.FilterType.PIXELATE, 9);
        assertEquals(blocks.getPixel(0, 0), blocks.getPixel(8, 8));
        assertEquals(blocks.getPixel(9, 0), blocks.getPixel(17, 8));
        // (8, 8) and (9, 8) lie in different blocks, whose averages of random noise differ.
        assertNotEquals(blocks.getPixel(8, 8), blocks.getPixel(9, 8));
        // The last, narrower blocks at the right and bottom edges are filled too.
        assertEquals(blocks.getPixel(18, 18), blocks.getPixel(19, 19));
    }

    @Test
    public void lightChangesOnlyWhatLiesInsideItsRadius() {
        Bitmap source = noise();
        // Centre (10, 10), radius 5: (10, 16) lies 6 away and (0, 0) about 14, both outside.
        Bitmap lit = ImageFilters.applyFilter(source, ImageFilters.FilterType.LIGHT, 10, 10, 5);
        assertNotEquals(source.getPixel(10, 10), lit.getPixel(10, 10));
        assertEquals(source.getPixel(10, 16), lit.getPixel(10, 16));
        assertEquals(source.getPixel(0, 0), lit.getPixel(0, 0));
    }
}
