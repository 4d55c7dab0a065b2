/*
 * An immutable pair of drawable ids. The adapter reads the package-visible thumbnail id directly;
 * others get the frame id only through its getter.
 */
package unnamed;

/**
 * One entry of the frame list: the thumbnail it shows and the frame drawn over the photo.
 */
public class FrameItem {

    final int thumbResId;
    private final int frameResId;

    public FrameItem(int thumbResId, int frameResId) {
        this.thumbResId = thumbResId;
        this.frameResId = frameResId;
    }

    public int getFrameResId() {
        return frameResId;
    }
}
