/*
 * Token header names, also used as storage keys, plus the refresh endpoint URL.
 */
package net.brimeza

data class IfToken(
    val accessKey: String,
    val refreshKey: String,
    val refreshApi: String
)
