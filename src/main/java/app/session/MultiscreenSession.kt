package app.session

import android.content.Context

/** A multiscreen session over the application's context, as the fragment component builds it. */
class MultiscreenSession(val context: Context)
