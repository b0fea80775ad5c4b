/*
 * A concrete WebConfigBase that adds nothing.
 */
package app.webview.settings

class DefaultWebConfig : WebConfigBase()
