/*
 * Runs when the permission Single is subscribed. It records permissions that are already granted
 * straight into the fragment's shared results list, and asks the system only for the rest.
 */
package app.permission

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class PermissionRequestEmitter(
    private val fragment: PermissionsFragment,
    private val permissions: Array<String>
) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) = with(fragment) {

        val permissionsToRequest = arrayListOf<String>()

        permissions.forEach {
            if (PermissionsFragment.isPermissionGranted(fragment, it)) {
                val description = fragment.getPermissionDescription(it)
                val permission = Permission(it, description, true, false)
                permissionResults.add(permission)
            } else {
                permissionsToRequest.add(it)
            }
        }

        // When nothing is left to ask, no system result callback will come, so the subject is
        // completed here with the already-granted entries.
        if (permissionsToRequest.isNotEmpty()) {
            requestPermissions(permissionsToRequest.toTypedArray(), REQUEST_CODE)
        } else {
            permissionsSubject.onSuccess(permissionResults)
        }
    }
}
