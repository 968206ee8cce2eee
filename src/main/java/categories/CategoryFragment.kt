package categories

/** The category list screen. */
typealias CategoryFragment = app.category.CategoryFragment
