package player

import app.player2.PlayerFragment

/** The series player's base: the common player screen. */
typealias PlayerBaseFragment = PlayerFragment
