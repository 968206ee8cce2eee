package app.descriptors

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * Transforms a computed type; the identity implementation returns it unchanged.
 */
interface TypeTransformer {
    fun transform(classId: ClassId, computedType: SimpleType): SimpleType

    object IdentityTypeTransformer : TypeTransformer {
        /**
         * Ignores classId and returns the same instance it was given.
         */
        override fun transform(classId: ClassId, computedType: SimpleType) = computedType
    }
}
