/*
 * Wraps the guide layout, a FrameLayout whose only required child is an EPGViewer. inflate
 * produces a detached tree, bind finds the viewer once and throws if it is absent, and callers
 * then reach the viewer through the field or getEpg.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;
import com.welbera.epg.EPGViewer;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EPGViewer epgViewer;

  private FragmentGuideBinding(@NonNull FrameLayout rootView, @NonNull EPGViewer epgViewer) {
    this.rootView = rootView;
    this.epgViewer = epgViewer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes wait for whoever
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // With one view there is no chain of lookups: id never changes and the exception can only name
    // epgViewer.
    int id = R.id.epgViewer;
    EPGViewer epgViewer = ViewBindings.findChildViewById(rootView, id);
    if (epgViewer != null) {
      return new FragmentGuideBinding((FrameLayout) rootView, epgViewer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The guide's grid. */
  @NonNull
  public EPGViewer getEpg() {
    // Same instance as the public field epgViewer, so either access path sees the same grid.
    return epgViewer;
  }
}
