/*
 * Gives a plain platform Activity a Lifecycle and the key-event hooks that AndroidX components
 * expect. ReportFragment, injected in onCreate, drives lifecycleRegistry through the lifecycle
 * events. Key events go first to before-hierarchy listeners on the decor view, and otherwise
 * through KeyEventDispatcher.
 */
package main

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.collection.SimpleArrayMap
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment

open class LifecycleActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {

    init {
        SimpleArrayMap<Any, Any>()
    }

    val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) true
        else KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val handledBeforeHierarchy: Boolean = KeyEventDispatcher.dispatchBeforeHierarchy(window.decorView, event)

        return handledBeforeHierarchy || super.dispatchKeyShortcutEvent(event)
    }

    /**
     * KeyEventDispatcher calls back here to reach the default Activity dispatch without
     * re-entering the dispatchKeyEvent override.
     */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportFragment.injectIfNeededIn(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Sets the lifecycle to CREATED before the state is saved, so observers treat the activity
        // as stopped from here on.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }

}
