package app.filter

/** Tests one item. */
typealias ItemPredicate<T> = com.google.common.base.Predicate<T>
