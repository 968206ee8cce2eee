package extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.inflater

/** The layout inflater of this group's context, as [inflater]. */
fun ViewGroup.inflate(): LayoutInflater = inflater
