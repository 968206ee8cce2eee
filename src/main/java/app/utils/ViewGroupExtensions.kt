package app.utils

import android.view.LayoutInflater
import android.view.ViewGroup

/** The inflater of the view group's context. */
fun ViewGroup.inflaterFor(): LayoutInflater = LayoutInflater.from(context)
