/*
 * An immutable pair of drawable ids. The adapter reads the package-visible thumbnail id directly;
 * others get the overlay id through its getter.
 */
package unnamed;

/**
 * One entry of the overlay list: the thumbnail it shows and the overlay drawn over the photo.
 */
public class OverlayItem {

    final int thumbResId;
    private final int overlayResId;

    public OverlayItem(int thumbResId, int overlayResId) {
        this.thumbResId = thumbResId;
        this.overlayResId = overlayResId;
    }

    public int getOverlayResId() {
        return overlayResId;
    }
}
