package com.welbera.dataprovider.models

/** An entry of a menu list: its id, which tells the listener which entry was picked, and the title shown. */
interface Menu {
    val id: Int
    val title: String
}
