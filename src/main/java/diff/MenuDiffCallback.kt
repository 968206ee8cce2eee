package diff

/** Compares list entries by identity and contents. */
typealias MenuDiffCallback<T> = app.diff.MenuDiffCallback<T>
