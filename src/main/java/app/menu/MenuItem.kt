package app.menu

import com.welbera.dataprovider.models.Menu

/** A menu entry; picking one that has [options] opens them in its place, a leaf runs its [action]. */
class MenuItem(override val id: Int, val name: String, val options: List<Menu> = emptyList(), val action: ((MenuItem) -> Any?)? = null) : Menu {
    override val title get() = name

    /** A leaf entry whose [action] is [actionHandler]. */
    constructor(id: Int, title: String, actionHandler: ((MenuItem) -> Any?)?) : this(id, title, emptyList(), actionHandler)
}
