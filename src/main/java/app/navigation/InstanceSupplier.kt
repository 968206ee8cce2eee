package app.navigation

import views.DetailsView

/**
 * A lazy value by kind; kind 0, the only one used, is a new details view.
 */
class InstanceSupplier(@Suppress("unused") private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = DetailsView()
}
