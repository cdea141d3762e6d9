/*
 * Static helper that loads an interpolator from an animation resource id through the platform's
 * AnimationUtils.
 */
package animation;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class InterpolatorUtils {

    public static Interpolator loadInterpolator(Context context, int id) {
        return AnimationUtils.loadInterpolator(context, id);
    }

}
