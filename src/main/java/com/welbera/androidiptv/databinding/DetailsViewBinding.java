/*
 * Binds the views of a merge layout whose children go straight into a caller's container, so that
 * container, not an inflated root, becomes the binding's root. inflate adds the children and then
 * bind looks up the logo and four text lines beneath it.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

/** Binding of layout details_view (a merge layout: the parent is the root). */
public final class DetailsViewBinding implements ViewBinding {
    private final View rootView;
    public final ImageView imgItemLogo;
    public final TextView line1;
    public final TextView line2;
    public final TextView line3;
    public final TextView line4;

    private DetailsViewBinding(View rootView, ImageView imgItemLogo, TextView line1, TextView line2, TextView line3,
            TextView line4) {
        this.rootView = rootView;
        this.imgItemLogo = imgItemLogo;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DetailsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout requires; a null
        // parent makes inflation fail. The returned view is ignored because bind works on parent
        // itself.
        inflater.inflate(R.layout.details_view, parent);
        return bind(parent);
    }

    public static DetailsViewBinding bind(View rootView) {
        return new DetailsViewBinding(rootView,
                rootView.findViewById(R.id.imgItemLogo),
                rootView.findViewById(R.id.line1),
                rootView.findViewById(R.id.line2),
                rootView.findViewById(R.id.line3),
                rootView.findViewById(R.id.line4));
    }
}
