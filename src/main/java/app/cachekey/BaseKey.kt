/*
 * An empty open class that subclasses may extend.
 */
package app.cachekey

open class BaseKey
