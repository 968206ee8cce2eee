/*
 * Lists the settings as text rows whose labels are built from the settings store. The list is
 * rebuilt when the PIN status fires, when auto start is granted, and after RefreshPlaylistJob.
 * GuideViewModel, shared with the activity, supplies the settings, players and repositories, and
 * MainViewModel reloads the playlist. A row click hands the row's position and MenuItem to
 * MenuActionListener. The binding exists only between onCreateView and onDestroyView.
 */
package app.menu

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.MenuFragment
import app.playlist.MainViewModel
import app.util.VpnConnector
import com.welbera.androidiptv.databinding.FragmentSettingsBinding
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.ThemeManifest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** The settings screen: a list of settings; picking one runs [MenuActionListener]. */
class SettingsFragment : HiltFragment() {
    /** The VPN connection, set by the fragment component. */
    lateinit var connector: VpnConnector

    /**
     * Both view models are activity-scoped, so other fragments of the activity see the same
     * pinStatus and settings.
     */
    override val viewModel: GuideViewModel by activityViewModels()
    val updateViewModel: MainViewModel by activityViewModels()

    /**
     * The binding is nulled in onDestroyView so the view tree is not kept, while the adapter field
     * outlives the view.
     */
    private var binding: FragmentSettingsBinding? = null
    private val adapter = SettingsAdapter()

    /** Back from the overlay permission screen: auto start is turned on once the permission is given. */
    val overlayPermissionLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Below Android M, overlay drawing needs no runtime grant. If the user refused,
            // nothing is stored or shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(requireContext())) {
                viewModel.settings.store.entry("auto_start").set(true)
                Toast.makeText(requireContext(), "Auto Start Enabled", Toast.LENGTH_SHORT).show()
                refreshMenu()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSettingsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.settingsList?.adapter = adapter
        // Observed with the view's lifecycle, so a recreated view registers afresh and stale views
        // get no events.
        viewModel.pinStatus.observe(viewLifecycleOwner) { refreshMenu() }
        refreshMenu()
        // Focus starts in the list so the remote's D-pad lands there.
        binding?.settingsList?.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, infoCard's binding!! throws, so infoCard may only be read while the view
        // exists.
        binding = null
    }

    /** Rebuilds the settings list with the current values. */
    fun refreshMenu() {
        val settings = viewModel.settings
        val store = settings.store
        // A key with no stored PlayerItem shows Default. flag shows Enabled only for a stored
        // true, so a missing value reads Disabled.
        fun player(key: String) = store.entry(key).get(PlayerItem::class)?.name ?: "Default"
        fun flag(key: String) = if (store.entry(key).get(Boolean::class) == true) "Enabled" else "Disabled"
        // A PIN that is null, empty or only spaces counts as no parental lock.
        val pinSet = !settings.pin.isNullOrBlank()
        // Ids are fixed per setting and do not follow list order; for example, Movies Player has
        // id 14 but sits at position 1.
        adapter.items = listOf(
            MenuItem(1, "Live Player: ${player("live_player")}"),
            MenuItem(14, "Movies Player: ${player("movie_player")}"),
            MenuItem(15, "Series Player: ${player("series_player")}"),
            MenuItem(16, "Catchup Player: ${player("catchup_player")}"),
            MenuItem(17, "Recording Player: ${player("recording_player")}"),
            MenuItem(2, "Default Decoder: ${store.entry("default_decoder").get(String::class) ?: "SOFTWARE"}"),
            MenuItem(3, "Time Format: ${if (store.entry("time_format").get(String::class) == "TWELVE") "12 Hours" else "24 Hours"}"),
            MenuItem(4, "TV Guide Days: ${settings.guideDays}"),
            MenuItem(18, "TV Guide Font Size: ${store.entry("guide_text_size").get(String::class) ?: "Normal"}"),
            MenuItem(5, "Update Playlist"),
            MenuItem(6, "Parental Lock: ${if (pinSet) "On" else "Off"}"),
            MenuItem(7, "Change PIN"),
            MenuItem(8, "Lock Live Categories"),
            MenuItem(9, "Lock Movie Categories"),
            MenuItem(22, "Reorder Live Categories"),
            MenuItem(23, "Reorder Movie Categories"),
            MenuItem(24, "Reorder Series Categories"),
            MenuItem(10, "More Settings"),
            MenuItem(26, "Screen Options"),
            MenuItem(27, "Extra Options"),
            MenuItem(28, "Auto Start: ${flag("auto_start")}"),
            MenuItem(29, "Auto Play Last Channel: ${flag("auto_play_last_channel")}"),
            MenuItem(25, "VPN Connect / Disconnect"),
            MenuItem(13, "Reset Theme: ${store.entry("selected_theme").get(ThemeManifest::class)?.name ?: "Default"}"),
            MenuItem(19, "Clear Cache"),
            MenuItem(20, "Speed Test"),
            MenuItem(21, "App Info"),
        )
    }

    /** Lets the user pick the player of [section] from the players the server lists. */
    fun showPlayerPicker(section: GuideViewModel.Section) {
        val dialog = MenuFragment()
        dialog.title = "Select Player"
        // Each player becomes a MenuItem carrying the player's own id and name.
        dialog.setItems(viewModel.players.map { MenuItem(it.id, it.name) })
        // PlayerLaunchHandler receives this fragment, the section and the dialog.
        dialog.onMenuSelected = PlayerLaunchHandler(this, section, dialog)
        dialog.show(childFragmentManager, null)
    }

    /** Clears the app's stored data (its database) and loads the playlist again, then the list. */
    class RefreshPlaylistJob(val fragment: SettingsFragment, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
        /**
         * The steps run in order. Tables are emptied on the IO dispatcher, then syncPlaylist runs
         * in the caller's context, and the list is redrawn only after it returns.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            // Room's clearAllTables must not run on the main thread, hence the switch to IO.
            withContext(Dispatchers.IO) { fragment.viewModel.remoteRepository.db.clearAllTables() }
            fragment.updateViewModel.syncPlaylist()
            fragment.refreshMenu()
        }
    }

    /**
     * The adapter is inner so a row click can reach this fragment. Setting items redraws every row
     * at once.
     */
    private inner class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<MenuItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * simple_list_item_1's root is a TextView, which onBindViewHolder casts to.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = item.title
            holder.itemView.isFocusable = true
            // bindingAdapterPosition is read when the click happens, while item is the one
            // captured at bind time.
            holder.itemView.setOnClickListener { MenuActionListener(this@SettingsFragment)(holder.bindingAdapterPosition, item) }
        }
    }

    /** The card under the list that describes the focused source. */
    val infoCard get() = binding!!.infoCard
}
