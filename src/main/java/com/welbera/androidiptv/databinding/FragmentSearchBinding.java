/*
 * Inflates fragment_search and binds its LinearLayout root with a SearchView, a DetailsView and a
 * leanback HorizontalGridView. bind checks the three children in the order searchView,
 * detailsView, recyclerView. On the first one that is absent it throws a NullPointerException
 * naming that resource, so a returned binding has every field set.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.DetailsView;
import com.welbera.androidiptv.views.SearchView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final DetailsView detailsView;

  @NonNull
  public final HorizontalGridView recyclerView;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView,
      @NonNull DetailsView detailsView, @NonNull HorizontalGridView recyclerView) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.detailsView = detailsView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent supplying its layout params. It is attached
    // below only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If detailsView is the first missing child, id still holds
    // R.id.detailsView when the nested ifs fall through to the throw.
    int id = R.id.searchView;
    SearchView searchView = ViewBindings.findChildViewById(rootView, id);
    if (searchView != null) {
      id = R.id.detailsView;
      DetailsView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView != null) {
        id = R.id.recyclerView;
        HorizontalGridView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
          // The cast requires a LinearLayout root.
          return new FragmentSearchBinding((LinearLayout) rootView, searchView, detailsView, recyclerView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
