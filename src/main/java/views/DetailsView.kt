package views

/**
 * The details pane of a navigation screen; the seasons list fills none.
 */
class DetailsView
