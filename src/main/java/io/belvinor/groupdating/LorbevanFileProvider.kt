/*
 * Subclasses FileProvider with an empty body, so the app has its own provider class.
 */
package io.belvinor.groupdating

import androidx.core.content.FileProvider

class LorbevanFileProvider : FileProvider()
