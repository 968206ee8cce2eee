/*
 * Inflates speedtest_dialog and binds its LinearLayout root with a SpeedView gauge from
 * speedviewlib and three TextViews. bind passes plain findViewById results to the public
 * constructor without checking them, so a child absent from the layout leaves its field null.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.github.anastr.speedviewlib.SpeedView;
import com.welbera.androidiptv.R;

/** Binding of layout speedtest_dialog: the speed gauge and the ping, download and upload results. */
public final class SpeedtestDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SpeedView speedometer;
    public final TextView pingText;
    public final TextView downloadText;
    public final TextView uploadText;

    public SpeedtestDialogBinding(LinearLayout rootView, SpeedView speedometer, TextView pingText, TextView downloadText,
            TextView uploadText) {
        this.rootView = rootView;
        this.speedometer = speedometer;
        this.pingText = pingText;
        this.downloadText = downloadText;
        this.uploadText = uploadText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SpeedtestDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speedtest_dialog, parent, false);
        // The root is attached only on request, which needs parent to be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SpeedtestDialogBinding bind(View rootView) {
        // findViewById's return type is inferred from each constructor parameter, so a view of the
        // wrong class fails here with ClassCastException, not later when it is used.
        return new SpeedtestDialogBinding((LinearLayout) rootView, rootView.findViewById(R.id.speedometer),
                rootView.findViewById(R.id.pingText), rootView.findViewById(R.id.downloadText),
                rootView.findViewById(R.id.uploadText));
    }
}
