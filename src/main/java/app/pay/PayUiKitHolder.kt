package app.pay

/** The pay panel's UI kit; the Application sets it (`PayUiKitHolder.uiKit = GroupManager()`). */
object PayUiKitHolder {
    lateinit var uiKit: PayUiKit
}
