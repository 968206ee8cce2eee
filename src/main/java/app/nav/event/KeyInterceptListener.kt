/*
 * Intercepts D-pad key-down events on the navigation grid. Left sets the fragment view model's
 * focusMenu flag and still returns false, so the grid handles the key too. Up and down scroll the
 * list one row smoothly and are always consumed. Other keys and all key-up events pass through.
 */
package app.nav.event

import android.view.KeyEvent
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.welbera.androidiptv.databinding.FragmentNavigationBinding

class KeyInterceptListener(
    private val fragment: NavigationFragment,
    private val recyclerView: RecyclerView,
    private val binding: FragmentNavigationBinding
) : BaseGridView.OnKeyInterceptListener {

    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    fragment.viewModel.focusMenu.value = true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // The position is read from recyclerView, but the scroll is applied to
                    // binding.navigationList.
                    val newPosition = (recyclerView as VerticalGridView).selectedPosition - 1
                    // On the first row the target is -1, so nothing scrolls, yet the key is still
                    // consumed and focus stays in the list.
                    if (newPosition >= 0) {
                        binding.navigationList.smoothScrollToPosition(newPosition)
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val gridView = recyclerView as VerticalGridView
                    val newPosition = gridView.selectedPosition + 1
                    // With 5 items and row 4 selected, 5 is not below 5, so nothing scrolls; a
                    // missing adapter counts as zero items.
                    if (newPosition < (gridView.adapter?.itemCount ?: 0)) {
                        binding.navigationList.smoothScrollToPosition(newPosition)
                    }
                    return true
                }
            }
        }
        return false
    }
}
