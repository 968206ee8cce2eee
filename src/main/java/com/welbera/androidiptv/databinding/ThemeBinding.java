/*
 * Inflates the theme layout and binds its LinearLayout root with an ImageView and a TextView, both
 * found by findViewById without null checks.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

/** Binding of layout theme: a theme's poster and name in the themes grid. */
public final class ThemeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imgPoster;
    public final TextView title;

    public ThemeBinding(LinearLayout rootView, ImageView imgPoster, TextView title) {
        this.rootView = rootView;
        this.imgPoster = imgPoster;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme, parent, false);
        // The root is attached only on request, which needs parent to be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ThemeBinding bind(View rootView) {
        // Here title comes from the view whose ID is also title; a missing view leaves the field
        // null.
        return new ThemeBinding((LinearLayout) rootView, rootView.findViewById(R.id.imgPoster), rootView.findViewById(R.id.title));
    }
}
