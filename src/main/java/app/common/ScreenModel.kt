package app.common

/** The model a screen shows: the screen's view model. */
interface ScreenModel
