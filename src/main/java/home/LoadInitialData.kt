package home

import app.playlist.MainViewModel

/** The data the main screen starts with: the playlist, synced from the server. */
fun MainViewModel.loadInitialData() = syncPlaylist()
