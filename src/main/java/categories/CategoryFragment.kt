package categories

/** The same fragment as [app.category.CategoryFragment]. */
typealias CategoryFragment = app.category.CategoryFragment
