/*
 * Draws a one-line query field: BasicTextField does the editing while Material's
 * TextFieldDefaults.DecorationBox supplies the placeholder, icons, indicator and colors, with an
 * empty container so no filled background is drawn. The caller owns the TextFieldValue and must
 * write back whatever onQueryChange hands it, or edits are lost. The keyboard offers URI input,
 * and its Search key passes the current text to onSearch.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Single-line URL/search text field drawn with the Material search bar decoration.
 */
@Suppress("unused")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public
/**
 * placeholder and trailingIcon have no defaults, so every call must pass them, even as null. The
 * text style merges the ambient style with 16sp at weight 400; the default Color.Unspecified
 * textColor leaves the ambient color in place, because merge only takes specified values.
 */
fun SearchBar(
  query: TextFieldValue,
  onQueryChange: (TextFieldValue) -> Unit,
  onSearch: (String) -> Unit,
  modifier: Modifier,
  enabled: Boolean = true,
  textColor: Color = Color.Unspecified,
  cursorBrush: Brush = SolidColor(Color.Black),
  placeholder: (@Composable () -> Unit)?,
  leadingIcon: (@Composable () -> Unit)? = null,
  trailingIcon: (@Composable () -> Unit)?,
  colors: TextFieldColors = SearchBarDefaults.inputFieldColors(),
  interactionSource: MutableInteractionSource? = null,
) {
  // One source goes to both the text field and the decoration box, so focus and press states from
  // the field reach the colors and indicator; the fallback is remembered so it survives
  // recomposition.
  val interactionSource = interactionSource ?: remember { MutableInteractionSource() }
  // The leading icon moves 4dp right and the trailing icon 4dp left, both toward the text.
  val iconOffset = 4.dp
  // The top padding reuses the tonal elevation value as a Dp, and the Search action reads
  // query.text from the parameter as of the last composition.
  BasicTextField(
    query,
    onQueryChange,
    modifier = modifier.padding(top = SearchBarDefaults.TonalElevation),
    enabled = enabled,
    textStyle =
      LocalTextStyle.current.merge(
        TextStyle(color = textColor, fontSize = 16.sp, fontWeight = FontWeight(400))
      ),
    keyboardOptions =
      KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Search),
    keyboardActions =
      KeyboardActions(onSearch = {
        onSearch(query.text)
      }),
    singleLine = true,
    interactionSource = interactionSource,
    cursorBrush = cursorBrush,
    decorationBox = @Composable { innerTextField ->
      TextFieldDefaults.DecorationBox(
        value = query.text,
        innerTextField = innerTextField,
        enabled = enabled,
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        isError = false,
        label = null,
        placeholder = placeholder,
        leadingIcon = leadingIcon?.let { icon ->
          @Composable { Box(Modifier.offset(x = iconOffset)) { icon() } }
        },
        trailingIcon = trailingIcon?.let { icon ->
          @Composable { Box(Modifier.offset(x = -iconOffset)) { icon() } }
        },
        shape = SearchBarDefaults.inputFieldShape,
        colors = colors,
        contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(),
        container = {},
      )
    },
  )
}
