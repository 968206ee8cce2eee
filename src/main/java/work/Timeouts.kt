package work

/** Work manager types used by the timeout tracker. */
typealias TimeoutConfig = androidx.work.impl.WorkLauncher

typealias TimeoutCallback = androidx.work.impl.WorkLauncher

typealias Token = androidx.work.impl.StartStopToken
