package app.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.AppSettings

/** The guide's host: the category it shows and a found channel to show in it. */
class PlayerViewModel(val settings: AppSettings) : ViewModel() {
    val categoryId = MutableLiveData<Int>()
    val searchResult = MutableLiveData<Any>()
}
