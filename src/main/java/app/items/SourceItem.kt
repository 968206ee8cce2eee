package app.items

/** A source row of the settings screen: the info card shows its text. */
data class SourceItem(val title: String, val subtitle: String, val descriptionRes: Int)
