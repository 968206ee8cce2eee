package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import coil.load
import com.welbera.androidiptv.databinding.DetailsViewBinding

/**
 * The details pane: a logo and three lines. Line 2 takes markup: "/f/" marks a favourite,
 * "/r/x/" a rating x and "/p/NN/" a progress of NN percent; empty tokens show nothing.
 */
class DetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = DetailsViewBinding.inflate(LayoutInflater.from(context), this)

    fun reset() {
        setLine1(null)
        setLine2(null)
        setLine3(null)
        setLine4(null)
        setLogo(null)
    }

    fun setLine1(text: String?) {
        binding.line1.text = text
    }

    fun setLine2(text: String?) {
        binding.line2.text = text
            ?.replace("/f/", "\u2665")
            ?.replace(Regex("/r/([^/]*)/")) { if (it.groupValues[1].isBlank()) "" else "\u2605 ${it.groupValues[1]}" }
            ?.replace(Regex("/p/([^/]*)/")) { if (it.groupValues[1].isBlank()) "" else "${it.groupValues[1]}%" }
            ?.trim()
    }

    fun setLine3(text: String?) {
        binding.line3.text = text
    }

    /** Shows the logo image at [url]; null hides it. */
    fun setLogo(url: String?) {
        binding.imgItemLogo.isVisible = url != null
        if (url != null) binding.imgItemLogo.load(url)
    }

    fun setLine4(text: String?) {
        binding.line4.text = text
    }
}
