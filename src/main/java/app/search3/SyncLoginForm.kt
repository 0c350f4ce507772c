/*
 * Renders an email-and-password sign-in form over a theme-dependent background and passes the
 * credentials to Firebase email sign-in. Content keeps the two field texts and the password
 * visibility flag in remembered state, and both the Done key and the button's click handler are
 * built from those same states. The companion signIn reads the values once and, when neither is
 * empty, reports the Firebase outcome to SidebarCache. A footer link hands its URL to the settings
 * actions and then pops the back stack.
 */
package app.search3

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.browser.ui.StyledText
import app.browser.ui.TextStyleType
import actions.SettingsAction
import app.sidebar.SidebarCache
import app.ui.compose.BlurBackgroundOrFallback
import app.ui.compose.appColors
import app.ui.compose.accent
import app.ui.compose.secondaryText
import com.google.firebase.auth.FirebaseAuth

class SyncLoginForm(
    val actions: SettingsAction,
    val modifier: Modifier,
    val navController: NavController
) {

    companion object {

        /**
         * signIn lives in the companion and takes the state holders, not an instance, so the
         * keyboard action inside Content can call it with the field states directly.
         */
        @JvmStatic
        fun signIn(email: MutableState<String>, password: MutableState<String>) {
            // Both values are read once, before the request, so the success listener gets the
            // password as it was typed at submit time even if the field changes while Firebase is
            // working.
            val emailValue = email.value
            val passwordValue = password.value

            if (emailValue.length != 0 && passwordValue.length != 0) {
                val auth: FirebaseAuth = FirebaseAuth.getInstance()
                val result = auth.signInWithEmailAndPassword(emailValue, passwordValue)

                // The listeners fire only after the Firebase task completes. onSignedIn receives
                // the submitted password, and onSignInFailed receives the exception from the
                // failed task.
                result.addOnSuccessListener { SidebarCache.onSignedIn(passwordValue) }
                    .addOnFailureListener { SidebarCache.onSignInFailed(it) }
            }
        }
    }

    @Composable
    fun Content() {
        // Light theme draws the background image, dark theme the blurred background
        if (!isSystemInDarkTheme()) {
            // ContentScale.Crop scales the image to cover the whole screen and trims whatever
            // overflows, so no bands are left at any aspect ratio.
            Box(Modifier.fillMaxSize().paint(painterResource(2131165467), contentScale = ContentScale.Crop))
        } else {
            BlurBackgroundOrFallback(isDark = true)
        }
        // systemBarsPadding insets the form from the status and navigation bars, while the
        // background above is drawn without that padding and stays edge to edge.
        Box(modifier = modifier.systemBarsPadding().fillMaxSize()) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 48.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .scrollable(rememberScrollState(), Orientation.Vertical)
            ) {
                // The state below is remembered within this Column, so typed text survives
                // recompositions but resets whenever Content leaves the composition.
                val focusManager = LocalFocusManager.current
                val email = remember { mutableStateOf("") }
                val password = remember { mutableStateOf("") }
                val showPassword = remember { mutableStateOf(false) }

                StyledText(
                    stringResource(2131689784),
                    TextStyleType.STYLE_1,
                    appColors().accent,
                    Modifier.fillMaxWidth(),
                    TextAlign.Center
                )
                Spacer(Modifier.height(8.dp))
                // ImeAction.Next, together with moveFocus(Down), sends focus from the email field
                // to the password field below it.
                OutlinedTextField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Email") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp)
                )
                Spacer(Modifier.height(8.dp))
                // Tapping the trailing Show/Hide button flips showPassword, which swaps the
                // visualTransformation between masked and plain text and relabels the button in
                // the same recomposition.
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Password") },
                    trailingIcon = {
                        TextButton(onClick = { showPassword.value = !showPassword.value }) {
                            Text(if (showPassword.value) "Hide" else "Show")
                        }
                    },
                    visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                        signIn(email, password)
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp)
                )
                Spacer(Modifier.height(16.dp))
                Button(
                    onClick = SignInAction(email, password),
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Text("Sign in")
                }
                Spacer(Modifier.height(16.dp))

                val linkColor = appColors().accent
                // Keying remember on navController and actions rebuilds the listener only when one
                // of them changes, so the lambda never calls a stale controller or action.
                val linkListener = remember(navController, actions) {
                    LinkInteractionListener { link ->
                        actions((link as LinkAnnotation.Url).url)
                        navController.popBackStack()
                    }
                }
                val footer = buildAnnotatedString {
                    withLink(
                        LinkAnnotation.Url(
                            "https://help.nimbus.example/articles/nimbus-cloud",
                            TextLinkStyles(SpanStyle(color = linkColor)),
                            linkListener
                        )
                    ) {
                        append("Nimbus Cloud")
                    }
                    // The trailing newline adds an empty line below the footer sentence, which is
                    // shown inside the centered Text.
                    append(" requires a Nimbus Studio account.\n")
                }
                Text(
                    footer,
                    Modifier.fillMaxWidth(),
                    color = appColors().secondaryText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
