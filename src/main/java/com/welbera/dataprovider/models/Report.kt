package com.welbera.dataprovider.models

/** A user's report of a faulty stream or guide: what ([type], [id], [name]) and why ([message]). */
class Report(val name: String, val id: Int, val type: String, val message: String)
