/*
 * Binds the vpn_config layout: a LinearLayout root with a server button, username and password
 * fields, and a save button. inflate inflates against the optional parent, attaches only on
 * request, and passes the root to bind. bind finds the four children in field order and builds the
 * binding only when all of them exist. Otherwise it throws with the name of the first absent id.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class VpnConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button server;

  @NonNull
  public final EditText username;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button save;

  /**
   * Private: only bind constructs it, after every view has been checked.
   */
  private VpnConfigBinding(@NonNull LinearLayout rootView, @NonNull Button server,
      @NonNull EditText username, @NonNull EditText password, @NonNull Button save) {
    this.rootView = rootView;
    this.server = server;
    this.username = username;
    this.password = password;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root itself comes back, with the parent only shaping
    // its LayoutParams. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vpn_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup lets the exception after the block name whichever view broke
      // out first. server is checked first and save last.
      id = R.id.server;
      Button server = ViewBindings.findChildViewById(rootView, id);
      if (server == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new VpnConfigBinding((LinearLayout) rootView, server, username, password, save);
    }
    // The id kept from the failed lookup becomes its resource name, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
