/*
 * Inflates player_overlay and wraps its FrameLayout root. No child views are looked up or exposed,
 * so the binding only gives typed access to the root.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

/** Binding of layout player_overlay. */
public final class PlayerOverlayBinding implements ViewBinding {
    private final FrameLayout rootView;

    private PlayerOverlayBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PlayerOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player_overlay, parent, false);
        // The root is attached only on request, which needs parent to be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PlayerOverlayBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new PlayerOverlayBinding((FrameLayout) rootView);
    }
}
