package app.utils

/** A live value delivered once. */
typealias SingleLiveEvent<T> = app.common.SingleLiveEvent<T>
