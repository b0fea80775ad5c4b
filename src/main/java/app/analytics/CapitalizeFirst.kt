/*
 * Uppercases a string's first character with the default locale when it is lowercase; other
 * strings pass through unchanged.
 */
package app.analytics

import java.util.Locale

internal val CapitalizeFirst: (String) -> String = { name ->
    name.replaceFirstChar { char ->
        if (char.isLowerCase()) {
            char.toString().uppercase(Locale.getDefault())
        } else {
            char.toString()
        }
    }
}
