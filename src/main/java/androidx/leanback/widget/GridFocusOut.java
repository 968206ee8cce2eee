package androidx.leanback.widget;

/**
 * Leanback 1.0.0 keeps a grid's layout manager (and its focus-out flags) package-private;
 * this reaches them for the app's grids.
 */
public final class GridFocusOut {
    private GridFocusOut() {
    }

    /** Whether focus may leave the grid past its first / last item. */
    public static void setFocusOutAllowed(BaseGridView view, boolean throughFront, boolean throughEnd) {
        view.mLayoutManager.setFocusOutAllowed(throughFront, throughEnd);
    }

    /** Whether focus may leave the grid sideways, at its start / end. */
    public static void setFocusOutSideAllowed(BaseGridView view, boolean throughStart, boolean throughEnd) {
        view.mLayoutManager.setFocusOutSideAllowed(throughStart, throughEnd);
    }
}
