package app.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.ui.screens.SearchType
import app.ui.screens.SearchViewModel
import app.util.collectWithLifecycle
import app.utils.viewBinding
import com.welbera.androidiptv.databinding.DialogSearchBinding
import com.welbera.dataprovider.models.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import search.SearchResultAdapter

class SearchItemDialog(
    val query: String = "",
    val type: String = "",
    val onResultClick: (Any) -> Unit = {}
) : BaseDialogFragment() {
    private val binding by viewBinding(DialogSearchBinding::bind)

    private val adapter by lazy { SearchResultAdapter() }

    private val viewModel: SearchViewModel by viewModels()

    // Loads the full item for the clicked result, then closes the dialog and hands the item on.
    private val onItemClicked: (SearchResult) -> Unit = { item ->
        // The dialog's own type stands in for a result without one.
        val dialogType = this.type.uppercase()
        val typeString = if(item.type != null) {
            // A non-null item.type overrides the dialog's type, and any value other than the two
            // listed is treated as series.
            when (item.type) {
                "movie" -> SearchType.MOVIE.name
                "live" -> SearchType.CHANNEL.name
                else -> SearchType.SERIES.name
            }
        } else dialogType

        when(typeString){
            // The fetch runs in lifecycleScope, so if the dialog is destroyed first the coroutine
            // is cancelled and onResultClick is never called. The dialog is dismissed before the
            // item is handed on.
            SearchType.MOVIE.name -> lifecycleScope.launch(viewModel.exceptionHandler) {
                val movie = viewModel.getMovie(item.id)
                withContext(Dispatchers.Main) {
                    this@SearchItemDialog.dismiss()
                    onResultClick(movie)
                }
            }
            SearchType.SERIES.name -> lifecycleScope.launch(viewModel.exceptionHandler) {
                val series = viewModel.getSeries(item.id)
                withContext(Dispatchers.Main) {
                    this@SearchItemDialog.dismiss()
                    onResultClick(series ?: return@withContext)
                }
            }
            SearchType.CHANNEL.name -> lifecycleScope.launch(viewModel.exceptionHandler) {
                val channel = viewModel.getChannel(item.id)
                withContext(Dispatchers.Main) {
                    this@SearchItemDialog.dismiss()
                    onResultClick(channel)
                }
            }
            else -> {}
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogSearchBinding.inflate(inflater, container, false).root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restored by the framework without its query, type and callback: closed, to be opened again.
        if (savedInstanceState != null) return dismiss()
        // Local to this view, so the one-time initial focus jump happens again each time the view
        // is recreated.
        var focusRequested = false

        collectWithLifecycle(viewModel.results, lifecycleScope, viewLifecycleOwner) {
            adapter.submitData(it)
        }

        binding.apply {
            tvTitle.text = query

            recyclerView.adapter = adapter
            adapter.clickListener = onItemClicked
            etSearchText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // Runs on every edit, including when the text is cleared. Here type is the
                        // dialog's constructor value.
                        viewModel.setQuery(it.toString(), type)

                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })


            recyclerView.apply {
                adapter = this@SearchItemDialog.adapter
                setNumColumns(3)
                setFocusOutAllowed(true, false)
                setFocusOutSideAllowed(false, false)

                setOnFocusChangeListener { v, hasFocus ->
                    // Skip if we are not the one gaining focus, or if layout is not ready.
                    if (!hasFocus || v?.measuredWidth == 0) {
                        return@setOnFocusChangeListener
                    }

                    // Alignment runs on every focus gain, before the once-only check.
                    recyclerView.alignToTopByTag(TAG_FOCUSABLE)

                    // Check if we've already done the initial focus request.
                    if (focusRequested) {
                        return@setOnFocusChangeListener
                    }

                    // Find the first focusable item dynamically.
                    val firstFocusableChild = this.findFirstChildByTag(TAG_FOCUSABLE)

                    // Safely request focus on that item.
                    if (firstFocusableChild?.requestFocus() == true) {
                        // Set only when requestFocus succeeds, so a failed attempt is retried on
                        // the next focus gain.
                        focusRequested = true
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
    }


    /** A movie result: the movie is fetched, the dialog closes and the movie is handed on. */
    suspend fun onMovieClick(item: SearchResult) = handOn(viewModel.getMovie(item.id))

    /** A series result: the series is fetched, the dialog closes and the series is handed on. */
    suspend fun onSeriesClick(item: SearchResult) = handOn(viewModel.getSeries(item.id))

    /** A channel result: the channel is fetched, the dialog closes and the channel is handed on. */
    suspend fun onChannelClick(item: SearchResult) = handOn(viewModel.getChannel(item.id))

    private suspend fun handOn(found: Any?) = withContext(Dispatchers.Main) {
        dismiss()
        found?.let(onResultClick)
    }
}
