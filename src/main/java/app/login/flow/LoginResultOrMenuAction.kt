/*
 * Turns one callback value into UI actions on a fragment, for two unrelated flows picked by an
 * integer mode. In mode 0 a login result either opens the TV or phone main screen or shows an
 * error dialog that can resend the same credentials. Any other mode treats the value as a menu
 * entry picked on a details screen, acts on the given movie, then closes the menu. The three
 * untyped arguments are cast differently per mode, so callers must pass the types that mode
 * expects.
 */
package app.login.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.details.DetailsFragment
import app.dialogs.InputDialog
import app.dialogs.MenuFragment
import app.menu.ClickHandler
import login.LoginResult
import app.util.ViewInflater
import com.welbera.androidiptv.R
import com.welbera.androidiptv.login.LoginFragment
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SortOrder2
import kotlinx.coroutines.launch

/**
 * Arguments are stored untyped and only cast inside invoke, so a wrong type throws
 * ClassCastException when the callback fires, not when it is built.
 */
class LoginResultOrMenuAction(
    private val owner: Fragment,
    private val argument1: Any?,
    private val argument2: Any?,
    private val argument3: Any?,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Only 0 selects the login branch; every other mode value, not just 1, falls through to
        // menu handling.
        when (mode) {
            0 -> {
                // Mode 0 expects owner to be a LoginFragment and the three arguments to be
                // non-null username, password and code strings, in that order; they are kept so
                // each error dialog can resend them.
                val result = value as LoginResult
                val fragment = owner as LoginFragment
                val username = argument1 as String
                val password = argument2 as String
                val code = argument3 as String

                // Every failure case builds the same dialog shape: a title and message, a callback
                // that calls onTap again with the original username, password and code, and
                // fragment.onRetry as the last argument.
                when (result) {
                    is LoginResult.Authenticated -> {
                        // The target depends on the device kind ViewInflater reports, so the TV
                        // and phone screens each need their own navigation action from the login
                        // screen.
                        if (ViewInflater.isTelevision(fragment)) {
                            fragment.findNavController().navigate(R.id.action_loginFragment_to_mainActivityTv, null)
                        } else {
                            fragment.findNavController().navigate(R.id.action_loginFragment_to_mainActivity, null)
                        }
                    }
                    is LoginResult.InvalidDnsCode -> {
                        ViewInflater.showErrorDialog(
                            fragment,
                            "Invalid DNS Code",
                            "You entered incorrect DNS Code. Please try with correct code",
                            { _ ->
                                fragment.onTap(
                                    username,
                                    password,
                                    code,
                                )
                            },
                            fragment.onRetry,
                        )
                    }
                    is LoginResult.InvalidLogin -> {
                        ViewInflater.showErrorDialog(
                            fragment,
                            "Invalid Login",
                            "You entered incorrect login details. Please try with correct details",
                            { _ ->
                                fragment.onTap(
                                    username,
                                    password,
                                    code,
                                )
                            },
                            fragment.onRetry,
                        )
                    }
                    is LoginResult.AccountExpired -> {
                        ViewInflater.showErrorDialog(
                            fragment,
                            "Account Expired",
                            "Your account is expired. Please renew your subscription or try again",
                            { _ ->
                                fragment.onTap(
                                    username,
                                    password,
                                    code,
                                )
                            },
                            fragment.onRetry,
                        )
                    }
                    is LoginResult.RestrictedAccess -> {
                        ViewInflater.showErrorDialog(
                            fragment,
                            "Restricted Access",
                            "You are restricted from using the app. Please contact your service provider",
                            { _ ->
                                fragment.onTap(
                                    username,
                                    password,
                                    code,
                                )
                            },
                            fragment.onRetry,
                        )
                    }
                    else -> {
                        // Any LoginResult not matched above, including subtypes added later, is
                        // reported as a server error.
                        ViewInflater.showErrorDialog(
                            fragment,
                            "Server Error",
                            "We couldn't reach server at the moment. Please try again later",
                            { _ ->
                                fragment.onTap(
                                    username,
                                    password,
                                    code,
                                )
                            },
                            fragment.onRetry,
                        )
                    }
                }
            }
            else -> {
                val menuItem = value as Menu
                val fragment = owner as DetailsFragment
                val movie = argument1 as MovieResult
                val dialog = argument2 as MenuFragment
                // The cancel callback is optional; when it is null, item 15 just closes the menu.
                val onBackPressedCancel = argument3 as (() -> Unit)?
                when (menuItem.id) {
                    // Items 1 and 2 differ only in the boolean passed to playMovie.
                    1 -> fragment.playMovie(movie, true)
                    2 -> fragment.playMovie(movie, false)
                    // Both favorites calls tag the movie id with the fixed type string "movie".
                    3 -> fragment.getDetailsState().addToFavorites(movie.id, "movie")
                    4 -> fragment.getDetailsState().removeFromFavorites(movie.id, "movie")
                    // Items 9 to 12 go through sortOrderLiveData, so its observers get the new
                    // order; setValue must be called on the main thread.
                    9 -> fragment.getDetailsState().sortOrderLiveData.setValue(SortOrder2.DEFAULT)
                    10 -> fragment.getDetailsState().sortOrderLiveData.setValue(SortOrder2.A_TO_Z)
                    11 -> fragment.getDetailsState().sortOrderLiveData.setValue(SortOrder2.Z_TO_A)
                    12 -> fragment.getDetailsState().sortOrderLiveData.setValue(SortOrder2.DATE_ADDED)
                    13 -> {
                        val fragmentManager = fragment.childFragmentManager
                        val inputDialog = InputDialog().apply {
                            // A movie with a null name falls back to the generic title.
                            title = movie.name ?: "Report Movie"
                            onSubmit =
                                ClickHandler(
                                    fragment,
                                    4,
                                    movie,
                                )
                        }
                        // Shown through the details fragment's child fragment manager, so the
                        // input dialog belongs to that fragment rather than the activity.
                        inputDialog.show(fragmentManager, null)
                    }
                    14 -> {
                        // The menu is closed before the coroutine starts; running showMovieInfo in
                        // the fragment's lifecycleScope cancels it if the fragment is destroyed.
                        dialog.dismiss()
                        fragment.lifecycleScope.launch {
                            fragment.showMovieInfo(movie)
                        }
                    }
                    15 -> {
                        if (onBackPressedCancel != null) {
                            onBackPressedCancel()
                        } else {
                            dialog.dismiss()
                        }
                    }
                    else -> {
                        // Player entries use the player item's id offset by 100
                        val playerItem = fragment
                            .getDetailsState()
                            .getPlayerItems()
                            .find { menuItem.id == it.id + 100 }
                        // A menu id of 103 finds the player item with id 3; an id with no match
                        // does nothing here, and only the dismiss below takes effect.
                        if (playerItem != null) {
                            fragment.playMovie(movie, true, playerItem)
                        }
                    }
                }
                // Runs after every menu branch, so the menu closes for any id, including unknown
                // ones.
                dialog.dismiss()
            }
        }
    }
}
