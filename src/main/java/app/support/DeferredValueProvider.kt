package app.support

/** A value computed when it is first asked for. */
interface DeferredValueProvider {
    fun provideValue(): Any?
}
