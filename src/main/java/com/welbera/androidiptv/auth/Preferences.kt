package com.welbera.androidiptv.auth

/** The stored sign-in: the account's username, blank when none is stored. */
class Preferences(val username: String)
