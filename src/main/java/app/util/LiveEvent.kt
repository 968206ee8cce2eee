package app.util

/** The view models' one-shot event LiveData: each value set is delivered once, to one observer. */
typealias LiveEvent<T> = app.common.SingleLiveEvent<T>
