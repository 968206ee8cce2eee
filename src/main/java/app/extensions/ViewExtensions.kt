package app.extensions

import android.view.LayoutInflater
import android.view.ViewGroup

/** The inflater of the view group's context. */
val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(context)
