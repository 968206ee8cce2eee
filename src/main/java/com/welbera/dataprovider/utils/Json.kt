package com.welbera.dataprovider.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Parses this text as JSON into T (maps, lists, strings and doubles for T = Any). */
inline fun <reified T> String.fromJson(): T = Gson().fromJson(this, object : TypeToken<T>() {}.type)
