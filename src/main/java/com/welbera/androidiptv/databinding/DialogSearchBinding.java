/*
 * Ties the search dialog's title, query field and result grid to a LinearLayout root. inflate
 * builds a detached tree and bind finds the three views among the root's descendants, raising an
 * exception that names the first one the layout lacks.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class DialogSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final VerticalGridView recyclerView;

  private DialogSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull EditText etSearchText, @NonNull VerticalGridView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etSearchText = etSearchText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind casts; attaching is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBinding bind(@NonNull View rootView) {
    // Nested checks reach the constructor only if all three views exist; any failure falls through
    // with id naming the lookup that failed, such as R.id.etSearchText when the title exists but
    // the field does not.
    int id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle != null) {
      id = R.id.etSearchText;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText != null) {
        id = R.id.recyclerView;
        VerticalGridView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
          return new DialogSearchBinding((LinearLayout) rootView, tvTitle, etSearchText, recyclerView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
