package com.welbera.dataprovider.models

/** One entry of a menu dialog; [id] tells the listener which entry was picked. */
open class Menu(val id: Int, val name: String)
