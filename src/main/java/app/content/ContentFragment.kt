package app.content

/** The same fragment as [content.ContentFragment]. */
typealias ContentFragment = content.ContentFragment
