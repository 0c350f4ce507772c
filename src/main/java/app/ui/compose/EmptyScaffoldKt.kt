package app.ui.compose

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable lambda that draws nothing.
 */
val emptyScaffoldLambda: ComposableLambda = composableLambdaInstance(
    1232277521, false, EmptyContent)
