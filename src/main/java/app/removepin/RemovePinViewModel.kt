/*
 * Carries AppSettings to the remove-PIN dialog and adds no logic.
 */
package app.removepin

import androidx.lifecycle.ViewModel
import app.settings.AppSettings

class RemovePinViewModel(
    val settings: AppSettings
) : ViewModel()
