/*
 * Keeps only the image view and works out the root from it rather than storing the root. bind
 * passes the inflated root to AuthBindingFactory, so how the views are found lives there.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.auth.AuthBindingFactory;

/** The sign-in gate's views; AuthBindingFactory checks them and keeps the image. */
public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  public final ImageView image;

  public FragmentAuthBinding(@NonNull ImageView image) {
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Recomputed on every call: the image must stay a direct child of a ConstraintLayout,
    // otherwise this returns null once the image is detached, or throws ClassCastException for
    // another parent type.
    return (ConstraintLayout) image.getParent();
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    return AuthBindingFactory.INSTANCE.invoke(rootView);
  }
}
