/*
 * Inflates item_channel and binds its ConstraintLayout root with an ImageView and a TextView. bind
 * uses plain findViewById with no null check, so a child that is absent leaves its field null
 * rather than raising an exception.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

/** Binding of layout item_channel: a channel search result's icon and title. */
public final class ItemChannelBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgIcon;
    public final TextView title;

    public ItemChannelBinding(ConstraintLayout rootView, ImageView imgIcon, TextView title) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_channel, parent, false);
        // The root is attached only on request, and in that case parent must be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemChannelBinding bind(View rootView) {
        // The title field is filled from the view whose ID is channelName, not from an ID named
        // title. findViewById returns null when no view matches.
        return new ItemChannelBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.imgIcon),
                rootView.findViewById(R.id.channelName));
    }
}
