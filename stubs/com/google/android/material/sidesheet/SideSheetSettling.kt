// A stand-in for what material 1.12.0 keeps private in SideSheetBehavior: the settling state and its tracker that the
// continue-settling task (BackgroundTask kind 6) reads.
package com.google.android.material.sidesheet

import android.view.View
import androidx.customview.widget.ViewDragHelper
import app.player.tasks.BackgroundTask

open class SideSheetSettling(val view: View) {
    var viewDragHelper: ViewDragHelper? = null
    var state = 0

    open fun setStateInternal(state: Int) { this.state = state }

    class StateSettlingTracker(val behavior: SideSheetSettling) {
        var targetState = 0
        var isContinueSettlingRunnablePosted = false

        fun continueSettlingToState(targetState: Int) {
            this.targetState = targetState
            if (!isContinueSettlingRunnablePosted) {
                behavior.view.postOnAnimation(BackgroundTask(6, this))
                isContinueSettlingRunnablePosted = true
            }
        }
    }
}
