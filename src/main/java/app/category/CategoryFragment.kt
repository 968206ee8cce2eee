package app.category

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.BaseGridView
import app.base.BaseDialogFragment
import app.menu.ClickHandler
import app.ui.EventHandler
import categories.CategoryViewModel
import com.welbera.androidiptv.databinding.CategoryBinding
import com.welbera.dataprovider.models.Category
import java.util.Collections
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The categories of one kind (argument "type": 0 live, 1 movies, 2 series). A click locks or
 * unlocks a category; with "shouldReorder" a click picks a category up, UP/DOWN move it and BACK
 * (or a second click) puts it down and stores the order.
 */
class CategoryFragment : BaseDialogFragment() {

    val viewModel: CategoryViewModel by viewModels()
    lateinit var binding: CategoryBinding
    val adapter = CategoryAdapter()
    var categories: MutableList<Category> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val type = when (arguments?.getInt("type", 0)) {
            1 -> "movie"
            2 -> "series"
            else -> "live"
        }
        val shouldReorder = arguments?.getBoolean("shouldReorder", false) ?: false
        isEditMode = shouldReorder
        binding.list.adapter = adapter
        adapter.onCategoryClickListener = { category ->
            if (shouldReorder) {
                if (viewModel.movingPosition.value == -1) {
                    viewModel.movingPosition.value = categories.indexOf(category)
                } else {
                    finishReordering()
                }
            } else {
                viewModel.toggleLock(category)
                adapter.notifyItemChanged(categories.indexOf(category))
            }
        }
        (binding.list as? BaseGridView)?.setOnKeyInterceptListener { event: KeyEvent -> EventHandler(5, this).invoke(event) as Boolean }
        viewModel.movingPosition.observe(viewLifecycleOwner) { ClickHandler(binding, 1, this).invoke(it) }
        viewModel.categories.observe(viewLifecycleOwner) { list ->
            categories = list.toMutableList()
            adapter.submitList(categories)
            binding.emptyText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.load(type)
    }

    /** Swaps two categories of the list being reordered. */
    fun swapCategories(from: Int, to: Int) {
        Collections.swap(categories, from, to)
    }

    /** Puts the moved category down and stores the new order. */
    fun finishReordering() {
        viewModel.movingPosition.value = -1
        viewModel.saveOrder(categories)
    }

    override fun onDestroy() {
        isEditMode = false
        super.onDestroy()
    }

    companion object {
        /** True while a category list is open for reordering. */
        @JvmStatic
        var isEditMode = false
    }

    /** Drag to reorder: a dragged category swaps places with the one it is moved over; letting go stores the order. */
    class CategoryItemCallback(private val fragment: CategoryFragment) : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            fragment.swapCategories(from, to)
            fragment.adapter.notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            fragment.finishReordering()
        }
    }

    /** The same view model as [viewModel]. */
    @JvmName("viewModelOf")
    fun getViewModel() = viewModel

    /** The same adapter as [adapter]. */
    val categoryAdapter get() = adapter
}
