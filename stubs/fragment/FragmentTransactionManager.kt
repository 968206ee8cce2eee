// A stand-in for what androidx.fragment 1.8.5 keeps private in SpecialEffectsController: its pending and running
// operation lists (DispatchTask's last kind).
package fragment

class FragmentTransactionManager {
    val pendingOperations = mutableListOf<Operation>()
    val runningOperations = mutableListOf<Operation>()

    class Operation
}
