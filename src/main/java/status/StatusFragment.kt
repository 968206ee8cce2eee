/*
 * Builds an AppCompat alert with a fixed title and message, taking no arguments, and an OK button
 * that only dismisses it.
 */
package status

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Tells that the VPN could not be switched. */
class StatusFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle("VPN Status")
        .setMessage("The VPN could not be switched.")
        .setPositiveButton("OK", null)
        .create()
}
