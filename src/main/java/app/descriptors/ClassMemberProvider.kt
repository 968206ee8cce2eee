/*
 * Declares lookups keyed by a ClassDescriptor: functions by name, constructors, supertypes and
 * function names. The nested singleton answers every lookup with a new empty list, so a caller
 * using it sees a class with no extra members.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassMemberProvider {
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>
    fun getFunctionsNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * It holds no state, so one shared instance serves every class, and callers can iterate its
     * results without null checks.
     */
    object EmptyMemberProvider : ClassMemberProvider {

        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> = listOf<SimpleFunctionDescriptor>()

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> =
            listOf<ClassConstructorDescriptor>()

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> = listOf<KotlinType>()

        override fun getFunctionsNames(classDescriptor: ClassDescriptor): Collection<Name> = listOf<Name>()
    }
}
