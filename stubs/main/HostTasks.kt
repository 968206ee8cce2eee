// A stand-in for androidx.core's ActivityRecreator (package-private in core 1.13.1): the reflective handles and
// callbacks that relaunch an activity below API 28 (BackgroundTask kind 1).
package main

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflective handles for relaunching an activity below API 28, and the callbacks that stop the old
 * instance; androidx.core keeps its own (ActivityRecreator) package-private.
 */
object HostTasks {
    val mainHandler = Handler(Looper.getMainLooper())
    private val threadClass = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()
    val tokenField: Field by lazy { Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true } }
    val threadField: Field by lazy { Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true } }
    val performStopMethod = method("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)
    val performStopLegacyMethod = method("performStopActivity", IBinder::class.java, Boolean::class.java)
    val relaunchMethod = if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) null else method(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.java,
        Boolean::class.java, Configuration::class.java, Configuration::class.java, Boolean::class.java, Boolean::class.java
    )

    private fun method(name: String, vararg types: Class<*>): Method? =
        runCatching { threadClass!!.getDeclaredMethod(name, *types).apply { isAccessible = true } }.getOrNull()

    // Queues a stop of the old instance when the relaunch destroyed it without stopping it.
    private fun queueStop(token: Any?, hash: Int, activity: Activity): Boolean = runCatching {
        val current = tokenField[activity]
        if (current !== token || activity.hashCode() != hash) return false
        val thread = threadField[activity]
        mainHandler.postAtFrontOfQueue {
            // Every failure of the stop call is dropped here. androidx.core's ActivityRecreator
            // instead rethrows a plain RuntimeException whose message starts with "Unable to
            // stop", so an activity that throws from onStop crashes the app there but not with
            // this stub.
            runCatching {
                if (performStopMethod != null) performStopMethod.invoke(thread, current, false, "AppCompat recreation")
                else performStopLegacyMethod!!.invoke(thread, current, false)
            }
        }
        true
    }.getOrDefault(false)

    class RecreateCallbacks(private var recreatingActivity: Activity?) : Application.ActivityLifecycleCallbacks {
        var token: Any? = null
        private val hash = recreatingActivity.hashCode()
        private var started = false
        private var destroyed = false
        private var stopQueued = false

        override fun onActivityStarted(activity: Activity) { if (activity === recreatingActivity) started = true }
        override fun onActivityDestroyed(activity: Activity) { if (activity === recreatingActivity) { recreatingActivity = null; destroyed = true } }
        override fun onActivityPaused(activity: Activity) {
            if (destroyed && !stopQueued && !started && queueStop(token, hash, activity)) { stopQueued = true; token = null }
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}

/** Hands the relaunched activity's token to the callbacks, on the main thread. */
class CallbackTokenTask(val callbacks: HostTasks.RecreateCallbacks, val token: Any?) : Runnable {
    override fun run() { callbacks.token = token }
}

class UnregisterCallbacksTask(val app: Application, val callbacks: Application.ActivityLifecycleCallbacks) : Runnable {
    override fun run() = app.unregisterActivityLifecycleCallbacks(callbacks)
}
