/*
 * Base for a screen with a list of entries and a row of status icons, which keeps the list
 * position across pause and resume. Subclasses supply the adapter, the state holder and the click
 * and selection handlers, and onViewCreated wires them to the list. The status row is driven by
 * viewModel.progressFlow: the VPN level rewrites its first item, and each list that the flow emits
 * is sent to the icon adapter. Selection indexes posted to pendingInput reach onItemSelected only
 * after a 300 ms pause.
 */
package app.nav.event

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStoreOwner
import androidx.fragment.app.viewModels
import androidx.leanback.widget.GridFocusOut
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welbera.androidiptv.R
import app.callbacks.PermissionResultHandler
import app.callbacks2.BiCallbackDispatcher
import app.callbacks2.CallbackDispatcher2
import app.callbacks2.LivePlayerViewModel
import com.welbera.androidiptv.databinding.FragmentNavigationBinding
import app.menu.DialogClickHandler
import app.nav.adapter.NavigationAdapter
import app.playlist.IconListAdapter
import app.playlist.MainViewModel
import app.models.IconItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.welbera.androidiptv.app.main.MainActivity
import app.repository.DeferredAction
import app.status.StatusItem
import app.ui.EventHandler
import app.util.ViewInflater
import app.util.VpnConnector
import app.util.collectDebounced
import app.util.collectWithLifecycle
import app.util.launchRepeatOnLifecycle
import app.util.viewBinding
import app.base.BaseFragment
import app.vpn.ConnectionLevel
import de.blinkt.openvpn.core.VpnStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.withContext
import sports.ui.SportsSupplier

abstract class NavigationFragment : BaseFragment() {
    private val binding by viewBinding(FragmentNavigationBinding::bind)
    open val viewModel by viewModels<MainViewModel>(ownerProducer = SportsSupplier(4, this) as () -> ViewModelStoreOwner)
    private val sharedViewModel by viewModels<LivePlayerViewModel>(ownerProducer = DeferredAction(5, this))
    /**
     * Indexes sent here are debounced in onViewCreated, so a quick run of moves ends in a single
     * onItemSelected call with the last index.
     */
    internal val pendingInput = MutableSharedFlow<Int>()

    abstract val adapter: NavigationAdapter
    abstract val state: NavigationState
    abstract fun onItemClicked(index: Int)
    abstract fun onItemSelected(index: Int)
    /** A click on an entry; by default the same as [onItemClicked]. */
    open fun onMenuSelected(position: Int) = onItemClicked(position)

    /**
     * Only the root view is returned; the binding property used elsewhere is bound to that view
     * through viewBinding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentNavigationBinding.bind(inflater.inflate(R.layout.fragment_navigation, container, false))
        return binding.root
    }

    override fun onPause() {
        // The "position" key is the one onResume reads back.
        val bundle = bundleOf(Pair("position", state.position))
        // The position is added to the existing arguments, so the others survive.
        arguments = (arguments ?: Bundle()).apply { putAll(bundle) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val currentState = state
        // A non-negative position already in the state wins. Otherwise the argument saved by
        // onPause is used, and -1 if there is none. Example: the state holds -1 and the arguments
        // hold 7, so the state's position becomes 7.
        val savedPositionFromState = state.position.takeIf { it >= 0 }
        val savedPosition = savedPositionFromState ?: arguments?.getInt("position", -1)
        currentState.position = savedPosition ?: -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val level = VpnStatus.lastLevel
        // The first item shows the VPN state: green unless disconnected or authentication failed
        val color = if (level == ConnectionLevel.LEVEL_AUTH_FAILED || level == ConnectionLevel.LEVEL_NOTCONNECTED) -1 else Color.GREEN
        // The VPN entry must stay first: the click handler compares icons against statusItems[0],
        // and the level collector recolors only index 0. All the other icons start with the color
        // -1.
        val statusItems = listOf(StatusItem(0, R.drawable.status_vpn, color),
            StatusItem(1, R.drawable.status_icon_1, -1),
            StatusItem(5, R.drawable.status_icon_5, -1),
            StatusItem(2, R.drawable.status_icon_2, -1),
            StatusItem(3, R.drawable.status_icon_3, -1),
            StatusItem(4, R.drawable.status_icon_4, -1))
        // Publishing this list makes the collector below fill the icon adapter.
        viewModel.progressFlow.value = statusItems
        val scope = lifecycleScope
        // The status row: the first icon (the VPN) connects or disconnects; the others name no action.
        val icons = IconListAdapter()
        // The match is on the drawable resource, so only the VPN icon acts. If the activity is not
        // a MainActivity, nothing happens.
        icons.onItemClick = { icon -> if (icon.iconRes == statusItems[0].icon) (activity as? MainActivity)?.connectOrDisconnect() }
        binding.statusList.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        binding.statusList.adapter = icons
        collectWithLifecycle(viewModel.progressFlow, scope, viewLifecycleOwner) { items ->
            withContext(Dispatchers.Main) { icons.submitList(items.map { IconItem(it.icon, it.color) }) }
        }
        collectWithLifecycle(connector.connectionLevel, scope, viewLifecycleOwner) { level ->
            withContext(Dispatchers.Main) {
                // Every item but the first is kept as it is. The first turns green for
                // LEVEL_CONNECTED and -1 for any other level. Writing the result back to
                // progressFlow makes the first collector redraw the row.
                val updatedList = viewModel.progressFlow.value.mapIndexed { index, item ->
                    if (index != 0) item else StatusItem(item.id, item.icon, if (level == ConnectionLevel.LEVEL_CONNECTED) Color.GREEN else -1)
                }
                viewModel.progressFlow.value = updatedList
            }
            Unit
        }
        // Example: indexes 3, 4 and 5 arrive 100 ms apart; only 5 is delivered, 300 ms after it
        // arrives.
        collectDebounced(pendingInput.debounce(300L), viewLifecycleOwner.lifecycleScope) { index ->
            withContext(Dispatchers.Main) {
                onItemSelected(index)
            }
            Unit
        }
        viewModel.notificationLiveData.observe(this@NavigationFragment.viewLifecycleOwner, CallbackDispatcher2(13, this)::invoke)
        val binding = binding
        val recyclerView = binding.navigationList as RecyclerView
        recyclerView.adapter = adapter
        // A VerticalGridView gets grid styling, key interception and a child-selected listener. A
        // plain RecyclerView instead gets its clicks through the adapter's itemClickListener.
        if (recyclerView is VerticalGridView) {
            GridFocusOut.setFocusOutAllowed(recyclerView, false, false)
            ViewInflater.applyGridStyle(recyclerView, 12.0f, 2)
            recyclerView.setOnKeyInterceptListener(KeyInterceptListener(this, recyclerView, binding))
            recyclerView.setOnChildSelectedListener(PermissionResultHandler(5, this))
        } else {
            adapter.itemClickListener = BiCallbackDispatcher(2, this)
        }
        state.items.observe(this@NavigationFragment.viewLifecycleOwner, EventHandler(11, this)::invoke)
        adapter.itemFocusListener = DialogActionHandler(0, this)
        // This runs after both branches above, so on devices that are not televisions it replaces
        // any click listener set there.
        if (!ViewInflater.isTelevision(this)) {
            adapter.itemClickListener = DialogClickHandler(2, this)
        }
        viewLifecycleOwner.launchRepeatOnLifecycle {
            withContext(Dispatchers.Main) {
                // Runs each time launchRepeatOnLifecycle restarts the block, and gives the list
                // focus only when no position has been restored.
                if (state.position < 0) {
                    this@NavigationFragment.binding.navigationList.requestFocus()
                }
            }
            Unit
        }
        // The root view takes focus only when needsFocus is null or true. It is then set to false,
        // so later view creations skip this step.
        if (!(state.needsFocus == null || state.needsFocus == true)) {
            return
        }
        view.requestFocus()
        state.needsFocus = false
    }

    /**
     * Gives callers access to the LivePlayerViewModel held in the private sharedViewModel.
     */
    val livePlayerViewModel get() = sharedViewModel
}
