/*
 * Finishes all activities through ActivityUtils, then exits the process with status 0.
 */
package app.launch

import com.blankj.utilcode.util.ActivityUtils

object AppKiller : Runnable {
    override fun run() {
        ActivityUtils.finishAllActivities()
        System.exit(0)
    }
}
