/*
 * Constructing it opens a private SharedPreferences file named after the app package plus
 * ".interProcessInfo".
 */
package app.crash

import android.content.Context

class ProcessInfoStore(val context: Context){

    init {
        context.getSharedPreferences("${context.packageName}.interProcessInfo", Context.MODE_PRIVATE)
    }

}
