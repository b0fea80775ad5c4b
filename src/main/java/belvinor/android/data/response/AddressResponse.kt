/*
 * Carries a list of strings in the shared ListResponse shape, with its load-more key.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
class AddressResponse : ListResponse<String>()
