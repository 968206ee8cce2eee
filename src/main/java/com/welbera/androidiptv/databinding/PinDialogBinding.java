/*
 * Inflates pin_dialog and binds its LinearLayout root with three EditText fields. bind checks
 * oldPinInput, newPinInput and confirmPinInput in that order inside a labeled block, and a missing
 * field breaks out with id set to it. The code after the block throws a NullPointerException
 * naming that resource, so a returned binding has all three inputs.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class PinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText oldPinInput;

  @NonNull
  public final EditText newPinInput;

  @NonNull
  public final EditText confirmPinInput;

  private PinDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText oldPinInput,
      @NonNull EditText newPinInput, @NonNull EditText confirmPinInput) {
    this.rootView = rootView;
    this.oldPinInput = oldPinInput;
    this.newPinInput = newPinInput;
    this.confirmPinInput = confirmPinInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching below needs parent to be non-null.
    View root = inflater.inflate(R.layout.pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor and lands on the throw after it.
    missingId: {
      id = R.id.oldPinInput;
      EditText oldPinInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPinInput == null) {
        break missingId;
      }

      id = R.id.newPinInput;
      EditText newPinInput = ViewBindings.findChildViewById(rootView, id);
      if (newPinInput == null) {
        break missingId;
      }

      id = R.id.confirmPinInput;
      EditText confirmPinInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PinDialogBinding((LinearLayout) rootView, oldPinInput, newPinInput, confirmPinInput);
    }
    // This line is reached only through a break. For example, if newPinInput is absent,
    // confirmPinInput is never looked up and id names newPinInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
