/*
 * A function reference that, when invoked, casts its receiver to GuideFragment and hands the
 * argument to setSearchResult.
 */
package app.guide

import kotlin.jvm.internal.FunctionReferenceImpl

class GuideFragmentRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any) -> Any? {
    override fun invoke(p0: Any) =
        (receiver as GuideFragment).setSearchResult(p0)

}
