/*
 * Reruns the owner fragment's onInit for every ApiResult received, ignoring its content.
 */
package app.onboarding.steps

import app.base.BaseViewFragment
import io.reactivex.functions.Consumer
import net.elrarix.ApiResult

class ReloadConsumer(val owner: BaseViewFragment) : Consumer<ApiResult<*>> {
    override fun accept(t: ApiResult<*>) {
        owner.onInit()
    }
}
