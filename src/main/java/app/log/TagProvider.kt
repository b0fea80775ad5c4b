/*
 * Contract for objects that supply a log tag string through tag().
 */
package app.log

interface TagProvider {
    fun tag(): String
}
