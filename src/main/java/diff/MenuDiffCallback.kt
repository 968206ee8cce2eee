package diff

/** Compares list items by equality. */
typealias MenuDiffCallback<T> = app.diff.MenuDiffCallback<T>
