package app.di

/** The app-wide (singleton) component. */
typealias SingletonComponentImpl = AppDependencies
