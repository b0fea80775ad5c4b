/*
 * Holds a fixed name paired with a mutable string value that starts as null.
 */
package app.crash

class NamedValue(val name: String) {
    var value: String? = null
}
