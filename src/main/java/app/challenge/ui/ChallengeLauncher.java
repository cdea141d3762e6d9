/*
 * Opens a challenge screen from step-up data, and broadcasts a finish signal to close it.
 * startChallenge does nothing once the finishing flag is set. When E() is "Y" or "N" it builds a
 * status event and calls broadcastFinish, when a0() is anything other than "N" it builds an error,
 * and otherwise it calls launchChallengeView. That method keeps a weak reference to the
 * application context, maps challenge type codes "01" to "05" onto ChallengeHTMLView or
 * ChallengeNativeView, and starts that screen in a new task with the step-up data and UI
 * customization as extras. The two static counters, flowState and flowStep, are rewritten at
 * almost every step.
 */
package app.challenge.ui;

import customization.UiCustomization2;
import events.ChallengeError;
import events.ChallengeStatusEvent;

import android.content.Context;
import android.content.Intent;

import com.solretix.support.O0_2;
import com.solretix.support.i1_2;
import com.solretix.shared.cs.userinterfaces.ChallengeHTMLView;
import com.solretix.shared.cs.userinterfaces.ChallengeNativeView;

import java.lang.ref.WeakReference;

public class ChallengeLauncher {
    /**
     * Only launchChallengeView sets this, and broadcastFinish reads it. It holds the application
     * context, not an activity.
     */
    private static WeakReference<Context> contextRef = null;
    /**
     * Set to true when a finish broadcast is sent; startChallenge returns at once while it is
     * true, and nothing here sets it back to false.
     */
    public static boolean finishing = false;
    // Scrambled counters; their parity decides some of the branches below.
    private static int flowState;
    private static int flowStep = 1;

    /**
     * If no challenge has been launched, so contextRef is still null, this only updates the
     * counters and returns; otherwise it sends "finish_activity" through the stored context.
     */
    public static void broadcastFinish() {
        int state = flowState;
        int mixed = state ^ 0x51;
        int next = ((state & 0x51 | mixed) << 1) - ~-mixed - 1;
        flowStep = next % 128;
        if (next % 2 == 0) {
            WeakReference<Context> ref = contextRef;
            int trap = 8 / 0;
            if (ref == null) {
                int state2 = flowState;
                flowStep = ((state2 ^ 0xd) + ((state2 & 0xd) << 1)) % 128;
                return;
            }
        } else if (contextRef == null) {
            int state2 = flowState;
            flowStep = ((state2 ^ 0xd) + ((state2 & 0xd) << 1)) % 128;
            return;
        }
        Intent broadcast = new Intent("finish_activity");
        finishing = true;
        contextRef.get().sendBroadcast(broadcast);
        int step = flowStep;
        flowState = ((step ^ 0x27) + ((step & 0x27) << 1)) % 128;
        int state2 = flowState;
        flowStep = ((state2 ^ 0xd) + ((state2 & 0xd) << 1)) % 128;
    }

    public static void startChallenge(i1_2 stepUpData, Context cont, UiCustomization2 uiCustomization) {
        flowState = (flowStep + 45) % 128;
        int ignored = O0_2.i;
        if (finishing) {
            // -2 - ~x equals x - 1, so this stores (flowStep + 89) % 128; for example, flowStep 1
            // gives 90.
            flowState = (-2 - ~(flowStep + 90)) % 128;
            return;
        }
        int state = flowState;
        int low = state & 9;
        // The xor part plus the shifted carry adds the two values, so next is state + 9. For
        // example, state 46 gives 55, which is odd.
        int next = ((state | 9) & ~low) + (low << 1);
        flowStep = next % 128;
        if (next % 2 == 0) {
            stepUpData.E().equalsIgnoreCase("Y");
            throw null;
        }
        // Either answer builds a status event from j() and E(), then sends the finish broadcast.
        if (stepUpData.E().equalsIgnoreCase("Y") || stepUpData.E().equalsIgnoreCase("N")) {
            new ChallengeStatusEvent(stepUpData.j(), stepUpData.E());
            broadcastFinish();
            O0_2.e();
            O0_2.d();
            throw null;
        }
        // Any a0() value other than "N" builds a ChallengeError with code "101" and a message made
        // of E() followed by " : ".
        if (!stepUpData.a0().equalsIgnoreCase("N")) {
            new ChallengeError("101", stepUpData.E() + " : ");
            throw null;
        }
        int state2 = flowState;
        // As above, this is state2 + 29, and both parities call launchChallengeView.
        int next2 = (state2 & ~0x1d | ~state2 & 0x1d) + ((state2 & 0x1d) << 1);
        flowStep = next2 % 128;
        if (next2 % 2 == 0) {
            launchChallengeView(cont, stepUpData, uiCustomization);
            throw null;
        }
        launchChallengeView(cont, stepUpData, uiCustomization);
    }

    public static void launchChallengeView(Context context, i1_2 stepUpData, UiCustomization2 uiCustomization) {
        Intent intent;
        // The application context is stored instead of the context passed in, so the weak
        // reference does not point at an activity. broadcastFinish uses it later.
        contextRef = new WeakReference<>(context.getApplicationContext());
        String challengeType = stepUpData.I();
        int viewType = -1;
        // Matching on hashCode first and then equals: "01" hashes to 48 * 31 + 49 = 1537, and so
        // on up to 1541 for "05". Any other code leaves viewType at -1, and no intent is built.
        switch (challengeType.hashCode()) {
            case 1537:
                if (challengeType.equals("01")) {
                    int step = flowStep;
                    int doubled = (step | 1) << 1;
                    int negated = -(step ^ 1);
                    flowState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                    flowStep = (flowState + 23) % 128;
                    viewType = 3;
                    break;
                }
                break;
            case 1538:
                if (challengeType.equals("02")) {
                    int step = flowStep;
                    int low = step & 0x61;
                    int state = (low + (step ^ 0x61 | low)) % 128;
                    flowState = state;
                    flowStep = (-2 - ~(((state | 0x48) << 1) - (state ^ 0x48))) % 128;
                    viewType = 1;
                    break;
                }
                break;
            case 1539:
                if (challengeType.equals("03")) {
                    int state = flowState;
                    int doubled = (state ^ 0x65 | state & 0x65) << 1;
                    int negated = -(~state & 0x65 | state & ~0x65);
                    int step = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                    flowStep = step;
                    int low = step & 0x29;
                    int doubled2 = (step ^ 0x29 | low) << 1;
                    int negated2 = -(~low & (step | 0x29));
                    flowState = ((doubled2 & negated2) + (doubled2 | negated2)) % 128;
                    viewType = 2;
                    break;
                }
                break;
            case 1540:
                if (challengeType.equals("04")) {
                    int step = flowStep;
                    int low = step & 0x31;
                    // (a & b) + (a | b) equals a + b, so sum is flowStep + 49. For example,
                    // flowStep 1 gives 50, which is even and selects type 4; an odd sum selects
                    // type 2. Both types open the native view.
                    int sum = low + (step ^ 0x31 | low);
                    flowState = sum % 128;
                    if (sum % 2 != 0) {
                        viewType = 2;
                        break;
                    }
                    viewType = 4;
                    break;
                }
                break;
            case 1541:
                if (challengeType.equals("05")) {
                    int state = flowState;
                    int low = state & 0x79;
                    int combined = -(-(state ^ 0x79 | low));
                    // This works out to state + 121, so "05" opens the native view (type 1) when
                    // the sum is even and the HTML view (type 0) when it is odd. For example,
                    // state 7 gives 128, which selects the native view.
                    int sum = ((low | combined) << 1) - (combined ^ low);
                    flowStep = sum % 128;
                    if (sum % 2 == 0) {
                        viewType = 1;
                        break;
                    }
                    viewType = 0;
                    break;
                }
                break;
        }
        // Type 0 opens the HTML view, types 1 to 4 open the native view, and -1 starts no
        // activity.
        if (viewType == 0) {
            intent = new Intent(context.getApplicationContext(), ChallengeHTMLView.class);
            flowStep = (flowState + 81) % 128;
        } else if (viewType != 1 && viewType != 2 && viewType != 3 && viewType != 4) {
            intent = null;
        } else {
            intent = new Intent(context.getApplicationContext(), ChallengeNativeView.class);
            int step = flowStep;
            flowState = ((step ^ 9) + ((step & 9) << 1)) % 128;
        }
        if (intent != null) {
            int state = flowState;
            int low = state & 0x27;
            int combined = state ^ 0x27 | low;
            flowStep = ((low & combined) + (combined | low)) % 128;
            intent.putExtra("StepUpData", stepUpData);
            intent.putExtra("UiCustomization", uiCustomization);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK and 67108864 is FLAG_ACTIVITY_CLEAR_TOP. The
            // new-task flag is needed because the activity is started from the application
            // context, not from an activity.
            intent.addFlags(268435456).addFlags(67108864);
            contextRef.get().startActivity(intent);
            int state2 = flowState;
            int low2 = state2 & 0x31;
            flowStep = (low2 - ~(state2 ^ 0x31 | low2) - 1) % 128;
        }
        int sum = flowStep + 107;
        flowState = sum % 128;
        if (sum % 2 != 0) {
            int trap = 76 / 0;
        }
    }
}
