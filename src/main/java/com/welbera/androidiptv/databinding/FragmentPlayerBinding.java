/*
 * Inflates the fragment_player layout and holds typed references to its FrameLayout root and three
 * required children: a MovieController, an ImageView and a VideoView from the onplayer library.
 * Callers can use inflate, which builds the view tree and passes it to bind, or they can call bind
 * on a tree they already have. bind looks up each child by ID in a fixed order and stops at the
 * first one that is absent. In that case it throws a NullPointerException that names the missing
 * resource, so any returned binding has every field set.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.MovieController;
import dev.sajidali.onplayer.core.VideoView;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MovieController controllerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final VideoView surface;

  private FragmentPlayerBinding(@NonNull FrameLayout rootView, @NonNull MovieController controllerView,
      @NonNull ImageView ivBack, @NonNull VideoView surface) {
    this.rootView = rootView;
    this.controllerView = controllerView;
    this.ivBack = ivBack;
    this.surface = surface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root's layout params are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. Attachment is done below only when asked for, and that step needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // id is set just before each lookup so that, on failure, it holds the first child not found.
    // For example, if controllerView exists but ivBack is missing, the exception names ivBack.
    int id = R.id.controllerView;
    MovieController controllerView = ViewBindings.findChildViewById(rootView, id);
    if (controllerView != null) {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack != null) {
        id = R.id.surface;
        VideoView surface = ViewBindings.findChildViewById(rootView, id);
        if (surface != null) {
          // The cast requires the layout's root to be a FrameLayout; any other root type throws
          // ClassCastException.
          return new FragmentPlayerBinding((FrameLayout) rootView, controllerView, ivBack, surface);
        }
      }
    }
    // getResourceName turns the integer ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The player's controls. */
  @NonNull
  public MovieController getMovieController() {
    // This is the same object as the public controllerView field, and it stays fixed for the
    // binding's life because the field is final.
    return controllerView;
  }
}
