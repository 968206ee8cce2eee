package app.api

import dev.sajidali.api.NativeUserApi
import kotlinx.coroutines.sync.Mutex

/**
 * The app server's account calls; one call at a time goes into the native API ([mutex]). The
 * calls themselves are the *Body functions in app.repository.
 */
class UserApi(val nativeUserApi: NativeUserApi) {
    val mutex = Mutex()
}
