/*
 * Inflates the navigation layout and binds its FrameLayout root with six required children: two
 * LinearLayouts, a FrameLayout, two ImageViews and a TextView. bind checks them in the order
 * navigationView, contentView, imgLogo, progressLayout, txtProgress, backdrop, with one nested if
 * per child. On the first miss it falls through to a single throw that names that child's
 * resource. A returned binding therefore has all six fields set.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class NavigationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout navigationView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final ImageView backdrop;

  private NavigationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout navigationView,
      @NonNull FrameLayout contentView, @NonNull ImageView imgLogo,
      @NonNull LinearLayout progressLayout, @NonNull TextView txtProgress,
      @NonNull ImageView backdrop) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.contentView = contentView;
    this.imgLogo = imgLogo;
    this.progressLayout = progressLayout;
    this.txtProgress = txtProgress;
    this.backdrop = backdrop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached below when requested, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBinding bind(@NonNull View rootView) {
    // id is reassigned just before each lookup. For example, if the first four children are found
    // and txtProgress is not, the nesting falls out with id equal to R.id.txtProgress and backdrop
    // is never looked up.
    int id = R.id.navigationView;
    LinearLayout navigationView = ViewBindings.findChildViewById(rootView, id);
    if (navigationView != null) {
      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView != null) {
        id = R.id.imgLogo;
        ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
        if (imgLogo != null) {
          id = R.id.progressLayout;
          LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
          if (progressLayout != null) {
            id = R.id.txtProgress;
            TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
            if (txtProgress != null) {
              id = R.id.backdrop;
              ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
              if (backdrop != null) {
                // The cast requires the layout's root to be a FrameLayout.
                return new NavigationBinding((FrameLayout) rootView, navigationView, contentView,
                    imgLogo, progressLayout, txtProgress, backdrop);
              }
            }
          }
        }
      }
    }
    // This is the single exit shared by all six misses, and it relies on id naming the child that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
