/*
 * Holds the three switches of the auto-play dialog layout beside its LinearLayout root. Either
 * inflate path creates a detached tree and passes its root to bind, which resolves each switch
 * once and fails fast, naming the id, when one is absent.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class DialogAutoPlayChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch autoPlay;

  @NonNull
  public final Switch lockedChannel;

  @NonNull
  public final Switch fullScreen;

  private DialogAutoPlayChannelBinding(@NonNull LinearLayout rootView, @NonNull Switch autoPlay, @NonNull Switch lockedChannel, @NonNull Switch fullScreen) {
    this.rootView = rootView;
    this.autoPlay = autoPlay;
    this.lockedChannel = lockedChannel;
    this.fullScreen = fullScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoPlayChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unused, so whoever places the view
    // decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoPlayChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_play_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoPlayChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // was not found; if lockedChannel is missing, for instance, the message below names
    // lockedChannel, not autoPlay.
    missingId: {
      id = R.id.autoPlay;
      Switch autoPlay = ViewBindings.findChildViewById(rootView, id);
      if (autoPlay == null) {
        break missingId;
      }

      id = R.id.lockedChannel;
      Switch lockedChannel = ViewBindings.findChildViewById(rootView, id);
      if (lockedChannel == null) {
        break missingId;
      }

      id = R.id.fullScreen;
      Switch fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      return new DialogAutoPlayChannelBinding((LinearLayout) rootView, autoPlay, lockedChannel, fullScreen);
    }
    // getResourceName gives the full package:type/entry name; the local variable may share the
    // label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
