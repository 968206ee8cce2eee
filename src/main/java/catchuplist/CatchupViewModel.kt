package catchuplist

import androidx.lifecycle.ViewModel

/** The catch-up list. */
class CatchupViewModel : ViewModel()
