package app.track

import app.analytics.ids.DeviceIds

object DollarPrefixedProperties : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        // Each id key gets a "$" prefix, for example "id" becomes "$id". Keys stay unique.
        return DeviceIds.getIds().map { "\$${it.key}" to it.value }.toMap()
    }
}
