/*
 * Wraps the navigation layout: a VerticalGridView and a RecyclerView inside a FrameLayout root.
 * inflate makes a detached tree and bind resolves both lists, throwing if either is missing.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class FragmentNavigationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalGridView navigationList;

  @NonNull
  public final RecyclerView statusList;

  private FragmentNavigationBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalGridView navigationList, @NonNull RecyclerView statusList) {
    this.rootView = rootView;
    this.navigationList = navigationList;
    this.statusList = statusList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    // Each lookup checks and throws on its own, naming its id directly instead of tracking it in a
    // shared variable; navigationList is tried first, so if both are absent only it is reported.
    VerticalGridView navigationList = ViewBindings.findChildViewById(rootView, R.id.navigationList);
    if (navigationList == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.navigationList)));
    }
    RecyclerView statusList = ViewBindings.findChildViewById(rootView, R.id.statusList);
    if (statusList == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.statusList)));
    }
    // The root cast throws ClassCastException for any root that is not a FrameLayout.
    return new FragmentNavigationBinding((FrameLayout) rootView, navigationList, statusList);
  }
}
