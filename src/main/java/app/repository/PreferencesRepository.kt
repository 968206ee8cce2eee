package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.welbera.api.AppApi
import com.welbera.dataprovider.models.UserConfig
import kotlinx.coroutines.Dispatchers

/**
 * The app server's configuration of the app.
 */
class PreferencesRepository(val api: AppApi) {
    /** The configuration, fetched once it is first observed; null when the server gives none. */
    val userConfig: LiveData<UserConfig?> = liveData(Dispatchers.IO) { emit(api.appConfig().typed<UserConfig>().data) }
}
