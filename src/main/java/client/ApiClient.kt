package client

import dev.sajidali.api.NativeXApi
import kotlinx.coroutines.sync.Mutex

/**
 * The IPTV panel's client: holds the panel's address and the account, and lets one call at a time
 * into the native API ([mutex]). The calls themselves are extensions in com.welbera.api.
 */
class ApiClient(val api: NativeXApi, val userAgent: String) {
    val mutex = Mutex()
    var baseUrl: String by api::url
    var username: String by api::username
    var password: String by api::password

    /** The native API itself, as [api]. */
    val nativeApi: NativeXApi get() = api
}
