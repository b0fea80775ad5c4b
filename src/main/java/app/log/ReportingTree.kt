package app.log

/**
 * Timber tree that writes nothing itself and only forwards each log call to the callback, dropping
 * it when the callback is null.
 */
class ReportingTree(
        private val callback: ((Int, String?, String, Throwable?) -> Unit)?
) : BaseTree() {
    override fun log(priority: Int, newTag: String?, message: String, t: Throwable?) {
        callback?.invoke(priority, newTag, message, t)
    }
}
