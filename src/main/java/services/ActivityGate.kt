/*
 * Module contract that takes an activity to require login with a success callback, or to show a
 * login prompt.
 */
package services

import androidx.appcompat.app.AppCompatActivity

interface ActivityGate : Module {
    fun requireLogin(activity: AppCompatActivity, successCallback: () -> Unit)
    fun showLoginPrompt(activity: AppCompatActivity)
}
