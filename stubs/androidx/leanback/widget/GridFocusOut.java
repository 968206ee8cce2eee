// A shim for what leanback 1.0.0 keeps package-private: a grid's layout manager and its focus-out flags, which the
// app's grids set (app/dialogs/ListFocus.kt, NavigationFragment, CatchupDialog).
package androidx.leanback.widget;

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
