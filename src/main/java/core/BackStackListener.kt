package core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.Logger

/** Logs each fragment as it is shown and as it goes. */
class BackStackListener : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = Logger.log(this, "Resumed ${f.javaClass.simpleName}")

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = Logger.log(this, "Destroyed ${f.javaClass.simpleName}")
}
