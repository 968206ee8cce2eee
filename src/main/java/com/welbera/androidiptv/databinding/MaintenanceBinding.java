/*
 * Inflates the maintenance layout and binds its LinearLayout root with two TextViews. bind does
 * not check either lookup, so a field is null when its view is absent from the layout, and no
 * exception is raised for that case.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class MaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView countdownText;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private MaintenanceBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView countdownText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.countdownText = countdownText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching below needs parent to be non-null.
    View root = inflater.inflate(R.layout.maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintenanceBinding bind(@NonNull View rootView) {
    // The two lookups are independent, so swapping their order has no effect on the result.
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
    TextView countdownText = ViewBindings.findChildViewById(rootView, R.id.countdownText);
    return new MaintenanceBinding((LinearLayout) rootView, messageText, countdownText);
  }
}
