/*
 * Wraps the two text states in a no-argument callback that hands them to SyncLoginForm.signIn when
 * invoked.
 */
package app.search3

import androidx.compose.runtime.MutableState

class SignInAction(
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        SyncLoginForm.signIn(emailState, passwordState)
    }
}
