/*
 * Builds and holds one channel row: inflate creates the view tree and bind looks up its two child
 * views once, keeping them with the ConstraintLayout root.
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

/** Binding of layout channel_item: a channel's icon and name. */
public final class ChannelItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgIcon;
    public final TextView channelName;

    /**
     * Public, so a row whose views were found elsewhere can be wrapped directly without going
     * through bind.
     */
    public ChannelItemBinding(ConstraintLayout rootView, ImageView imgIcon, TextView channelName) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.channelName = channelName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand so the returned view is the row itself rather than
        // the parent.
        View root = inflater.inflate(R.layout.channel_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ChannelItemBinding bind(View rootView) {
        // findViewById leaves a field null if the layout lacks that id, and the root cast fails
        // for any root that is not a ConstraintLayout.
        return new ChannelItemBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.imgIcon),
                rootView.findViewById(R.id.channelName));
    }
}
