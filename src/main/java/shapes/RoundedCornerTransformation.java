/*
 * Turns a bitmap into a copy whose chosen corners are rounded with one radius and whose area
 * outside that shape is transparent. It draws the rounded shape as a mask on a new ARGB_8888
 * bitmap, then draws the source over it with SRC_IN so that only pixels inside the mask remain.
 * All four corners are rounded until setCorners changes them. key() encodes the radius and every
 * corner flag, so different settings produce different keys.
 */
package shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.image2.ImageLoader;

public class RoundedCornerTransformation implements ImageLoader.BitmapTransformation {
    private boolean roundBottomLeft;
    private boolean roundBottomRight;
    private float radius;
    private boolean roundTopLeft;
    private boolean roundTopRight;

    public RoundedCornerTransformation(float radius) {
        this.roundTopLeft = true;
        this.roundTopRight = true;
        this.roundBottomRight = true;
        this.roundBottomLeft = true;
        this.radius = radius;
    }

    @Override
    @NonNull
    public String key() {
        // For example, radius 8 with only the top corners rounded gives
        // "rounded-corner-8.0-true-true-false-false"; the flags appear in the order top-left,
        // top-right, bottom-left, bottom-right.
        return "rounded-corner-" + this.radius + "-" + this.roundTopLeft + "-" + this.roundTopRight + "-" + this.roundBottomLeft + "-" + this.roundBottomRight;
    }

    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.roundTopLeft = topLeft;
        this.roundTopRight = topRight;
        this.roundBottomLeft = bottomLeft;
        this.roundBottomRight = bottomRight;
    }

    @Override
    @NonNull
    public Bitmap transform(@NonNull Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so everything outside the mask stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // With all four corners rounded, Canvas.drawRoundRect is used; otherwise a hand-built path
        // draws square corners where rounding is off.
        if (this.roundTopLeft && this.roundTopRight && this.roundBottomLeft && this.roundBottomRight) {
            canvas.drawRoundRect(new RectF(rect), this.radius, this.radius, paint);
        } else {
            canvas.drawPath(buildRoundedPath((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom, this.radius, this.radius, this.roundTopLeft, this.roundTopRight, this.roundBottomLeft, this.roundBottomRight), paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        // The source is recycled once it has been drawn, so callers must not use it afterwards.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    // Outline starts on the right edge below the top-right corner and runs counter-clockwise;
    // corners that are not rounded are drawn square.
    @NonNull
    private static Path buildRoundedPath(float left, float top, float right, float bottom, float rx, float ry, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Path path = new Path();
        if (rx < 0.0f) {
            rx = 0.0f;
        }
        if (ry < 0.0f) {
            ry = 0.0f;
        }
        float width = right - left;
        float height = bottom - top;
        // Each radius is capped at half its side. For example, a 100 by 40 bitmap with radius 30
        // keeps rx at 30 but sets ry to 20, which leaves straight edges of 40 across and 0 down.
        rx = rx > width / 2.0f ? width / 2.0f : rx;
        ry = ry > height / 2.0f ? height / 2.0f : ry;
        width -= 2.0f * rx;
        height -= 2.0f * ry;
        path.moveTo(right, top + ry);
        if (topRight) {
            // The quadratic curve uses the square corner point as its control, so it bends toward
            // that corner; a square corner is drawn as two straight lines through the same point.
            path.rQuadTo(0.0f, -ry, -rx, -ry);
        } else {
            path.rLineTo(0.0f, -ry);
            path.rLineTo(-rx, 0.0f);
        }
        path.rLineTo(-width, 0.0f);
        if (topLeft) {
            path.rQuadTo(-rx, 0.0f, -rx, ry);
        } else {
            path.rLineTo(-rx, 0.0f);
            path.rLineTo(0.0f, ry);
        }
        path.rLineTo(0.0f, height);
        if (bottomLeft) {
            path.rQuadTo(0.0f, ry, rx, ry);
        } else {
            path.rLineTo(0.0f, ry);
            path.rLineTo(rx, 0.0f);
        }
        path.rLineTo(width, 0.0f);
        if (bottomRight) {
            path.rQuadTo(rx, 0.0f, rx, -ry);
        } else {
            path.rLineTo(rx, 0.0f);
            path.rLineTo(0.0f, -ry);
        }
        path.rLineTo(0.0f, -height);
        path.close();
        return path;
    }
}
