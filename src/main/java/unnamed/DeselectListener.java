/*
 * A one-method callback. What deselect does is left to the implementer.
 */
package unnamed;

/**
 * Ends edit mode on the layer being edited.
 */
public interface DeselectListener {
    void deselect();
}
