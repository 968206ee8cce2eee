/*
 * A focusable FrameLayout that inflates the search layout into itself; its highlight, text-field
 * focus and editor-action handling come from listener classes that get this view. Text edits reach
 * a host callback as plain strings. The voice button has no click listener until
 * setCheckPermissionListener is called. After that, each permitted click creates a new speech
 * recognizer whose first result replaces the field's text, and which is destroyed on a result or
 * an error.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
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
        // Hiding uses the text field's window token, so it only affects the keyboard opened for
        // that field's window.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.txtSearch.windowToken, 0)
    }

    /** Asked before voice input starts: true when the microphone may be used. */
    private var checkPermission: () -> Boolean = { false }

    /** The voice button starts voice input once [listener] allows it; the words heard become the text. */
    fun setCheckPermissionListener(listener: () -> Boolean) {
        checkPermission = listener
        // The check runs on every click rather than once, so a permission granted later works on
        // the next press.
        binding.btnVoice.setOnClickListener { if (checkPermission()) startVoiceInput() }
    }

    /** [listener] gets the text after each edit. */
    fun setOnTextChanged(listener: (String) -> Unit) {
        // A null Editable becomes an empty string, so the listener never receives null.
        binding.txtSearch.doAfterTextChanged { listener(it?.toString().orEmpty()) }
    }

    private fun startVoiceInput() {
        // A new recognizer is made on every press and is released in onResults or onError below.
        val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle?) {
                // Only the first hypothesis is used; a missing or empty list leaves the field's
                // text unchanged.
                results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let { binding.txtSearch.setText(it) }
                recognizer.destroy()
            }
            override fun onError(error: Int) = recognizer.destroy()
            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        // The free-form model suits open search phrases; no language extra is set, so the
        // recognizer picks its own default.
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        )
    }
}
