/*
 * Contract for consumers of a Coordinate, pairing an isReady flag with the onCoordinate callback.
 */
package app.location.callback

interface LocationCallback {

    val isReady: Boolean

    fun onCoordinate(coordinate: Coordinate)
}
