/*
 * Asks for runtime permissions through a shared headless PermissionsFragment and returns the
 * outcome as an Observable. Each request call clears the fragment's result list and replaces its
 * SingleSubject, then wraps the subject so PermissionRequestEmitter runs on subscription. The
 * fragment's result callback later completes the subject. The list is mapped to Permissions and
 * passed on only when every entry is granted, so any denial gives a completion with no item. The
 * companion offers one-shot checks that need no fragment.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.subjects.SingleSubject

/**
 * 请求权限的事务。
 */
class PermissionRequester {

    /**
     * Set by either constructor: the activity's manager or the fragment's child manager. The
     * headless fragment is looked up and added in that scope.
     */
    private lateinit var fragmentManager: FragmentManager

    constructor(activity: FragmentActivity) {
        fragmentManager = activity.supportFragmentManager
    }

    constructor(fragment: Fragment) {
        fragmentManager = fragment.childFragmentManager
    }

    /**
     * One shared headless fragment per FragmentManager, found by tag or added on first use, at
     * once, so that it is attached when it asks.
     */
    private val fragment: PermissionsFragment by lazy {
                fragmentManager.findFragmentByTag(TAG) as? PermissionsFragment
                        ?: PermissionsFragment().also {
                            fragmentManager.beginTransaction()
                                    .add(it, TAG)
                                    .commitNow()
                        }
    }

    fun request(vararg permissions: String): Observable<Permissions> {
        return requestImplementation(permissions).map(PermissionsMapper).filter(AllGrantedPredicate)
    }

    private fun requestImplementation(permissions: Array<out String>): Observable<List<Permission>> =
            with(fragment) {
                // Copies the vararg array into the Array<String> type the emitter takes.
                val permissionsSafe: Array<String> = arrayOf(*permissions)

                // The fragment keeps the list and subject across requests, so both are reset here
                // for a fresh result.
                permissionResults.clear()

                permissionsSubject = SingleSubject.create()

                // The system request starts on subscribe, not when request is called.
                PermissionRequestEmitter(fragment = this, permissions = permissionsSafe)
                        .let { permissionsSubject.doOnSubscribe(it) }
                        .toObservable()
            }

    private object AllGrantedPredicate : Predicate<Permissions> {
        override fun test(t: Permissions): Boolean {
            return t.allGranted
        }

    }

    companion object {

        private val TAG = PermissionsFragment::class.java.simpleName

        fun isGranted(context: Context, permission: String): Boolean {
            return (ContextCompat.checkSelfPermission(
                    context,
                    permission
            ) == PackageManager.PERMISSION_GRANTED)
        }

        /**
         * With no permissions given, this returns true, since all holds on an empty list.
         */
        fun areAllGranted(context: Context, vararg permissions: String): Boolean {
            return permissions.all { isGranted(context, it) }
        }
    }
}
