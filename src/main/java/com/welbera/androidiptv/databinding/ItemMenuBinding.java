package com.welbera.androidiptv.databinding;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout item_menu: one TextView that is both the root and the name. */
public final class ItemMenuBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView name;

    public ItemMenuBinding(TextView rootView, TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
