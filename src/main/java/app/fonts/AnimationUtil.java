/*
 * Reports whether system animations are on by reading three global animation scale settings from
 * the content resolver.
 */
package app.fonts;

import android.content.Context;
import android.provider.Settings;

public class AnimationUtil {
    public static boolean areAnimationsEnabled(Context context) {
        // Each read defaults to 1 when the setting is absent, so a missing value counts as
        // enabled.
        float durationScale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        float transitionAnimationScale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1);
        float windowAnimationScale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.WINDOW_ANIMATION_SCALE, 1);

        if ((durationScale == 0) || (transitionAnimationScale == 0) || (windowAnimationScale == 0)) { // If any one of them is 0, then animation is disabled
            return false;
        }

        // Any nonzero scale, such as 0.5, counts as enabled; only an exact 0 in any of the three
        // disables.
        return true;
    }
}
