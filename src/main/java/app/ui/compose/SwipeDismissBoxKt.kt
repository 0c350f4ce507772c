package app.ui.compose

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Empty background content for a SwipeToDismissBox.
 */
val swipeDismissLambda: ComposableLambda = composableLambdaInstance(
    97474249, false, SwipeDismissContent)
