package movieplayer

import app.player2.PlayerFragment

/** The movie player's base: the common player screen. */
typealias BaseFragment = PlayerFragment
