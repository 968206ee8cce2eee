package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.TextView;

/** Binding of layout dialog_catchup, built by catchup.DialogCatchupBinder: the programme list, the day menu and the title. */
public final class DialogCatchupBinding {
    public final View programs;
    public final View actions;
    public final TextView title;

    public DialogCatchupBinding(View programs, View actions, TextView title) {
        this.programs = programs;
        this.actions = actions;
        this.title = title;
    }
}
