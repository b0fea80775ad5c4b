/*
 * Turns the platform's permission request callback into one SingleSubject emission. Each granted
 * or denied permission becomes a PermissionResult with its description and a never-ask flag, and
 * these are collected into the permissions list that is then emitted. Results for other request
 * codes are ignored, and permissionsSubject must be set before the callback fires.
 */
package io.belvinor.android.permission

import android.content.pm.PackageManager
import android.os.Bundle

import androidx.fragment.app.Fragment

import io.reactivex.subjects.SingleSubject

import lib.common.android.permission.PermissionHelper
import lib.common.android.permission.PermissionResult

class PermissionsFragment : Fragment() {

    val requestCode = 234

    val permissions = arrayListOf<PermissionResult>()

    lateinit var permissionsSubject: SingleSubject<List<PermissionResult>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    fun isPermissionGranted(permission: String): Boolean {
        return PermissionHelper.isPermissionGranted(requireContext(), permission)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != this.requestCode) return
        // Pairs each grant result with the permission at the same index; zip stops at the end of
        // the shorter array.
        grantResults.zip(permissions)
            .forEach { (result, permission) ->
                val userAccepted = result == PackageManager.PERMISSION_GRANTED
                val desc = getPermissionDescription(permission)
                // A denial with no rationale to show is treated as never ask again; a granted
                // permission is not flagged.
                val neverAsk =
                    !userAccepted && !shouldShowRequestPermissionRationale(permission)

                this.permissions.add(
                    PermissionResult(
                        permission,
                        desc,
                        userAccepted,
                        neverAsk
                    )
                )
            }

        permissionsSubject.onSuccess(this.permissions)
    }

    /**
     * Reads the description text from the platform PermissionInfo; getPermissionInfo throws for an
     * unknown permission name.
     */
    fun getPermissionDescription(permission: String): String =
        requireContext().packageManager
            .getPermissionInfo(permission, PackageManager.GET_META_DATA)
            .loadDescription(requireContext().packageManager)
            .toString()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
