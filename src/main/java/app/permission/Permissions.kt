/*
 * Wraps one request's results and derives summary flags lazily. A rationale applies only when some
 * permission is denied and none is never-ask; otherwise rationaleList is empty.
 */
package app.permission

data class Permissions(val permissionList: List<Permission>) {

    val allGranted: Boolean by lazy {
        permissionList.all { it.granted }
    }

    val shouldShowRationale: Boolean by lazy {
        !hasNeverAsk && permissionList.any { !it.granted }
    }

    val hasNeverAsk: Boolean by lazy {
        permissionList.any { it.neverAsk }
    }

    val neverAskList: List<Permission> by lazy {
        permissionList.filter { it.neverAsk }
    }

    val rationaleList: List<Permission> by lazy {
        if (shouldShowRationale) permissionList.filter { !it.granted } else emptyList()
    }
}
