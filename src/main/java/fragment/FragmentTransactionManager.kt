package fragment

/** The operation lists of the fragment manager's special-effects controller; the library keeps them private. */
class FragmentTransactionManager {
    val pendingOperations = mutableListOf<Operation>()
    val runningOperations = mutableListOf<Operation>()

    class Operation
}
