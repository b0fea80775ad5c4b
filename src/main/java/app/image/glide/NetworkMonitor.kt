/*
 * Tracks whether the device has a connected network for Glide and calls the listener only when
 * that state flips. onStart takes a fresh reading and registers a connectivity broadcast receiver.
 * Each broadcast re-reads the state and compares it with the stored value. onStop and onDestroy
 * unregister the receiver, and the registered flag keeps registering and unregistering paired.
 */
package app.image.glide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bumptech.glide.manager.ConnectivityMonitor
import com.bumptech.glide.util.Preconditions

class NetworkMonitor : ConnectivityMonitor {

    private var registered = false
    private val receiver: BroadcastReceiver
    private val context: Context
    private val listener: ConnectivityMonitor.ConnectivityListener

    /**
     * Holds the last known state. onStart and each broadcast write it, and it is read to detect a
     * change.
     */
    var connected = false

    /**
     * onStop() and onDestroy() behave the same, unregistering at most once, so repeated calls do nothing.
     */
    override fun onStop() {
        if (registered) {
            context.unregisterReceiver(receiver)
            registered = false
        }
    }

    override fun onDestroy() {
        if (registered) {
            context.unregisterReceiver(receiver)
            registered = false
        }
    }

    override fun onStart() {
        if (!registered) {
            // Taking the reading before registering sets the baseline, so a broadcast arriving
            // right after registration calls the listener only if the state differs from it.
            connected = isConnected(context)
            try {
                context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }catch (e: Exception){
                e.printStackTrace()
            }
            registered = true
        }
    }

    constructor(context: Context, listener: ConnectivityMonitor.ConnectivityListener) {
        this.receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Reading the old value before overwriting it lets a flip in either direction be
                // noticed, while repeated broadcasts with the same state stay silent.
                val wasConnected = this@NetworkMonitor.connected
                this@NetworkMonitor.connected = this@NetworkMonitor.isConnected(context)
                if (wasConnected != this@NetworkMonitor.connected) {
                    listener.onConnectivityChanged(this@NetworkMonitor.connected)
                }

            }
        }
        this.registered = false
        this.context = context
        this.listener = listener
    }

    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        Preconditions.checkNotNull(connectivityManager, "Argument must not be null")
        // A failure to query the network state counts as connected
        val activeNetworkInfo: NetworkInfo? = try {
            connectivityManager.activeNetworkInfo
        } catch (e: Throwable) {
            return true
        }
        // The result is false both when there is no active network and when one exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
