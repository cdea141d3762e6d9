/*
 * A stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that the
 * registry does not serve and this project does not rebuild: only the members the app calls. No
 * payment sheet exists, so every payment request fails (the payment stays unpaid).
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    /**
     * Delivers the task's outcome to the activity as an activity result for requestCode:
     * RESULT_OK with the payment data, or RESULT_ERROR when the task failed.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, completed -> {
            Intent data = new Intent();
            int resultCode = RESULT_ERROR;
            if (completed.isSuccessful() && completed.getResult() instanceof PaymentData) {
                data.putExtra("com.google.android.gms.wallet.PaymentData",
                        ((PaymentData) completed.getResult()).toJson());
                resultCode = Activity.RESULT_OK;
            }
            try {
                PendingIntent pending = activity.createPendingResult(requestCode, data, PendingIntent.FLAG_IMMUTABLE);
                if (pending != null) {
                    pending.send(activity, resultCode, null);
                } else {
                    // No activity manager to route a pending result (as under Robolectric): handed to the activity.
                    java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, resultCode, data);
                }
            } catch (PendingIntent.CanceledException | ReflectiveOperationException ignored) {
            }
        });
    }
}
