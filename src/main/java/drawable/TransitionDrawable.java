package drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A loaded bitmap that, when asked to fade in, cross-fades from the placeholder over a short time;
 * otherwise it shows the bitmap at once.
 */
public class TransitionDrawable extends BitmapDrawable {
    private static final float FADE_DURATION_MS = 200f;

    @Nullable
    private Drawable placeholder;
    private long startTime;
    private boolean animating;
    private int alpha = 0xFF;

    public TransitionDrawable(@NonNull Context context, @NonNull Bitmap bitmap,
                              @Nullable Drawable placeholder, boolean fadeIn) {
        super(context.getResources(), bitmap);
        this.placeholder = placeholder;
        if (fadeIn) {
            animating = true;
            startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!animating) {
            super.draw(canvas);
            return;
        }
        float normalized = (SystemClock.uptimeMillis() - startTime) / FADE_DURATION_MS;
        if (normalized >= 1f) {
            animating = false;
            placeholder = null;
            super.draw(canvas);
            return;
        }
        if (placeholder != null) {
            placeholder.draw(canvas);
        }
        super.setAlpha((int) (alpha * normalized));
        super.draw(canvas);
        super.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    protected void onBoundsChange(@NonNull android.graphics.Rect bounds) {
        if (placeholder != null) {
            placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }
}
