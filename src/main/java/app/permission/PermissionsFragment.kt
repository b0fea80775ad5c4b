/*
 * Headless fragment holding the state shared by one permission request: the subject a caller
 * subscribes to and the list of results. PermissionRequestEmitter fills the list with
 * already-granted entries and calls requestPermissions. The system answer arrives in
 * onRequestPermissionsResult, which appends the rest and completes the subject with the whole
 * list.
 */
package app.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.subjects.SingleSubject

class PermissionsFragment : Fragment() {

    // 仅有一次结果
    lateinit var permissionsSubject: SingleSubject<List<Permission>>
    val REQUEST_CODE = 234
    val permissionResults = arrayListOf<Permission>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 配置片段的保留策略，这样旧的身份可以通过设备方向更改持续存在
        retainInstance = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode != REQUEST_CODE) return

        // zip stops at the shorter array, so an empty grant array adds no entries.
        for ((grantResult, permission) in grantResults.zip(permissions)) {

            val granted = grantResult == PackageManager.PERMISSION_GRANTED
            val description = getPermissionDescription(permission)
            // A denial with no rationale prompt is treated as never-ask, meaning the permission
            // can only be granted in system settings.
            val neverAsk = granted.not() && shouldShowRequestPermissionRationale(permission).not()

            permissionResults.add(Permission(permission, description, granted, neverAsk))
        }

        permissionsSubject.onSuccess(permissionResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun getPermissionDescription(permission: String): String =
        requireContext()
            .packageManager
            .getPermissionInfo(permission, PackageManager.GET_META_DATA)
            .loadDescription(requireContext().packageManager)
            .toString()

    companion object {
        fun isPermissionGranted(fragment: PermissionsFragment, permission: String): Boolean {
            return PermissionRequester.isGranted(fragment.requireContext(), permission)
        }
    }
}
