/*
 * Keeps one process-wide list of activities in a companion object. Callers register each activity
 * with addActivity and drop it with removeActivity. finishAll calls finish on every activity still
 * in the list but does not clear the list.
 */
package cn.sylatec.aspirin.feature.ui.stack

import android.app.Activity

class ActivityStack {
    companion object {
        private val activities = mutableListOf<Activity>()
        /**
         * Returns the live mutable list under a read-only type, so later adds and removes show
         * through any reference a caller keeps.
         */
        fun getActivities(): List<Activity> = activities

        fun addActivity(activity: Activity) {
            activities.add(activity)
        }

        fun removeActivity(activity: Activity) {
            if (activities.contains(activity)) {
                activities.remove(activity)
            }
        }

        fun finishAll() {
            // An exception from any finish call stops the loop, leaves the remaining activities
            // unfinished, and is only printed.
            try {
                for (activity in activities) {
                    activity.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
