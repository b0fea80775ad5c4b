/*
 * Wraps a step callback as a plain function, forwarding each picked location to onStepResult.
 */
package io.belvinor.groupdating.business.person.hometown

import app.location.picker.StepCallback
import belvinor.android.data.bean.Location

class LocationForwarder(private val callback: StepCallback<Location>): (Location) -> Unit {
    override fun invoke(location: Location) {
        callback.onStepResult(location)
    }
}
