/*
 * Inflates fragment_settings and binds its FrameLayout root with a RecyclerView list and a
 * DetailsView card. bind uses a labeled block: a missing child breaks out of it with id left on
 * that child, and the code after the block turns id into a resource name and throws. Reaching the
 * return inside the block means both children were found.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.DetailsView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView settingsList;

  @NonNull
  public final DetailsView infoCard;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView settingsList,
      @NonNull DetailsView infoCard) {
    this.rootView = rootView;
    this.settingsList = settingsList;
    this.infoCard = infoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent and does not attach, so the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // break missingId jumps to the first statement after this block and skips the constructor. The
    // block cannot fall through, because it ends in a return.
    missingId: {
      id = R.id.settingsList;
      RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.infoCard;
      DetailsView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((FrameLayout) rootView, settingsList, infoCard);
    }
    // This line is reached only through a break, so id names the first child not found, with
    // settingsList checked before infoCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
