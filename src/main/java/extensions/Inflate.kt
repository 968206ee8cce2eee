package extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.inflater as contextInflater

/** The layout inflater of this group's context, as [app.extensions.inflater]. */
fun ViewGroup.inflate(): LayoutInflater = contextInflater

/** The layout inflater of this group's context. */
val ViewGroup.inflater: LayoutInflater get() = contextInflater
