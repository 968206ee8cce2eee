/*
 * Texts and actions are gathered on a plain object, then show wraps it in a Host fragment that
 * reads them when it builds the AlertDialog. The reminder lives only in the Host's memory and is
 * not kept in any saved state, so a Host the system restores starts without one. fragmentManager
 * has to be set before show is called.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A message with two buttons; each button runs its action, then the dialog closes. */
class ReminderDialog {
    lateinit var fragmentManager: FragmentManager
    var title: String? = null
    var message: String? = null
    private var positive: String? = null
    private var negative: String? = null
    private var onPositive: Runnable? = null
    private var onNegative: Runnable? = null

    fun setPositiveText(text: String) {
        positive = text
    }

    fun setOnPositiveRunnable(action: Runnable) {
        onPositive = action
    }

    fun setNegativeText(text: String) {
        negative = text
    }

    fun setOnNegativeRunnable(action: Runnable) {
        onNegative = action
    }

    /**
     * Reading the unset lateinit fragmentManager here throws, so it must be assigned first; the
     * Host is added under the tag "ReminderDialog".
     */
    fun show() = Host().also { it.reminder = this }.show(fragmentManager, "ReminderDialog")

    /** The fragment that shows the dialog. One the system recreates has no reminder and closes. */
    class Host : DialogFragment() {
        var reminder: ReminderDialog? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A restored Host comes back with a null reminder, so it closes at once instead of
            // showing a dialog without title, message or actions.
            if (reminder == null) dismissAllowingStateLoss()
        }

        // AlertDialog closes itself after a button's listener runs, so each action needs no
        // dismiss of its own.
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setTitle(reminder?.title)
            .setMessage(reminder?.message)
            .setPositiveButton(reminder?.positive) { _, _ -> reminder?.onPositive?.run() }
            .setNegativeButton(reminder?.negative) { _, _ -> reminder?.onNegative?.run() }
            .create()
    }
}
