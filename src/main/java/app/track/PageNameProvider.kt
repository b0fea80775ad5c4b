package app.track

import com.ralrero.lorbevan.proto.PageName

/**
 * EventReport falls back to current when getSourcePageName() returns null.
 */
interface PageNameProvider {
    /**
     * 获取当前 Actvitiy 的 PageName
     */
    fun getCurrentPageName(): PageName?

    /**
     * 返回此 Activity 的来源 Activity
     */
    fun getSourcePageName(): PageName?
}
