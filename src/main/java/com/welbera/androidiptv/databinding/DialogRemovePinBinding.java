/*
 * Wraps the remove-PIN dialog layout: confirm and cancel buttons and a PIN text field under a
 * LinearLayout root. Views are resolved once by bind after either inflate overload builds a
 * detached tree, and a missing one stops construction with an exception naming it.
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

public final class DialogRemovePinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText pinInput;

  private DialogRemovePinBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm, @NonNull Button btnCancel,
      @NonNull EditText pinInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
    this.pinInput = pinInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemovePinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing supplies layout params to the root, so its own layout_ attributes go
    // unused until the view is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemovePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root; addView then attaches it when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remove_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemovePinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first absent view; with btnConfirm present and
    // btnCancel absent, id ends as R.id.btnCancel and pinInput is never searched.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.pinInput;
      EditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      return new DialogRemovePinBinding((LinearLayout) rootView, btnConfirm, btnCancel, pinInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
