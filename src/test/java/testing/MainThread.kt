package testing

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** Runs the main thread's work, as time passes, until [done], or fails the test after [timeout] ms (20 s: a loaded machine is slow); [quiet]: returns then. */
fun runMainUntil(timeout: Long = 20_000, quiet: Boolean = false, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeout
    while (!done()) {
        if (System.currentTimeMillis() >= deadline) if (quiet) return else throw AssertionError("Not done within $timeout ms")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** The first page a list shows, presented as the app presents it, on the main thread. */
fun <T : Any> firstPage(flow: Flow<PagingData<T>>): List<T> {
    val differ = AsyncPagingDataDiffer(
        object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem === newItem
        },
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        },
    )
    var loading = false
    differ.addLoadStateListener { loading = it.source.refresh is LoadState.Loading }
    val scope = CoroutineScope(Dispatchers.Main)
    scope.launch { flow.collectLatest { differ.submitData(it) } }
    runMainUntil { !loading && differ.itemCount > 0 }
    scope.cancel()
    return differ.snapshot().items
}
