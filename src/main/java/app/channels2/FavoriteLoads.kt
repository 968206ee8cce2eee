package app.channels2

import kotlinx.coroutines.CoroutineScope

/** Loads the favourite channel [itemId] into the preview. */
class FavoriteLiveLoad(val viewModel: ChannelsViewModel, val itemId: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.currentChannel.postValue(viewModel.channelRepository.channelWithId(itemId))
    }
}

/** Opens the favourite movie [itemId]. */
class FavoriteMovieLoad(val viewModel: ChannelsViewModel, val itemId: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.movies.postValue(viewModel.movieRepository.getMovieResult(itemId))
    }
}

/** Opens the favourite series [itemId]; a series no longer stored is skipped. */
class FavoriteSeriesLoad(val viewModel: ChannelsViewModel, val itemId: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.seriesRepository.dao.getSeriesResult(itemId)?.let { viewModel.series.postValue(it) }
    }
}
