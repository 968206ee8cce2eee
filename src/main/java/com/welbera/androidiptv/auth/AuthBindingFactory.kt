/*
 * Builds the auth screen's binding from an already inflated view. It checks for the hide icon, the
 * image and the progress bar in that order, and throws a NullPointerException naming the first
 * missing ID. Only when all three exist does it wrap the image view in a FragmentAuthBinding.
 * AuthFragment hands this object to viewBinding.
 */
package com.welbera.androidiptv.auth

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentAuthBinding

object AuthBindingFactory : (View) -> FragmentAuthBinding {
    override fun invoke(view: View): FragmentAuthBinding {
        val id: Int
        // The hide icon is looked up only to confirm it exists; its view is not kept.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.hideIcon) == null) {
            id = R.id.hideIcon
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        } else {
            val image : ImageView? = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
            if (image == null) {
                id = R.id.image
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            } else {
                if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress) == null) {
                    id = R.id.progress
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
                } else {
                    // The root view must be a ConstraintLayout
                    view as ConstraintLayout
                    // The binding holds only the image; the progress bar was checked but not
                    // passed on.
                    return FragmentAuthBinding(image)
                }
            }
        }

    }
}
