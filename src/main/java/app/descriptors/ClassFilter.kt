package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt

interface ClassFilter {
    fun isIncluded(classDescriptor: ClassDescriptor, classInitializer: SimpleFunctionDescriptor): Boolean

    object AnnotationExcludingFilter : ClassFilter {

        /**
         * A class passes unless its initializer's annotations match AnnotationNames.EXCLUDED.
         */
        override fun isIncluded(classDescriptor: ClassDescriptor, classInitializer: SimpleFunctionDescriptor): Boolean {
            val annotations = classInitializer.annotations
            return !annotations.hasAnnotation(PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME())
        }
    }

    object AllIncludedFilter : ClassFilter {
        /**
         * Accepts every class without inspecting either argument.
         */
        override fun isIncluded(classDescriptor: ClassDescriptor, classInitializer: SimpleFunctionDescriptor) = true
    }
}
