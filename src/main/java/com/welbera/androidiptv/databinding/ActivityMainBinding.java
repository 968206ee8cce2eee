/*
 * Binds the main activity layout: a FrameLayout root holding a progress area, progressLayout with
 * its progressText. inflate() builds the layout and hands it to bind(). bind() looks up both views
 * by id and either returns a binding holding them or throws, naming the first id it could not
 * find.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressText;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout progressLayout,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then adds the root itself only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id = R.id.progressLayout;
    LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
    if (progressLayout != null) {
      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText != null) {
        return new ActivityMainBinding((FrameLayout) rootView, progressLayout, progressText);
      }
    }
    // id holds the id last looked up, so it names the missing view: progressLayout if the first
    // lookup fails, otherwise progressText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
