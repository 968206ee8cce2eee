package app.player

import app.player2.PlayerFragment

/** The local-file player's base: the common player screen. */
typealias BasePlayerFragment = PlayerFragment
