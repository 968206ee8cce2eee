/*
 * Binds the app info dialog layout: a LinearLayout root with six TextViews for the app's details
 * and sizes, plus two buttons. inflate() creates the layout detached and passes it to bind().
 * bind() finds each of the eight child views by id in a fixed order and either wraps them in a
 * binding or throws for the first one missing.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

/**
 * Fields are final and set once in the private constructor, which bind() calls only after every
 * lookup returned a view.
 */
public final class AppInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appInfo;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final TextView androidVersion;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final TextView dataSize;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button openButton;

  private AppInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView appInfo, @NonNull TextView versionName, @NonNull TextView androidVersion, @NonNull TextView cacheSize, @NonNull TextView dataSize, @NonNull TextView lastUpdated, @NonNull Button actionButton, @NonNull Button openButton) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.versionName = versionName;
    this.androidVersion = androidVersion;
    this.cacheSize = cacheSize;
    this.dataSize = dataSize;
    this.lastUpdated = lastUpdated;
    this.actionButton = actionButton;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added afterwards only when requested, so layout
    // params come from parent while attaching stays optional; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.app_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump straight to the shared error path below
    // instead of repeating the throw eight times.
    missingId: {
      id = R.id.appInfo;
      TextView appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.androidVersion;
      TextView androidVersion = ViewBindings.findChildViewById(rootView, id);
      if (androidVersion == null) {
        break missingId;
      }

      id = R.id.cacheSize;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.dataSize;
      TextView dataSize = ViewBindings.findChildViewById(rootView, id);
      if (dataSize == null) {
        break missingId;
      }

      id = R.id.lastUpdated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.openButton;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout.
      return new AppInfoDialogBinding((LinearLayout) rootView, appInfo, versionName, androidVersion, cacheSize, dataSize, lastUpdated, actionButton, openButton);
    }
    // If appInfo and versionName are found but androidVersion is not, id is still
    // R.id.androidVersion, and getResourceName turns it into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
