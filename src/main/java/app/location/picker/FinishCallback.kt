/*
 * Closes the current-city screen when the residence edit screen hands back a result; the bundle's
 * contents are ignored.
 */
package app.location.picker

import android.os.Bundle
import io.reactivex.functions.Consumer

class FinishCallback<T>(private val owner: CurrentCityFragment) : Consumer<Bundle> {
      override fun accept(t: Bundle) {
        owner.closeActivity()
      }
    }
