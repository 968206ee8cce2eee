/*
 * Binds the login screen: username, password and code fields, a submit button, an access-code
 * text, a logo and a QR image, all under a LinearLayout root that is also exposed as pageLayout.
 * inflate builds a detached tree and bind resolves each view in a fixed order, stopping at the
 * first absent one with an exception that names it.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgQRCode;

  @NonNull
  public final LinearLayout pageLayout;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView tvAccessCode;

  @NonNull
  public final EditText usernameEt;

  /**
   * rootView and pageLayout receive the same object from bind, so a change through one is a change
   * through the other.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText codeEt,
      @NonNull ImageView imgLogo, @NonNull ImageView imgQRCode, @NonNull LinearLayout pageLayout,
      @NonNull EditText passwordEt, @NonNull Button submitBtn, @NonNull TextView tvAccessCode,
      @NonNull EditText usernameEt) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.imgLogo = imgLogo;
    this.imgQRCode = imgQRCode;
    this.pageLayout = pageLayout;
    this.passwordEt = passwordEt;
    this.submitBtn = submitBtn;
    this.tvAccessCode = tvAccessCode;
    this.usernameEt = usernameEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout root that bind casts; parent must be
    // non-null if attaching.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id = R.id.codeEt;
    EditText codeEt = ViewBindings.findChildViewById(rootView, id);
    if (codeEt != null) {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo != null) {
        id = R.id.imgQRCode;
        ImageView imgQRCode = ViewBindings.findChildViewById(rootView, id);
        if (imgQRCode != null) {
          // pageLayout is the root itself, not a lookup: findChildViewById only searches the
          // root's children, so it could never return the root by its own id. The cast throws
          // ClassCastException for a non-LinearLayout root before the remaining lookups run.
          LinearLayout pageLayout = (LinearLayout) rootView;
          id = R.id.passwordEt;
          EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
          if (passwordEt != null) {
            id = R.id.submitBtn;
            Button submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn != null) {
              id = R.id.tvAccessCode;
              TextView tvAccessCode = ViewBindings.findChildViewById(rootView, id);
              if (tvAccessCode != null) {
                id = R.id.usernameEt;
                EditText usernameEt = ViewBindings.findChildViewById(rootView, id);
                if (usernameEt != null) {
                  return new FragmentLoginBinding((LinearLayout) rootView, codeEt, imgLogo,
                      imgQRCode, pageLayout, passwordEt, submitBtn, tvAccessCode, usernameEt);
                }
              }
            }
          }
        }
      }
    }
    // id holds the last id looked up; with the first three views present and passwordEt absent, it
    // is R.id.passwordEt, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
