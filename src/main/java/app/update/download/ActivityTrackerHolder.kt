/*
 * Holds the single process-wide ActivityTracker that the dialog presenter reads.
 */
package app.update.download

object ActivityTrackerHolder {

    val activityTracker = ActivityTracker()

}
