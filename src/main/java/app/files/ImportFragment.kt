package app.files

/** The file browser a playlist file is imported from. */
typealias ImportFragment = FileBrowserFragment
