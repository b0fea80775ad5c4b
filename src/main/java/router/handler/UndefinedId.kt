/*
 * Holds no data; its only behavior is a fixed toString text.
 */
package router.handler

class UndefinedId {
    override fun toString(): String {
        return "undefine"
    }
}
