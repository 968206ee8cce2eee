/*
 * Binds the grid screen: a DetailsView panel and a VerticalGridView inside a LinearLayout root.
 * Either inflate overload yields a detached tree that bind checks view by view, throwing with the
 * resource name of the first missing id.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.DetailsView;

public final class FragmentContentGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailsView detailsView;

  @NonNull
  public final VerticalGridView list;

  private FragmentContentGridBinding(@NonNull LinearLayout rootView, @NonNull DetailsView detailsView,
      @NonNull VerticalGridView list) {
    this.rootView = rootView;
    this.detailsView = detailsView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params until
    // a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentGridBinding bind(@NonNull View rootView) {
    // detailsView is searched first: when both are missing the message names detailsView, and when
    // only list is missing, id has moved on to R.id.list.
    int id = R.id.detailsView;
    DetailsView detailsView = ViewBindings.findChildViewById(rootView, id);
    if (detailsView != null) {
      id = R.id.list;
      VerticalGridView list = ViewBindings.findChildViewById(rootView, id);
      if (list != null) {
        // The cast assumes the layout's root is a LinearLayout; any other root throws
        // ClassCastException.
        return new FragmentContentGridBinding((LinearLayout) rootView, detailsView, list);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
