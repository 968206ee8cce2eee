package app.descriptors

import Q7.M_2
import z7.b_2

/**
 * Transforms a computed type; the identity implementation returns it unchanged.
 */
interface TypeTransformer {
    fun transform(fieldDescriptor: b_2, computedType: M_2): M_2

    object IdentityTypeTransformer : TypeTransformer {
        /**
         * Ignores fieldDescriptor and returns the same instance it was given.
         */
        override fun transform(fieldDescriptor: b_2, computedType: M_2) = computedType
    }
}
