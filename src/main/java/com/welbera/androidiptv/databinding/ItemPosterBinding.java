/*
 * Inflates item_poster and binds its ConstraintLayout root with one ImageView, found by
 * findViewById without a null check. The constructor is public, so callers can also build the
 * binding from their own views.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

/** Binding of layout item_poster: a movie or series search result's poster. */
public final class ItemPosterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgPoster;

    public ItemPosterBinding(ConstraintLayout rootView, ImageView imgPoster) {
        this.rootView = rootView;
        this.imgPoster = imgPoster;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemPosterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_poster, parent, false);
        // The root is attached only on request, which needs parent to be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemPosterBinding bind(View rootView) {
        // If no view has the imgPoster ID, the imgPoster field is null. The cast requires a
        // ConstraintLayout root.
        return new ItemPosterBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.imgPoster));
    }
}
