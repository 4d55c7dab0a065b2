// Stand-in for the image-filter library that no registry serves: a working replacement written for
// this app from its calls. Each filter reads the source's pixels and returns a new bitmap of the
// same size; the source is never changed. Alpha is kept as it is.
package unnamed;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Random;

public class ImageFilters {

    public enum FilterType {
        GRAY, RELIEF, AVERAGE_BLUR, OIL, NEON, TV, PIXELATE, INVERT, BLOCK, OLD, SHARPEN, LIGHT, LOMO, HDR,
        GAUSSIAN_BLUR, SOFT_GLOW, SKETCH, GOTHAM, MOTION_BLUR
    }

    /**
     * @param options AVERAGE_BLUR: size; PIXELATE: block size; OIL: radius; GAUSSIAN_BLUR and
     *                SOFT_GLOW: sigma; NEON: red, green, blue; LIGHT: centre x, centre y, radius;
     *                LOMO: radius; MOTION_BLUR: x step, y step
     */
    public static Bitmap applyFilter(Bitmap source, FilterType type, Object... options) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = filter(px, w, h, type, options);
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int[] filter(int[] px, int w, int h, FilterType type, Object[] o) {
        switch (type) {
            case GRAY: return gray(px);
            case INVERT: return invert(px);
            case OLD: return sepia(px);
            case BLOCK: return block(px);
            case RELIEF: return relief(px, w, h);
            case SHARPEN: return sharpen(px, w, h);
            case SKETCH: return sketch(px, w, h);
            case GOTHAM: return gotham(px);
            case HDR: return hdr(px, w, h);
            case TV: return tv(px, w);
            case AVERAGE_BLUR: return averageBlur(px, w, h, num(o, 0).intValue());
            case PIXELATE: return pixelate(px, w, h, num(o, 0).intValue());
            case OIL: return oil(px, w, h, num(o, 0).intValue());
            case GAUSSIAN_BLUR: return gaussianBlur(px, w, h, num(o, 0).doubleValue());
            case SOFT_GLOW: return softGlow(px, w, h, num(o, 0).doubleValue());
            case MOTION_BLUR: return motionBlur(px, w, h, num(o, 0).intValue(), num(o, 1).intValue());
            case NEON: return neon(px, w, h, num(o, 0).intValue(), num(o, 1).intValue(), num(o, 2).intValue());
            case LIGHT: return light(px, w, h, num(o, 0).intValue(), num(o, 1).intValue(), num(o, 2).intValue());
            default: return lomo(px, w, h, num(o, 0).doubleValue());
        }
    }

    private static Number num(Object[] options, int i) {
        return (Number) options[i];
    }

    private static int alpha(int c) {
        return c >>> 24;
    }

    private static int red(int c) {
        return (c >> 16) & 0xFF;
    }

    private static int green(int c) {
        return (c >> 8) & 0xFF;
    }

    private static int blue(int c) {
        return c & 0xFF;
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
    }

    private static int argb(int a, double r, double g, double b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int luminance(int c) {
        return (299 * red(c) + 587 * green(c) + 114 * blue(c)) / 1000;
    }

    /**
     * The pixel at (x, y), with positions outside the image moved to its nearest edge.
     */
    private static int at(int[] px, int w, int h, int x, int y) {
        return px[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
    }

    private static int[] gray(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int l = luminance(px[i]);
            out[i] = argb(alpha(px[i]), l, l, l);
        }
        return out;
    }

    private static int[] invert(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            out[i] = px[i] ^ 0x00FFFFFF;
        }
        return out;
    }

    private static int[] sepia(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int r = red(px[i]), g = green(px[i]), b = blue(px[i]);
            out[i] = argb(alpha(px[i]), .393 * r + .769 * g + .189 * b, .349 * r + .686 * g + .168 * b,
                    .272 * r + .534 * g + .131 * b);
        }
        return out;
    }

    /**
     * Black or white, split at the middle of the luminance range.
     */
    private static int[] block(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int v = luminance(px[i]) >= 128 ? 255 : 0;
            out[i] = argb(alpha(px[i]), v, v, v);
        }
        return out;
    }

    /**
     * Each pixel less its lower right neighbour, around middle gray: flat areas turn gray and
     * edges stand out light or dark.
     */
    private static int[] relief(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x], n = at(px, w, h, x + 1, y + 1);
                out[y * w + x] = argb(alpha(c), red(c) - red(n) + 128, green(c) - green(n) + 128,
                        blue(c) - blue(n) + 128);
            }
        }
        return out;
    }

    private static int[] sharpen(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int[] n = {at(px, w, h, x - 1, y), at(px, w, h, x + 1, y), at(px, w, h, x, y - 1), at(px, w, h, x, y + 1)};
                double r = 5 * red(c), g = 5 * green(c), b = 5 * blue(c);
                for (int m : n) {
                    r -= red(m);
                    g -= green(m);
                    b -= blue(m);
                }
                out[y * w + x] = argb(alpha(c), r, g, b);
            }
        }
        return out;
    }

    /**
     * The gray image divided by its blurred negative (a colour dodge): flat areas turn white and
     * edges leave pencil lines.
     */
    private static int[] sketch(int[] px, int w, int h) {
        int[] gray = gray(px);
        int[] blurred = gaussianBlur(invert(gray), w, h, 2);
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int g = red(gray[i]), b = red(blurred[i]);
            double v = b >= 255 ? 255 : g * 255.0 / (255 - b);
            out[i] = argb(alpha(px[i]), v, v, v);
        }
        return out;
    }

    /**
     * A cold, dark, high-contrast tone: blue raised over red, darkened and stretched from the
     * middle.
     */
    private static int[] gotham(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            out[i] = argb(alpha(c), contrast(red(c) * .8 - 20), contrast(green(c) * .9 - 20),
                    contrast(blue(c) * 1.1 - 10));
        }
        return out;
    }

    private static double contrast(double v) {
        return (v - 128) * 1.4 + 128;
    }

    /**
     * Each pixel pushed away from a blurred copy of the image, which raises local contrast.
     */
    private static int[] hdr(int[] px, int w, int h) {
        int[] blurred = gaussianBlur(px, w, h, 3);
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i], b = blurred[i];
            out[i] = argb(alpha(c), 2 * red(c) - red(b), 2 * green(c) - green(b), 2 * blue(c) - blue(b));
        }
        return out;
    }

    /**
     * Every other row darkened like a scan line, and random noise over all.
     */
    private static int[] tv(int[] px, int w) {
        Random random = new Random();
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            double line = (i / w) % 2 == 0 ? 1 : .6;
            int noise = random.nextInt(61) - 30;
            out[i] = argb(alpha(c), red(c) * line + noise, green(c) * line + noise, blue(c) * line + noise);
        }
        return out;
    }

    private static int[] averageBlur(int[] px, int w, int h, int size) {
        double[] kernel = new double[size];
        Arrays.fill(kernel, 1.0 / size);
        return convolve(convolve(px, w, h, kernel, 1, 0), w, h, kernel, 0, 1);
    }

    private static int[] gaussianBlur(int[] px, int w, int h, double sigma) {
        int radius = (int) Math.ceil(3 * sigma);
        double[] kernel = new double[2 * radius + 1];
        double sum = 0;
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = Math.exp(-i * i / (2 * sigma * sigma));
            sum += kernel[i + radius];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return convolve(convolve(px, w, h, kernel, 1, 0), w, h, kernel, 0, 1);
    }

    /**
     * Weighs the pixels along one direction (dx, dy) by the kernel, centred on each pixel.
     */
    private static int[] convolve(int[] px, int w, int h, double[] kernel, int dx, int dy) {
        int[] out = new int[px.length];
        int half = kernel.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < kernel.length; k++) {
                    int c = at(px, w, h, x + (k - half) * dx, y + (k - half) * dy);
                    r += kernel[k] * red(c);
                    g += kernel[k] * green(c);
                    b += kernel[k] * blue(c);
                }
                out[y * w + x] = argb(alpha(px[y * w + x]), r, g, b);
            }
        }
        return out;
    }

    /**
     * Fills each block x block square with its average colour.
     */
    private static int[] pixelate(int[] px, int w, int h, int block) {
        int[] out = new int[px.length];
        for (int by = 0; by < h; by += block) {
            for (int bx = 0; bx < w; bx += block) {
                int yEnd = Math.min(h, by + block), xEnd = Math.min(w, bx + block);
                double r = 0, g = 0, b = 0, n = (yEnd - by) * (xEnd - bx);
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        r += red(px[y * w + x]);
                        g += green(px[y * w + x]);
                        b += blue(px[y * w + x]);
                    }
                }
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        out[y * w + x] = argb(alpha(px[y * w + x]), r / n, g / n, b / n);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Each pixel takes the average colour of the most common intensity level around it, which
     * flattens the image into strokes.
     */
    private static int[] oil(int[] px, int w, int h, int radius) {
        final int levels = 20;
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] count = new int[levels];
                int[] r = new int[levels], g = new int[levels], b = new int[levels];
                for (int ny = Math.max(0, y - radius); ny <= Math.min(h - 1, y + radius); ny++) {
                    for (int nx = Math.max(0, x - radius); nx <= Math.min(w - 1, x + radius); nx++) {
                        int c = px[ny * w + nx];
                        int level = luminance(c) * levels / 256;
                        count[level]++;
                        r[level] += red(c);
                        g[level] += green(c);
                        b[level] += blue(c);
                    }
                }
                int most = 0;
                for (int l = 1; l < levels; l++) {
                    if (count[l] > count[most]) {
                        most = l;
                    }
                }
                out[y * w + x] = argb(alpha(px[y * w + x]), (double) r[most] / count[most],
                        (double) g[most] / count[most], (double) b[most] / count[most]);
            }
        }
        return out;
    }

    /**
     * A blurred copy screened over the photo, which brightens and softens it.
     */
    private static int[] softGlow(int[] px, int w, int h, double sigma) {
        int[] blurred = gaussianBlur(px, w, h, sigma);
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i], b = blurred[i];
            out[i] = argb(alpha(c), screen(red(c), red(b)), screen(green(c), green(b)), screen(blue(c), blue(b)));
        }
        return out;
    }

    private static double screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255.0;
    }

    /**
     * Averages each pixel with the ones along the line to (x + xStep, y + yStep).
     */
    private static int[] motionBlur(int[] px, int w, int h, int xStep, int yStep) {
        int samples = Math.max(Math.abs(xStep), Math.abs(yStep)) + 1;
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 0, g = 0, b = 0;
                for (int s = 0; s < samples; s++) {
                    int c = at(px, w, h, x + Math.round((float) s * xStep / (samples - 1)),
                            y + Math.round((float) s * yStep / (samples - 1)));
                    r += red(c);
                    g += green(c);
                    b += blue(c);
                }
                out[y * w + x] = argb(alpha(px[y * w + x]), r / samples, g / samples, b / samples);
            }
        }
        return out;
    }

    /**
     * The edges (the luminance gradient) drawn in the given colour on black.
     */
    private static int[] neon(int[] px, int w, int h, int red, int green, int blue) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int gx = luminance(at(px, w, h, x + 1, y)) - luminance(at(px, w, h, x - 1, y));
                int gy = luminance(at(px, w, h, x, y + 1)) - luminance(at(px, w, h, x, y - 1));
                double edge = Math.min(1, Math.hypot(gx, gy) / 128);
                out[y * w + x] = argb(alpha(px[y * w + x]), red * edge, green * edge, blue * edge);
            }
        }
        return out;
    }

    /**
     * Brightens the pixels inside the circle, most at its centre and fading to nothing at its edge.
     */
    private static int[] light(int[] px, int w, int h, int centreX, int centreY, int radius) {
        int[] out = px.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d = Math.hypot(x - centreX, y - centreY);
                if (d < radius) {
                    int c = px[y * w + x];
                    double add = 150 * (1 - d / radius);
                    out[y * w + x] = argb(alpha(c), red(c) + add, green(c) + add, blue(c) + add);
                }
            }
        }
        return out;
    }

    /**
     * Darkens the pixels outside the circle of the given radius around the centre, more the
     * farther out they lie.
     */
    private static int[] lomo(int[] px, int w, int h, double radius) {
        int[] out = px.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d = Math.hypot(x - w / 2.0, y - h / 2.0);
                if (d > radius) {
                    int c = px[y * w + x];
                    double f = Math.max(0, 1 - (d - radius) / Math.max(1, radius / 2));
                    out[y * w + x] = argb(alpha(c), red(c) * f, green(c) * f, blue(c) * f);
                }
            }
        }
        return out;
    }
}
