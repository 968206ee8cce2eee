package utils

import androidx.fragment.app.Fragment
import app.utils.isTv

/** True on a television (leanback) device: the same as [isTv]. */
fun isTvDevice(fragment: Fragment): Boolean = fragment.isTv()
