package coroutines

/** Handles exceptions thrown in coroutines. */
typealias EventHandler = kotlinx.coroutines.CoroutineExceptionHandler
