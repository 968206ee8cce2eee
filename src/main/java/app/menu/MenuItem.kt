package app.menu

import com.welbera.dataprovider.models.Menu

/** A menu entry; picking one that has [options] opens them in its place. */
class MenuItem(id: Int, name: String, val options: List<Menu> = emptyList()) : Menu(id, name)
