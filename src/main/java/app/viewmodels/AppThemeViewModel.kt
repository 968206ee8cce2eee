package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.AppSettings
import app.settings.ThemeChange

/** The app theme screen. */
class AppThemeViewModel(
    val settings: AppSettings,
) : ViewModel() {
    /** The theme last focused in the themes grid. */
    val themeChange = MutableLiveData<ThemeChange>()
}
