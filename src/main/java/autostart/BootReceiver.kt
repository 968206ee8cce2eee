/*
 * At boot, launches the app's launch activity when the stored auto_start flag is true, reading the
 * settings through the application's generated component.
 */
package autostart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppDependencies
import dagger.hilt.internal.GeneratedComponentManager

/** At boot, opens the launcher activity when auto start is on in the settings. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        val dependencies = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppDependencies
        // Only an explicit true passes; a missing or false flag stops here.
        if (dependencies.settingsProvider.get().store.entry("auto_start").get(Boolean::class) != true) return
        // NEW_TASK is required to start an activity from a receiver's context.
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
