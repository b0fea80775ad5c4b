package router.handler

/**
 * Deep-link 统一处理入口
 */
class RootUriHandler private constructor() : ChainHandler() {
    companion object {
        /**
         * Lazy singleton. NotFoundHandler is registered once, with priority handlers.maxPriority.
         */
        val sInstance: RootUriHandler by lazy {
            RootUriHandler().also {
                it.handlers.insert(NotFoundHandler(), it.handlers.maxPriority)
            }
        }
    }


}
