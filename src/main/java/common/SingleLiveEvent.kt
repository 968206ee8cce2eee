package common

/** A live value each observer sees once. */
typealias SingleLiveEvent<T> = app.common.SingleLiveEvent<T>
