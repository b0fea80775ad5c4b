/*
 * Each time it is invoked, opens login through Navigator using AppContext.context.
 */
package app.lorbevan

import app.common.core.AppContext

internal object SdkInitAction : () -> Unit {

    override fun invoke() {
        Navigator.openLogin(AppContext.context)
    }
}
