package app.descriptors

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * Transforms a computed type; the identity implementation returns it unchanged.
 */
interface TypeTransformer {
    fun transform(fieldDescriptor: ClassId, computedType: SimpleType): SimpleType

    object IdentityTypeTransformer : TypeTransformer {
        /**
         * Ignores fieldDescriptor and returns the same instance it was given.
         */
        override fun transform(fieldDescriptor: ClassId, computedType: SimpleType) = computedType
    }
}
