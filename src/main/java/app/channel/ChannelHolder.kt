/*
 * Process-wide mutable slot for the current ChannelInfo, null until assigned.
 */
package app.channel

object ChannelHolder {
    var info: ChannelInfo? = null
}
