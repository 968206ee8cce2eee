/*
 * Forwards the inner supplier's result after checking by cast that it is a ViewModelStoreOwner.
 */
package app.navigation

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(private val supplier: Function0<Any?>) : Function0<Any?> {
    override fun invoke(): Any? = supplier.invoke() as ViewModelStoreOwner
}
