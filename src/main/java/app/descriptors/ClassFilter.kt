/*
 * Defines a yes/no test for whether a class's function is available, with two stateless singleton
 * implementations: one rejects functions carrying the platform-dependent annotation and one
 * accepts everything.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt

interface ClassFilter {
    /**
     * The excluding filter checks only the function's own annotations; classDescriptor is part of
     * the contract, but neither implementation here reads it.
     */
    fun isFunctionAvailable(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    object AnnotationExcludingFilter : ClassFilter {

        /**
         * A function passes unless it carries the platform-dependent annotation.
         */
        override fun isFunctionAvailable(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            val annotations = functionDescriptor.annotations
            return !annotations.hasAnnotation(PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME())
        }
    }

    object AllIncludedFilter : ClassFilter {
        /**
         * Accepts every function without inspecting either argument.
         */
        override fun isFunctionAvailable(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor) = true
    }
}
