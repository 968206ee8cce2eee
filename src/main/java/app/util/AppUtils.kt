/*
 * Holds small helpers that share no state with one another. They cover a global thread field, a
 * Gson ObjectConstructor that builds ArrayDeque, a permission check that combines the runtime
 * permission with its app op, radix and character or equality tests, an HTTP GET opener, and view,
 * EditText and PagingData extensions. The two type-system extensions at the end call each other
 * recursively to decide structural equality of types. isSameType checks type arguments and defers
 * each non-star argument's type to isSameTypeArgument, which unwraps rigid or flexible forms and
 * calls back into isSameType.
 */
package app.util

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.PermissionChecker
import androidx.paging.PagingData
import androidx.paging.map
import com.google.gson.internal.ObjectConstructor
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayDeque
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

@JvmField
var thread: Thread? = null

/**
 * Gson calls construct when it needs an instance to fill, and each call returns a new empty
 * ArrayDeque.
 */
class ArrayDequeConstructor : ObjectConstructor<Any> {
    override fun construct(): Any {
        return ArrayDeque<Any>()
    }
}

/**
 * Returns a PermissionChecker constant: DENIED when the runtime permission is denied, GRANTED when
 * no app op backs it, and otherwise GRANTED or DENIED_APP_OP depending on the app op mode.
 */
fun checkAppPermission(context: Context, permission: String): Int {
    val pid = Process.myPid()
    val uid = Process.myUid()
    var packageName = context.packageName
    if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
        return PermissionChecker.PERMISSION_DENIED
    }
    // Below API 23 the op is left null, so any permission that passed the runtime check counts as
    // granted.
    val op: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        AppOpsManagerCompat.permissionToOp(permission)
    } else {
        null
    }
    if (op == null) {
        return PermissionChecker.PERMISSION_GRANTED
    }
    // When no package name is available, the first package registered for the uid is used, and a
    // uid with no packages is denied.
    if (packageName == null) {
        val packageNames = context.packageManager.getPackagesForUid(uid)
        if (packageNames == null || packageNames.size <= 0) {
            return PermissionChecker.PERMISSION_DENIED
        }
        packageName = packageNames[0]
    }

    // The app op is checked for the calling process as well when the check targets this app itself
    var mode = AppOpsManager.MODE_IGNORED
    if (Process.myUid() == uid && context.packageName == packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val appOpsManager = context.getSystemService(AppOpsManager::class.java)
            // On API 29 and above, the op is checked first for the Binder calling uid and, only if
            // allowed, again for this uid with opPackageName, so both must be allowed.
            mode = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
            if (mode == AppOpsManager.MODE_ALLOWED) {
                mode = appOpsManager.checkOpNoThrow(op, uid, context.opPackageName)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Between API 23 and 28, the op is noted through the proxy call rather than only
            // checked.
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
    }
    // Any mode other than MODE_ALLOWED, such as ignored, errored or default, maps to
    // DENIED_APP_OP.
    return if (mode == AppOpsManager.MODE_ALLOWED) {
        PermissionChecker.PERMISSION_GRANTED
    } else {
        PermissionChecker.PERMISSION_DENIED_APP_OP
    }
}

fun _checkRadix(radix: Int) {
    // For example, radix 1 or 37 throws, while 2 and 36 pass.
    if (radix !in 2..36) throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
}

fun equalsSafe(a: Any?, b: Any?): Boolean {
    // Identity is tested first, so two nulls are equal, and a null a with a non-null b is not.
    return a === b || (a != null && a.equals(b))
}

fun charsEqual(ch1: Char, ch2: Char, ignoreCase: Boolean): Boolean {
    if (ch1 == ch2) return true
    if (!ignoreCase) return false
    val upper1 = ch1.uppercaseChar()
    val upper2 = ch2.uppercaseChar()
    // The second comparison, on the lowercased uppercase forms, catches characters whose uppercase
    // forms differ but whose lowercase forms agree.
    return upper1 == upper2 || upper1.lowercaseChar() == upper2.lowercaseChar()
}

@Throws(IOException::class)
fun openHttpGet(url: String): HttpResponse {
    // A URL whose connection is not an HttpURLConnection, such as a file: URL, fails this cast
    // with ClassCastException.
    val urlConnection = URL(url).openConnection() as HttpURLConnection
    urlConnection.requestMethod = "GET"
    urlConnection.connect()
    return HttpResponse(urlConnection)
}

/**
 * Only the children are searched, in index order, through their own findViewById. This view's own
 * id is never matched, and a non-ViewGroup always returns null.
 */
fun View.findDescendantById(id: Int): View? {
    if (this !is ViewGroup) return null
    for (index in 0 until childCount) {
        val result = getChildAt(index).findViewById<View?>(id)
        if (result != null) return result
    }
    return null
}

/**
 * TYPE_NULL is the input type of a field that takes no text input.
 */
fun EditText.hasInputType() = inputType != EditorInfo.TYPE_NULL

fun Char.isBlankChar(): Boolean {
    // The two tests together cover, for example, the no-break space, which isSpaceChar accepts but
    // isWhitespace does not.
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

fun <T : Any> PagingData<T>.copyWithOptions(transform: suspend (T) -> T): PagingData<T> {
    // The transform runs lazily on each item as pages load, and a new PagingData is returned.
    return map(transform)
}

/**
 * Cheap structural checks run first, and identicalArguments can end the comparison before the
 * per-argument walk.
 */
fun TypeSystemContext.isSameType(first: RigidTypeMarker, second: RigidTypeMarker): Boolean {
    if (argumentsCount(first) != argumentsCount(second)) return false
    if (isMarkedNullable(first) != isMarkedNullable(second)) return false
    if ((asDefinitelyNotNullType(first) == null) != (asDefinitelyNotNullType(second) == null)) return false
    if (!areEqualTypeConstructors(typeConstructor(first), typeConstructor(second))) return false

    if (identicalArguments(first, second)) return true

    val argumentCount = argumentsCount(first)
    // The pairwise walk is in range because both argument counts were already compared equal.
    for (i in 0 until argumentCount) {
        val arg1 = getArgument(first, i)
        val arg2 = getArgument(second, i)
        // A star projection must sit at the same index on both sides, and star pairs skip the
        // variance and type checks.
        if (isStarProjection(arg1) != isStarProjection(arg2)) return false
        if (!isStarProjection(arg1)) {
            if (getVariance(arg1) != getVariance(arg2)) return false
            // The non-null assertions hold because star projections, which have no type, were
            // excluded just above.
            if (!isSameTypeArgument(getType(arg1)!!, getType(arg2)!!)) return false
        }
    }
    return true
}

fun TypeSystemContext.isSameTypeArgument(first: KotlinTypeMarker, second: KotlinTypeMarker): Boolean {
    // Check for same pointers
    if (first === second) return true
    // Rigid pairs go back to isSameType, flexible pairs must match on both bounds, and a rigid
    // type against a flexible one is never equal.
    val type1 = asRigidType(first)
    val type2 = asRigidType(second)
    if (type1 != null && type2 != null) {
        return isSameType(type1, type2)
    }
    val flexible1 = asFlexibleType(first)
    val flexible2 = asFlexibleType(second)
    if (flexible1 != null && flexible2  != null) {
        return isSameType(lowerBound(flexible1), lowerBound(flexible2)) && isSameType(
            upperBound(flexible1),
            upperBound(flexible2)
        )
    }
    return false
}
