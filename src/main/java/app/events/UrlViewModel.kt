package app.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Tells when the address a screen waits for was reached. */
class UrlViewModel : ViewModel() {
    val urlMatched = MutableLiveData<Unit>()
}
