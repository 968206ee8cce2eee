package com.welbera.androidiptv.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of layout content: a text and a container under it. Built by hand where it is inflated. */
public final class ContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout contentContainer;

  public ContentBinding(@NonNull FrameLayout rootView, @NonNull TextView contentText,
      @NonNull LinearLayout contentContainer) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
