package catchup

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import databinding.DialogCatchupBinding
import androidx.viewbinding.ViewBindings

class DialogCatchupBinder(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<View, DialogCatchupBinding> {

    override fun invoke(p0: View): DialogCatchupBinding {
        // id tracks the view being looked up, so the exception names the first missing one.
        var id = 2131362589
        val programs = ViewBindings.findChildViewById<View>(p0, 2131362589)
        if (programs != null) {
            id = 2131362675
            val actions = ViewBindings.findChildViewById<View>(p0, 2131362675)
            if (actions != null) {
                id = 2131362789
                val title = ViewBindings.findChildViewById<View>(p0, 2131362789) as TextView?
                if (title != null) {
                    // This throws ClassCastException if the root is not a FrameLayout. The root
                    // itself is not passed to the binding.
                    p0 as FrameLayout
                    return DialogCatchupBinding(programs, actions, title)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(id))
    }

    companion object {
        /**
         * A single shared instance is handed to viewBinding as the bind function.
         */
        @JvmField
        val INSTANCE = DialogCatchupBinder(1, DialogCatchupBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/welbera/androidiptv/databinding/DialogCatchupBinding;", 0)
    }
}
