/*
 * Holds a channel name; extras is only a constructor parameter, not stored.
 */
package app.channel

class ChannelInfo(val channel: String, extras: Map<String, String>)
