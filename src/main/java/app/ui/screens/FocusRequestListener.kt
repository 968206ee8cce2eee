/*
 * Redirects focus from an empty results list to the search input, on either the search screen or
 * the search dialog, chosen by kind. The shared focusHandled flag records that the redirect has
 * been made. Once set, the list is only pushed away again after it has lost focus or when the
 * focus policy asks for a refocus.
 */
package app.ui.screens

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dialogs.SearchItemDialog
import com.welbera.androidiptv.databinding.DialogSearchBinding
import com.welbera.androidiptv.databinding.FragmentSearchBinding
import app.focus.FocusPolicy
import kotlin.jvm.internal.Ref

class FocusRequestListener(
    val owner: Fragment,
    val focusHandled: Ref.BooleanRef,
    val recycler: RecyclerView,
    val binding: ViewBinding,
    val kind: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val searchFragment = owner as SearchFragment
                val searchBinding = binding as FragmentSearchBinding
                if (FocusPolicy.shouldRefocus(searchFragment) || !focusHandled.element || !hasFocus) {
                    if (hasFocus) {
                        // A missing adapter gives a null count, which is not 0, so no redirect
                        // happens in that case.
                        if (recycler.adapter?.itemCount == 0) {
                            searchBinding.searchView.requestFocus()
                            focusHandled.element = true
                        }
                    } else {
                        // Losing focus clears the flag, so the next gain of focus can redirect
                        // again.
                        focusHandled.element = false
                    }
                }
            }
            else -> {
                val searchItemDialog = owner as SearchItemDialog
                val itemBinding = binding as DialogSearchBinding
                if (FocusPolicy.shouldRefocus(searchItemDialog) || !focusHandled.element || !hasFocus) {
                    if (hasFocus) {
                        if (recycler.adapter?.itemCount == 0) {
                            itemBinding.etSearchText.requestFocus()
                            focusHandled.element = true
                        }
                    } else {
                        focusHandled.element = false
                    }
                }
            }
        }
    }
}
