package app.base

import androidx.fragment.app.Fragment
import app.common.ScreenModel

/** A screen with a model: its view model. */
abstract class FragmentBase : Fragment() {
    abstract val viewModel: ScreenModel

    open fun getModel(): ScreenModel = requireModel()

    fun requireModel(): ScreenModel = viewModel
}
