package app.viewmodels

import androidx.lifecycle.ViewModel

/** The exit prompt. */
class ExitViewModel : ViewModel()
