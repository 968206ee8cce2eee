/*
 * Wraps the view_search layout in a ViewBinding: a LinearLayout root that holds the txtSearch
 * field and the btnVoice image. inflate inflates and optionally attaches the root, then bind looks
 * up both children by id.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

/** Binding of layout view_search: the search field and the voice button. */
public final class ViewSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText txtSearch;
    public final ImageView btnVoice;

    public ViewSearchBinding(LinearLayout rootView, EditText txtSearch, ImageView btnVoice) {
        this.rootView = rootView;
        this.txtSearch = txtSearch;
        this.btnVoice = btnVoice;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's LayoutParams here. Attaching happens on the next line,
        // so bind gets the root and not the parent.
        View root = inflater.inflate(R.layout.view_search, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * findViewById returns null for an id that is not in the tree, and that value is stored in the
     * field as is. The root cast throws if the view is not a LinearLayout.
     */
    public static ViewSearchBinding bind(View rootView) {
        return new ViewSearchBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.txtSearch),
                rootView.findViewById(R.id.btnVoice));
    }
}
