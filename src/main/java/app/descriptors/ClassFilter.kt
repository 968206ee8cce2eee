package app.descriptors

import O7.o_2
import a7.e_2

interface ClassFilter {
    fun isIncluded(classDescriptor: e_2, classInitializer: o_2): Boolean

    object AnnotationExcludingFilter : ClassFilter {

        /**
         * A class passes unless its initializer's annotations match AnnotationNames.EXCLUDED.
         */
        override fun isIncluded(classDescriptor: e_2, classInitializer: o_2): Boolean {
            val annotations = classInitializer.annotations
            return !annotations.g(AnnotationNames.EXCLUDED)
        }
    }

    object AllIncludedFilter : ClassFilter {
        /**
         * Accepts every class without inspecting either argument.
         */
        override fun isIncluded(classDescriptor: e_2, classInitializer: o_2) = true
    }
}
