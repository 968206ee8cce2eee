/*
 * Inflates fragment_recording and gathers its LinearLayout root, a RecyclerView, an ImageView and
 * six TextViews into one object. bind looks up all eight children and passes the results straight
 * to the constructor without checking any of them. A child that is absent from the layout
 * therefore leaves its field null instead of raising an exception. Only the three-argument inflate
 * is offered, so callers must give a parent and say whether to attach.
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

public final class FragmentRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recordingList;

  @NonNull
  public final ImageView imgChannelLogo;

  @NonNull
  public final TextView indicatorRecording;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView startsAt;

  @NonNull
  public final TextView timeRange;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final TextView description;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private FragmentRecordingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recordingList, @NonNull ImageView imgChannelLogo, @NonNull TextView indicatorRecording, @NonNull TextView channelName, @NonNull TextView startsAt, @NonNull TextView timeRange, @NonNull TextView programTitle, @NonNull TextView description) {
    this.rootView = rootView;
    this.recordingList = recordingList;
    this.imgChannelLogo = imgChannelLogo;
    this.indicatorRecording = indicatorRecording;
    this.channelName = channelName;
    this.startsAt = startsAt;
    this.timeRange = timeRange;
    this.programTitle = programTitle;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies the root's layout params. The root is added to parent below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordingBinding bind(@NonNull View rootView) {
    // Each lookup searches the tree under rootView by ID. The eight lookups are independent, so
    // their order does not change the result.
    RecyclerView recordingList = ViewBindings.findChildViewById(rootView, R.id.recordingList);
    ImageView imgChannelLogo = ViewBindings.findChildViewById(rootView, R.id.imgChannelLogo);
    TextView indicatorRecording = ViewBindings.findChildViewById(rootView, R.id.indicatorRecording);
    TextView channelName = ViewBindings.findChildViewById(rootView, R.id.channelName);
    TextView startsAt = ViewBindings.findChildViewById(rootView, R.id.startsAt);
    TextView timeRange = ViewBindings.findChildViewById(rootView, R.id.timeRange);
    TextView programTitle = ViewBindings.findChildViewById(rootView, R.id.programTitle);
    TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
    // The cast requires the layout's root to be a LinearLayout.
    return new FragmentRecordingBinding((LinearLayout) rootView, recordingList, imgChannelLogo, indicatorRecording, channelName, startsAt, timeRange, programTitle, description);
  }
}
