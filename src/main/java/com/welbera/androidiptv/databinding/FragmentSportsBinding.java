/*
 * Inflates fragment_sports and binds its LinearLayout root with ten children: six TextViews, three
 * ImageViews and a RecyclerView. bind looks them up in field order and hands the first missing ID
 * to missing, which always throws a NullPointerException naming that resource. The return
 * missing(...) form only gives each failure branch the return value Java requires, because no
 * value ever comes back. When all ten lookups succeed, every field of the returned binding is set.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welbera.androidiptv.R;

public final class FragmentSportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView imgTeamA;

  @NonNull
  public final ImageView imgTeamB;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final ImageView imgChannelLogo;

  @NonNull
  public final TextView txtChannelName;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * checked.
   */
  private FragmentSportsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView imgTeamA, @NonNull ImageView imgTeamB, @NonNull TextView txtTitle, @NonNull TextView txtDesc, @NonNull TextView txtStartTime, @NonNull TextView txtStatus, @NonNull ImageView imgChannelLogo, @NonNull TextView txtChannelName, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.imgTeamA = imgTeamA;
    this.imgTeamB = imgTeamB;
    this.txtTitle = txtTitle;
    this.txtDesc = txtDesc;
    this.txtStartTime = txtStartTime;
    this.txtStatus = txtStatus;
    this.imgChannelLogo = imgChannelLogo;
    this.txtChannelName = txtChannelName;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportsBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom and stop at the first miss. If both title and imgTeamB are
    // missing, the exception names title because it is checked first.
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    // missing never returns normally, so this return statement only leaves the method through the
    // exception it throws.
    if (title == null) return missing(rootView, R.id.title);
    ImageView imgTeamA = ViewBindings.findChildViewById(rootView, R.id.imgTeamA);
    if (imgTeamA == null) return missing(rootView, R.id.imgTeamA);
    ImageView imgTeamB = ViewBindings.findChildViewById(rootView, R.id.imgTeamB);
    if (imgTeamB == null) return missing(rootView, R.id.imgTeamB);
    TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
    if (txtTitle == null) return missing(rootView, R.id.txtTitle);
    TextView txtDesc = ViewBindings.findChildViewById(rootView, R.id.txtDesc);
    if (txtDesc == null) return missing(rootView, R.id.txtDesc);
    TextView txtStartTime = ViewBindings.findChildViewById(rootView, R.id.txtStartTime);
    if (txtStartTime == null) return missing(rootView, R.id.txtStartTime);
    TextView txtStatus = ViewBindings.findChildViewById(rootView, R.id.txtStatus);
    if (txtStatus == null) return missing(rootView, R.id.txtStatus);
    ImageView imgChannelLogo = ViewBindings.findChildViewById(rootView, R.id.imgChannelLogo);
    if (imgChannelLogo == null) return missing(rootView, R.id.imgChannelLogo);
    TextView txtChannelName = ViewBindings.findChildViewById(rootView, R.id.txtChannelName);
    if (txtChannelName == null) return missing(rootView, R.id.txtChannelName);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) return missing(rootView, R.id.recyclerView);
    // This line is reached only when all ten lookups succeeded. The cast requires a LinearLayout
    // root.
    return new FragmentSportsBinding((LinearLayout) rootView, title, imgTeamA, imgTeamB, txtTitle, txtDesc, txtStartTime, txtStatus, imgChannelLogo, txtChannelName, recyclerView);
  }

  /**
   * It is declared to return the binding type so that callers can write return missing(...), but
   * its body always ends in the throw.
   */
  private static FragmentSportsBinding missing(View rootView, int id) {
    // Converts the numeric ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
