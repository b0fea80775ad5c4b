/*
 * Wraps a result list in Permissions for PermissionRequester's map step.
 */
package app.permission

import io.reactivex.functions.Function

/**
 * 权限映射器
 */
object PermissionsMapper : Function<List<Permission>, Permissions> {

    override fun apply(t: List<Permission>): Permissions {
        return Permissions(t)
    }
}
