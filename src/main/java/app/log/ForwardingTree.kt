/*
 * Timber debug tree that gives each message a fixed default tag and appends the thread name and
 * calling method location. It then passes the result both to an optional callback and to Logcat.
 */
package app.log

import timber.log.Timber

class ForwardingTree(val tag: String, val callback: ((Int, String?, String, Throwable?) -> Unit)?) : Timber.DebugTree() {
    /**
     * Timber uses this only when no explicit tag was set, for example through LogUtil.withTag.
     */
    override fun createStackElementTag(element: StackTraceElement): String {
       return tag
    }

    fun threadName(): String = " " + Thread.currentThread().name

    fun callerLocation(): String {
        val stackTrace = Thread.currentThread().stackTrace
        // Walk the stack past the logging frames to find the caller
        var element = stackTrace[9]
        var i = 9
        // Advances while the frame belongs to LogUtil, so calls routed through it report their own
        // caller.
        while (element.className in arrayOf(LogUtil::class.java.canonicalName)) {
            element = stackTrace[i++]
        }
        return StringBuilder().append(element.methodName).append("(").append(element.fileName).append(":").append(element.lineNumber).append(")").toString()
    }

    /**
     * For message "hi" on thread main from foo at A.kt:12, both the callback and Logcat receive
     * "hi mainfoo(A.kt:12)".
     */
    override fun log(priority: Int, newTag: String?, message: String, t: Throwable?) {
        callback?.invoke(priority, newTag, message + threadName() + callerLocation(), t)
        super.log(priority, newTag, message + threadName() + callerLocation(), t)
    }

}
