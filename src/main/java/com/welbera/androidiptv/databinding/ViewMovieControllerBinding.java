/*
 * Holds typed references to the views of the movie controller layout: a FrameLayout root whose
 * children are text views, image buttons, a progress bar, layouts and a button. inflate builds
 * R.layout.view_movie_controller and hands the root to bind. bind looks up each child by id in a
 * fixed order and stops at the first one that is absent. Only bind calls the private constructor,
 * so every instance carries all twenty-one child views with none null, and getRoot returns the
 * same root that was bound.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

/**
 * Implements ViewBinding so callers can reach the root through getRoot without knowing the
 * layout's concrete type. Each public field is final and is set once, in the constructor.
 */
public final class ViewMovieControllerBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed through getRoot, which narrows the
   * return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView seekPreview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView playingTime;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final ImageButton seekBackward;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final ImageButton seekForward;

  @NonNull
  public final ImageButton aspectRatio;

  @NonNull
  public final ImageButton subtitle;

  @NonNull
  public final ImageButton audio;

  @NonNull
  public final ImageButton externalPlayer;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final LinearLayout nextEpisode;

  @NonNull
  public final Button nextEpisodeButton;

  @NonNull
  public final TextView txtSubtitles;

  /**
   * Private, so instances come only from bind after every child has been found. That is what lets
   * each field carry NonNull.
   */
  private ViewMovieControllerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout topLayout,
      @NonNull TextView title,
      @NonNull TextView description,
      @NonNull TextView currentTime,
      @NonNull ImageButton cancel,
      @NonNull LinearLayout controlsLayout,
      @NonNull TextView seekPreview,
      @NonNull ProgressBar progress,
      @NonNull TextView playingTime,
      @NonNull TextView totalTime,
      @NonNull ImageButton seekBackward,
      @NonNull ImageButton playPause,
      @NonNull ImageButton seekForward,
      @NonNull ImageButton aspectRatio,
      @NonNull ImageButton subtitle,
      @NonNull ImageButton audio,
      @NonNull ImageButton externalPlayer,
      @NonNull ImageButton info,
      @NonNull LinearLayout nextEpisode,
      @NonNull Button nextEpisodeButton,
      @NonNull TextView txtSubtitles) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.title = title;
    this.description = description;
    this.currentTime = currentTime;
    this.cancel = cancel;
    this.controlsLayout = controlsLayout;
    this.seekPreview = seekPreview;
    this.progress = progress;
    this.playingTime = playingTime;
    this.totalTime = totalTime;
    this.seekBackward = seekBackward;
    this.playPause = playPause;
    this.seekForward = seekForward;
    this.aspectRatio = aspectRatio;
    this.subtitle = subtitle;
    this.audio = audio;
    this.externalPlayer = externalPlayer;
    this.info = info;
    this.nextEpisode = nextEpisode;
    this.nextEpisodeButton = nextEpisodeButton;
    this.txtSubtitles = txtSubtitles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has nothing to build LayoutParams from. The root's
   * layout_ attributes take effect only once the view is added to a container.
   */
  @NonNull
  public static ViewMovieControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMovieControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type from
    // the root's layout attributes. Attaching is done separately below so that bind receives the
    // inflated root, which the inflater would not return if it attached the view itself.
    View root = inflater.inflate(R.layout.view_movie_controller, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMovieControllerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the view that could not be found.
    int id;
    missingId: {
      // Each lookup stores its id first and then breaks out on null, so the exception below names
      // the first missing view in this order. For example, if title and info were both absent,
      // only title would be reported.
      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.seekPreview;
      TextView seekPreview = ViewBindings.findChildViewById(rootView, id);
      if (seekPreview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.playingTime;
      TextView playingTime = ViewBindings.findChildViewById(rootView, id);
      if (playingTime == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.seekBackward;
      ImageButton seekBackward = ViewBindings.findChildViewById(rootView, id);
      if (seekBackward == null) {
        break missingId;
      }

      id = R.id.playPause;
      ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.seekForward;
      ImageButton seekForward = ViewBindings.findChildViewById(rootView, id);
      if (seekForward == null) {
        break missingId;
      }

      id = R.id.aspectRatio;
      ImageButton aspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatio == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ImageButton subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.audio;
      ImageButton audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.externalPlayer;
      ImageButton externalPlayer = ViewBindings.findChildViewById(rootView, id);
      if (externalPlayer == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.nextEpisode;
      LinearLayout nextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisode == null) {
        break missingId;
      }

      id = R.id.nextEpisodeButton;
      Button nextEpisodeButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeButton == null) {
        break missingId;
      }

      id = R.id.txtSubtitles;
      TextView txtSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitles == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ViewMovieControllerBinding((FrameLayout) rootView, topLayout, title, description, currentTime, cancel, controlsLayout, seekPreview, progress, playingTime, totalTime, seekBackward, playPause, seekForward, aspectRatio, subtitle, audio, externalPlayer, info, nextEpisode, nextEpisodeButton, txtSubtitles);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with a NullPointerException, so a partly bound instance is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
