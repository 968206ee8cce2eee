package catchuplist

import androidx.lifecycle.ViewModel

/** The catch-up list. */
class CatchupViewModel : ViewModel() {
    /** Whether the catchup list had the focus when a programme was played. */
    var focused = false
}
