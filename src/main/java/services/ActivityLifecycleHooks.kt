/*
 * Module contract that receives app start and stop, plus per-activity start, stop, resume, pause
 * and destroy calls, each given the activity.
 */
package services

import androidx.appcompat.app.AppCompatActivity

interface ActivityLifecycleHooks : Module {
    fun onAppStart()
    fun onAppStop()
    fun onStartActivity(activity: AppCompatActivity)
    fun onStopActivity(activity: AppCompatActivity)
    fun onResumeActivity(activity: AppCompatActivity)
    fun onPauseActivity(activity: AppCompatActivity)
    fun onDestroyActivity(activity: AppCompatActivity)
}
