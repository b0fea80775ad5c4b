package app.push2

/**
 * Declares no members and holds no state.
 */
class PushUtils {

}
