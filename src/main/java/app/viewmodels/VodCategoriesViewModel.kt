package app.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.CategoriesRepository
import app.repository.ChannelRepository
import app.settings.AppSettings

/** The movie and series categories. */
class VodCategoriesViewModel(
    val categoryRepository: CategoriesRepository,
    val channelRepository: ChannelRepository,
    val settings: AppSettings,
) : ViewModel()
