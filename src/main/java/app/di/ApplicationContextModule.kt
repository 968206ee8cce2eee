package app.di

import android.content.Context

/** The application's context, as the components hand it on. */
class ApplicationContextModule(@JvmField val applicationContext: Context)
