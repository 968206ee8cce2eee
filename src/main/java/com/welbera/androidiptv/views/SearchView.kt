package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.views.listeners.FocusHighlightListener
import app.views.listeners.SearchEditorActionListener
import app.views.listeners.SearchFocusListener
import com.welbera.androidiptv.databinding.ViewSearchBinding

/** The search box: a text field with a voice button; focus on the box goes to the text field. */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding = ViewSearchBinding.inflate(LayoutInflater.from(context), this, true)
    var skipNextFocus = false
    val fallbackFocus: View get() = binding.btnVoice
    var onFocusChanged: ((Boolean) -> Unit)? = null

    init {
        isFocusable = true
        onFocusChangeListener = FocusHighlightListener(this, 1)
        binding.txtSearch.onFocusChangeListener = SearchFocusListener(this)
        binding.txtSearch.setOnEditorActionListener(SearchEditorActionListener(this))
    }

    /** Closes the keyboard of the text field. */
    fun hideSearch() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.txtSearch.windowToken, 0)
    }
}
