/*
 * A stateless Compose search field: the caller owns the query and receives every edit through one
 * callback, then passes the new value back in to redraw. A row holds a leading search icon, a
 * weighted text area and a trailing clear button. The text area stacks the editable field and a
 * placeholder in one box, and shows the placeholder only while the query is blank. The clear
 * button fades in for non-blank text and clears it by sending an empty string through the same
 * callback.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray

/**
 * View that provides search bar component
 * @param placeHolder Placeholder text
 * @param text searching text
 * @param onTextChanged callback that is called when searching text is changed
 *
 */
@Composable
fun SearchBarView(
    modifier: Modifier,
    placeHolder: String,
    text:String,
    keyboardType: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    ),
    onTextChanged: (String) -> Unit
) {
    // The caller's modifier styles the whole row, and vertical centering lines the 32dp icons up
    // with the taller text field.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The icon is decorative and has a null content description. Its 8dp start padding inside
        // a 32dp width leaves a 24dp-wide drawn icon.
        Image(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            modifier = Modifier
                .width(32.dp)
                .height(32.dp)
                .padding(start = 8.dp),
            colorFilter = ColorFilter.tint(darkGray)
        )
        // weight(1f) gives the box all the width the fixed icons leave over, so it widens while
        // the clear button is hidden. Center alignment overlays the placeholder on the field.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The field only displays the text parameter. If the caller does not feed the
            // callback's value back in, typing shows no change. keyboardType holds full
            // KeyboardOptions, which default to a text keyboard with a Done action.
            BasicTextField(
                value = text,
                onValueChange = onTextChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp)
                    .padding(vertical = 12.dp),
                textStyle = TextStyle(
                    color = darkBlue,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                ),
                keyboardOptions = keyboardType
            )
            // isBlank treats whitespace as empty, so "  " still shows the placeholder over the
            // spaces.
            if (text.isBlank()) {
                // The placeholder uses the field's padding so it starts where typed text starts,
                // and it is drawn after the field so it sits on top.
                Text(
                    text = placeHolder,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp)
                        .padding(vertical = 12.dp),
                    color = darkGray,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily
                    )
                )
            }
        }
        // This is the inverse of the placeholder test, so once the fade ends exactly one of the
        // two is present. Whitespace-only text keeps the button hidden.
        AnimatedVisibility(
            visible = text.isNotBlank(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Clearing goes through the caller's callback rather than local state. The inner image
            // adds its own 8dp end padding on top of the button's.
            IconButton(onClick = {
                onTextChanged("")
            },
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp)
                    .padding(end = 8.dp),
                content = {
                    Image(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                        modifier = Modifier
                            .width(32.dp)
                            .height(32.dp)
                            .padding(end = 8.dp),
                        colorFilter = ColorFilter.tint(darkGray)
                    )
                }
            )
        }
    }
}

@Preview()
@Composable
private fun SearchBarViewPreview(){
    AllianceTheme {
        // Empty text renders the placeholder with no clear button, and the no-op callback keeps
        // the text empty.
        SearchBarView(modifier = Modifier, placeHolder = "Search", text = "", onTextChanged = {})
    }
}
