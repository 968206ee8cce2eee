/*
 * Collects the live controller overlay's views: an info text, a programme-info block with title
 * and time, a programme list, a controls container and seven buttons. Unlike most bindings here it
 * has no bind method; inflate builds the tree and the private constructor does every lookup from
 * the FrameLayout root.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

/** Binding of layout fragment_live_controller. */
public final class FragmentLiveControllerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView infoText;
    public final LinearLayout programInfo;
    public final TextView programTitle;
    public final TextView programTime;
    public final LinearLayout controls;
    public final RecyclerView programList;
    public final Button btnPrevious;
    public final Button btnPlayPause;
    public final Button btnNext;
    public final Button btnLive;
    public final Button btnAspectRatio;
    public final Button btnInfo;
    public final Button btnOptions;

    /**
     * Private and called only from inflate, so inflate is the one way to get an instance; a root
     * built elsewhere cannot be wrapped.
     */
    private FragmentLiveControllerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById also matches the root itself and returns null for an id the layout lacks,
        // leaving that field null with no exception.
        infoText = rootView.findViewById(R.id.infoText);
        programInfo = rootView.findViewById(R.id.programInfo);
        programTitle = rootView.findViewById(R.id.programTitle);
        programTime = rootView.findViewById(R.id.programTime);
        controls = rootView.findViewById(R.id.controls);
        programList = rootView.findViewById(R.id.programList);
        btnPrevious = rootView.findViewById(R.id.btnPrevious);
        btnPlayPause = rootView.findViewById(R.id.btnPlayPause);
        btnNext = rootView.findViewById(R.id.btnNext);
        btnLive = rootView.findViewById(R.id.btnLive);
        btnAspectRatio = rootView.findViewById(R.id.btnAspectRatio);
        btnInfo = rootView.findViewById(R.id.btnInfo);
        btnOptions = rootView.findViewById(R.id.btnOptions);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLiveControllerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_controller, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast throws ClassCastException if the layout root is not a FrameLayout.
        return new FragmentLiveControllerBinding((FrameLayout) root);
    }
}
