/*
 * Inflates theme_preview_dialog and binds its FrameLayout root with six children: two views typed
 * only as View, a TextView, a RecyclerView and two Buttons. bind takes each child from
 * findViewById with no null check, so a missing child leaves its field null.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

/** Binding of layout theme_preview_dialog: a theme's name and screenshots, with Select and Back. */
public final class ThemePreviewDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * This field is typed as plain View, so only View methods such as setVisibility can be used
     * without a cast.
     */
    public final View contentLayout;
    public final View progressLayout;
    public final TextView title;
    public final RecyclerView screenshots;
    public final Button select;
    public final Button back;

    public ThemePreviewDialogBinding(FrameLayout rootView, View contentLayout, View progressLayout, TextView title,
            RecyclerView screenshots, Button select, Button back) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressLayout = progressLayout;
        this.title = title;
        this.screenshots = screenshots;
        this.select = select;
        this.back = back;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ThemePreviewDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme_preview_dialog, parent, false);
        // The root is attached only on request, which needs parent to be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ThemePreviewDialogBinding bind(View rootView) {
        // The argument order must match the constructor's order: contentLayout, progressLayout,
        // title, screenshots, select, back. Swapping the two Buttons would still compile but bind
        // each field to the other view.
        return new ThemePreviewDialogBinding((FrameLayout) rootView, rootView.findViewById(R.id.contentLayout),
                rootView.findViewById(R.id.progressLayout), rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.screenshots), rootView.findViewById(R.id.select), rootView.findViewById(R.id.back));
    }
}
