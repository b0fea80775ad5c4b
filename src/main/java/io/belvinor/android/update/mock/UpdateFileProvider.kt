/*
 * FileProvider subclass with no added behaviour, usable under its own name.
 */
package io.belvinor.android.update.mock

import androidx.core.content.FileProvider

internal class UpdateFileProvider : FileProvider()
