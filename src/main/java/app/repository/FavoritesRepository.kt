package app.repository

import app.local.FavoritesDao

/**
 * The user's favourite channels, movies and series.
 */
class FavoritesRepository(val dao: FavoritesDao)
