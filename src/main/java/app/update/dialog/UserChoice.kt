/*
 * Lists the three answers a user can give to the update dialog.
 */
package app.update.dialog

enum class UserChoice {
    Update, Ignore, Cancel
}
