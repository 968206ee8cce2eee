package functions

/** Turns one value into another. */
typealias Transform = com.google.common.base.Function<Any?, Any>
