package app.media.upload

import belvinor.android.data.response.AddressResponse
import io.reactivex.functions.Function

/** The district names of an address page. */
object AddressListMapper : Function<AddressResponse, List<String>> {
    override fun apply(response: AddressResponse): List<String> = response.items
}
