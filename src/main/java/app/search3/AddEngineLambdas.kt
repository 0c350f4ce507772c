/*
 * Holds the composable pieces of a screen with a back button, a title, a description and name and
 * URL field labels. Each lambda reads its text from a string resource when composed, and the back
 * arrow is auto-mirrored.
 */
package app.search3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object AddEngineLambdas {
    val backIcon = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(2131689570))
    }

    val titleText = @Composable {
        Text(stringResource(2131689766))
    }

    val descriptionText = @Composable {
        Text(stringResource(2131689769))
    }

    val nameLabel = @Composable {
        Text(stringResource(2131689765))
    }

    val urlLabel = @Composable {
        Text(stringResource(2131689768))
    }
}
