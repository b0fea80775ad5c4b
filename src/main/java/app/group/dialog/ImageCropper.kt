/*
 * Launches a UCrop crop of the given image at a fixed 1:1 ratio and writes the result to a new
 * file in the app cache directory. It also sets the title and colours of the crop screen's toolbar
 * and status bar. When a fragment is given, the crop is started from that fragment, so the result
 * goes back to it; otherwise it goes back to the activity.
 */
package app.group.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.ext.getColorCompat
import app.util.getAppCacheDir
import com.yalantis.ucrop.UCrop
import io.belvinor.groupdating.R

/**
 * Helper for image cropping with UCrop.
 */
object ImageCropper {
    fun startCrop(uri: Uri, activity: AppCompatActivity, fragment: Fragment?) {
        // The millisecond timestamp in the name gives each crop its own output file.
        val destinationUri = getAppCacheDir()
            .resolve("temp_${System.currentTimeMillis()}").toUri()
        val cropUCrop = UCrop.of(uri, destinationUri).withAspectRatio(1f, 1f)
        if (Build.VERSION.SDK_INT >= 24) {
            cropUCrop.getIntent(activity).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val options = UCrop.Options()
        options.setToolbarTitle("裁剪图片")
        options.setToolbarColor(activity.getColorCompat(R.color.colorPrimary))
        options.setToolbarWidgetColor(activity.getColorCompat(R.color.colorFF0063))
        options.setStatusBarColor(activity.getColorCompat(R.color.colorPrimary))
        cropUCrop.withOptions(options)
        if (fragment != null) {
            cropUCrop.start(activity, fragment)
        } else {
            cropUCrop.start(activity)
        }
    }
}
