package app.util

import androidx.lifecycle.MutableLiveData

/** A selected home section item: its id and its category (null for live items). */
data class SectionState(val id: Int, val categoryId: Int?) {
    /** Holds the selected item of a screen. */
    class Holder {
        val selected = MutableLiveData<SectionState>()
    }
}
