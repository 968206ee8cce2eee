package app.descriptors

import Q7.D_2
import a7.V_2
import a7.d_2
import a7.e_2
import z7.f_2

interface ClassMemberProvider {
    /**
     * Functions are looked up by name; the other queries return everything for the class.
     */
    fun getFunctions(name: f_2, classDescriptor: e_2): Collection<V_2>
    fun getConstructors(classDescriptor: e_2): Collection<d_2>
    fun getProperties(classDescriptor: e_2): Collection<D_2>
    fun getNestedClassNames(classDescriptor: e_2): Collection<f_2>

    /**
     * Reports no members: every call returns a new empty list and ignores its arguments.
     */
    object EmptyMemberProvider : ClassMemberProvider {

        override fun getFunctions(name: f_2, classDescriptor: e_2): Collection<V_2> = listOf<V_2>()

        override fun getConstructors(classDescriptor: e_2): Collection<d_2> =
            listOf<d_2>()

        override fun getProperties(classDescriptor: e_2): Collection<D_2> = listOf<D_2>()

        override fun getNestedClassNames(classDescriptor: e_2): Collection<f_2> = listOf<f_2>()
    }
}
