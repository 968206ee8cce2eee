/*
 * Returns the wrapped fragment itself on every call.
 */
package app.navigation

import app.base.BaseFragment

class FragmentOwnerSupplier(private val fragment: BaseFragment) : Function0<Any?> {
    override fun invoke(): Any? = fragment
}
