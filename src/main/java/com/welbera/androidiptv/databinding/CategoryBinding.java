/*
 * Wraps an inflated category layout so callers reach its list and empty-text views through fields
 * instead of repeated id lookups. inflate builds the view tree and hands its root to bind, which
 * looks both children up once and stores them with the FrameLayout root.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class CategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalRecyclerView list;

  @NonNull
  public final TextView emptyText;

  private CategoryBinding(@NonNull FrameLayout rootView, @NonNull VerticalRecyclerView list, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.list = list;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the parent supply layout params but keeps the
    // returned view as the layout's own root, which bind needs; attaching here would return the
    // parent instead. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    VerticalRecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
    TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.emptyText);
    // The cast throws ClassCastException if the layout root is not a FrameLayout.
    return new CategoryBinding((FrameLayout) rootView, list, emptyText);
  }
}
