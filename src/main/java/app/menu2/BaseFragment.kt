/*
 * Gives subclasses a vertical page list. The adapter they supply fills a RecyclerView and is fed
 * by the view model's pages LiveData, and clicks and selected-page changes go back to the abstract
 * hooks.
 */
package app.menu2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MenuAdapter
import app.nav.event.NavEventSource

/**
 * A list of pages: shows the view model's pages, reports clicks by position and the selected page.
 */
abstract class BaseFragment : app.base.BaseFragment() {

    /**
     * This is called on view creation and again in onViewCreated, so it must return the same
     * adapter each time; otherwise the click hook and the submitted lists reach an adapter that is
     * not on screen.
     */
    abstract fun getAdapter(): MenuAdapter
    abstract fun getViewModel(): NavEventSource
    abstract fun onPageSelected(id: Int)
    abstract fun onItemClick(position: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@BaseFragment.getAdapter()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getAdapter().onItemClick = { position -> onItemClick(position) }
        getViewModel().pages.observe(viewLifecycleOwner) { getAdapter().submitList(it) }
        getViewModel().selectedPage.observe(viewLifecycleOwner) { onPageSelected(it) }
    }
}
