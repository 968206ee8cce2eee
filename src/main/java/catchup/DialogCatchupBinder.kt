/*
 * Builds a DialogCatchupBinding from an inflated dialog root by looking up the programs, actions
 * and title children in that order. The first child that is missing stops the lookup, and its
 * resource name goes into a NullPointerException.
 */
package catchup

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.welbera.androidiptv.databinding.DialogCatchupBinding
import androidx.viewbinding.ViewBindings
import com.welbera.androidiptv.R

class DialogCatchupBinder(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<View, DialogCatchupBinding> {

    override fun invoke(rootView: View): DialogCatchupBinding {
        // id follows the view currently being looked up; if actions is absent, id stays
        // R.id.actions and the exception names that view.
        var id = R.id.programs
        val programs = ViewBindings.findChildViewById<View>(rootView, R.id.programs)
        if (programs != null) {
            id = R.id.actions
            val actions = ViewBindings.findChildViewById<View>(rootView, R.id.actions)
            if (actions != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<View>(rootView, R.id.title) as TextView?
                if (title != null) {
                    // The root must be a FrameLayout, otherwise this cast throws
                    // ClassCastException.
                    rootView as FrameLayout
                    return DialogCatchupBinding(programs, actions, title)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    companion object {
        /**
         * One shared instance is passed to CatchupDialog's viewBinding delegate; invoke never
         * reads the constructor arguments.
         */
        @JvmField
        val INSTANCE = DialogCatchupBinder(1, DialogCatchupBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/welbera/androidiptv/databinding/DialogCatchupBinding;", 0)
    }
}
