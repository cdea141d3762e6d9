/*
 * Decodes images from byte arrays or content URIs into bitmaps bounded by a requested size, with
 * small helpers for Base64 JPEG output, average colour and a centred overlay. decodeScaled drives
 * every decode: a BitmapSource hands out fresh streams and a rotation, the bounds are read first,
 * a power-of-two sample size is chosen, the stream is reopened for the real decode, the result is
 * shrunk by scaleToFit and then rotated. Sources must be reopenable because each pass consumes its
 * own stream. Failures inside decodeScaled are swallowed and surface as a null bitmap.
 */
package app.fonts;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.attrs.AppContextHolder;

import com.dorrenia.wish.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapUtil {
    /**
     * Treats sourceId as a file path first and as a content URI string second; see
     * openFileOrContent.
     */
    static InputStream openStream(final String sourceId) {
        return openFileOrContent(sourceId);
    }

    /**
     * reqWidth and reqHeight are upper bounds in displayed orientation, and the image is never
     * enlarged to reach them; null comes back when a stream can't be opened or decoding fails
     * twice.
     */
    public static Bitmap decodeScaled(final BitmapSource source, int reqWidth, int reqHeight) {
        final int rotationDegrees = source.getRotation();

        // For quarter turns the stored pixels have width and height swapped relative to the
        // displayed image, so the bounds are swapped before sampling and fitting and the final
        // rotation restores them. Example: a 400x300 request with rotation 90 fits the stored
        // image into 300x400, and rotating yields at most 400x300.
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            // Swap sizes
            int swap = reqHeight;
            reqHeight = reqWidth;
            reqWidth = swap;
        }

        Bitmap result = null;

        InputStream stream = null;
        BufferedInputStream bufferedStream = null;
        try {
            stream = source.openStream();
            bufferedStream = new BufferedInputStream(stream);

            final BitmapFactory.Options finalOptions;
            {
                // Decode the image dimensions only, before doing any real decoding
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are
                // filled, but the stream is consumed, which is why it is reopened below. If the
                // header can't be read both stay -1 and the sample size falls back to 1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(bufferedStream, null, options);

                // Decide on our sampling
                final int width, height;
                height = options.outHeight;
                width = options.outWidth;

                finalOptions = new BitmapFactory.Options();
                finalOptions.inPurgeable = true;
                finalOptions.inInputShareable = true;
                finalOptions.inDither = false;
                finalOptions.inScaled = false;
                // Full 32-bit colour and inScaled off keep the decoded size free of density
                // scaling, so scaleToFit works on the real pixel dimensions.
                finalOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                finalOptions.inSampleSize = calculateSampleSize(width, height, reqWidth, reqHeight);
            }

            // Closes the bounds-pass streams with errors ignored; nothing more is read from them.
            try {
                bufferedStream.close();
            } catch (Throwable ignored) {
            }
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) {
            }
            stream = null;

            // Do real decoding
            {
                // Second open of the same source; for byte sources this is a new
                // ByteArrayInputStream starting at offset 0.
                stream = source.openStream();
                bufferedStream = new BufferedInputStream(stream);

                try {
                    // Any throwable here, including out-of-memory, leaves result null so the retry
                    // below runs.
                    result = BitmapFactory.decodeStream(bufferedStream, null, finalOptions);
                    if (result != null) {
                        result = scaleToFit(result, reqWidth, reqHeight);
                    }
                } catch (Throwable ignored) {
                }
            }

            // On a null result, garbage collection is requested and decoding is tried exactly once
            // more from a newly opened stream.
            if (result == null) {
                try {
                    System.gc();
                    Runtime.getRuntime().gc();

                    try {
                        bufferedStream.close();
                    } catch (Throwable ignored) {
                    }
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Throwable ignored) {
                    }
                    stream = null;

                    // Try once more after a garbage collection
                    stream = source.openStream();
                    bufferedStream = new BufferedInputStream(stream);

                    try {
                        result = BitmapFactory.decodeStream(stream, null, finalOptions);
                        if (result != null) {
                            result = scaleToFit(result, reqWidth, reqHeight);
                        }
                    } catch (Throwable ignored) {
                    }
                } catch (Throwable ignored) {
                }
            }

            if (result != null) {
                // Rotate image if needed
                if (rotationDegrees > 0) {
                    try {
                        final Matrix matrix = new Matrix();
                        matrix.postRotate(rotationDegrees);

                        try {
                            final Bitmap originalResult = result;
                            // The source is recycled only when createBitmap returned a distinct
                            // bitmap, since recycling a returned original would destroy the
                            // result.
                            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);

                            if (result != originalResult) {
                                originalResult.recycle();
                            }
                        } catch (Throwable ignored) {
                            // If the rotated copy can't be made, GC is requested and the copy
                            // tried once more; a second failure is swallowed by the outer catch,
                            // leaving the unrotated bitmap as the result.
                            System.gc();
                            Runtime.getRuntime().gc();

                            final Bitmap originalResult = result;
                            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);

                            if (result != originalResult) {
                                originalResult.recycle();
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }

            // Normal-path cleanup; the catch below does the same when anything above throws, so
            // the streams are closed on both paths.
            try {
                bufferedStream.close();
            } catch (Throwable ignored) {
            }
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored) {
            }
            stream = null;
            bufferedStream = null;
        } catch (Throwable ignored) {
            try {
                if (bufferedStream != null) {
                    bufferedStream.close();
                }
            } catch (Throwable ignored2) {
            }
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Throwable ignored2) {
            }
            stream = null;
            bufferedStream = null;
        }

        return result;
    }

    public static Bitmap decodeBytes(final byte[] bytes, final int reqWidth, final int reqHeight) {
        return decodeBytesWithRotation(bytes, 0, reqWidth, reqHeight);
    }

    /**
     * The anonymous source makes a new ByteArrayInputStream over the same array on every
     * openStream, so each of decodeScaled's two or three passes reads from the start; the rotation
     * is taken as given rather than read from EXIF.
     */
    public static Bitmap decodeBytesWithRotation(final byte[] bytes, final int rotationDegrees, final int reqWidth, final int reqHeight) {
        return decodeScaled(new BitmapSource() {
            @Override
            public InputStream openStream() {
                return new ByteArrayInputStream(bytes);
            }

            @Override
            public int getRotation() {
                return rotationDegrees;
            }
        }, reqWidth, reqHeight);
    }

    public static Bitmap decodeUri(final Uri uri, final int reqWidth, final int reqHeight) {
        // Rotation comes from the image's EXIF orientation, read once when ExifUriSource is
        // constructed; decodeUriSafely wraps this call with a null check and a catch-all.
        return decodeScaled(new ExifUriSource(uri), reqWidth, reqHeight);
    }

    public static String toBase64(Bitmap bitmap) {
        return toBase64WithQuality(bitmap, 90);
    }

    /**
     * Compresses to JPEG at the given quality (0 to 100) and Base64-encodes with DEFAULT flags,
     * which insert line breaks into the output. Any failure, such as a null or recycled bitmap,
     * returns null.
     */
    public static String toBase64WithQuality(Bitmap bitmap, int quality) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] b = baos.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);

        } catch (Throwable ignored) {
        }
        return null;
    }

    public static int getAverageColor(Bitmap bitmap) {
        try {
            // Filtered scaling down to a single pixel makes that pixel's colour approximate the
            // average over the whole image.
            final Bitmap avgBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
            final int topCenter = avgBitmap.getPixel(0, 0);
            // A 1x1 input can come back as the same object from createScaledBitmap, so it is
            // recycled only when a new bitmap was made.
            if (avgBitmap != bitmap) {
                avgBitmap.recycle();
            }

            return topCenter;
        } catch (Throwable ignored) {
        }

        // Any failure, such as a recycled bitmap, falls back to the app's black colour resource.
        return AppContextHolder.getContext().getResources().getColor(R.color.black);
    }

    /**
     * Picks a power-of-two sample size from the side that limits an aspect-preserving fit, rounded
     * down so the decoded image stays at least as large as the fit target and scaleToFit finishes
     * the job. Example: 4000x3000 into 1000x1000 gives a scaled height of 750, below 1000, so the
     * height ratio 3000/1000 = 3 is used, rounded down to 2; decoding yields 2000x1500, which
     * scaleToFit reduces to 1000x750.
     */
    private static int calculateSampleSize(final int width, final int height, float reqWidth, float reqHeight) {
        // Both sides already below the request: decode at full size.
        if (width < reqWidth && height < reqHeight) {
            return 1;
        } else {
            // halfHeight is the height once the width is scaled to reqWidth; if it still covers
            // reqHeight, the width ratio drives sampling, otherwise the height ratio does.
            final int halfHeight = (int) (height * (reqWidth / width));
            if (halfHeight >= reqHeight) {
                final float inSampleSize = width / reqWidth;
                // Ratios below 1, such as 0.5 when the width is already under the request, round
                // down to 0 and are clamped back to 1.
                return Math.max(1, nearestPowerOfTwo(inSampleSize));
            } else {
                final int halfWidth = (int) (width * (reqHeight / height));
                if (halfWidth >= reqWidth) {
                    final float inSampleSize = height / reqHeight;
                    return Math.max(1, nearestPowerOfTwo(inSampleSize));
                }
            }
        }
        return 1;
    }

    /**
     * Returns null for a null uri or for any throwable raised while decoding.
     */
    public static Bitmap decodeUriSafely(final Uri uri, final int reqWidth, final int reqHeight) {
        if (uri != null) {
            try {
                return decodeUri(uri, reqWidth, reqHeight);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    // Opens the source as a file path, falling back to a content URI
    private static InputStream openFileOrContent(String sourceId) {
        try {
            InputStream stream;
            try {
                stream = new FileInputStream(sourceId);
            } catch (Throwable ignored) {
                stream = AppContextHolder.getContext().getContentResolver().openInputStream(Uri.parse(sourceId));
            }
            return stream;
        } catch (Throwable e) {
            // Lets a checked exception such as FileNotFoundException escape a method that declares
            // none; decodeScaled's catch-all turns it into a null result.
            throw sneakyThrow(e);
        }
    }

    @NonNull
    public static Bitmap overlayCorner(@NonNull Bitmap bitmap, Bitmap overlay) {
        if (overlay == null) {
            return bitmap;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int xOffset = width / 2;
        final int yOffset = height / 2;
        final int radius = Math.min(width / 5, height / 5);

        Rect bounds = new Rect(width - xOffset - radius, height - yOffset - radius, width - xOffset + radius, height - yOffset + radius);

        Bitmap toReturn = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(toReturn);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(overlay, null, bounds, null);

        return toReturn;
    }

    /**
     * Shrinks to fit inside reqWidth x reqHeight while keeping aspect ratio; the input is recycled
     * whenever a new bitmap replaces it, so callers must use only the returned bitmap afterwards.
     * Example: 2000x1500 into 1000x1000 gives halfHeight 750, so the result is 1000x750.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, float reqWidth, float reqHeight) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if ((reqWidth < width || reqHeight < height)) { // If bitmap is smaller than maximum requested, don't scale up
            int halfHeight = (int) (height * (reqWidth / width));
            if (halfHeight <= reqHeight) {
                int finalWidth = (int) reqWidth;
                Bitmap originalBitmap = bitmap;
                bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, halfHeight, true);
                if (bitmap != originalBitmap) {
                    originalBitmap.recycle();
                }
            } else {
                // A width-limited fit would be too tall, so the fit is by height instead:
                // 1500x3000 into 1000x1000 gives halfHeight 2000, then halfWidth 500, so 500x1000.
                int halfWidth = (int) (width * (reqHeight / height));
                if (halfWidth <= reqWidth) {
                    int finalHeight = (int) reqHeight;
                    int finalWidth = halfWidth;
                    Bitmap originalBitmap = bitmap;
                    bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
                    if (bitmap != originalBitmap) {
                        originalBitmap.recycle();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Rounds down to a power of two: 3 gives 2 and 7.9 gives 4; inputs below 1 give fractions that
     * truncate to 0, which the callers clamp to 1.
     */
    private static int nearestPowerOfTwo(final float n) {
        return (int) Math.pow(2, (int) Math.floor(Math.log(n) / Math.log(2)));
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }

    /**
     * Each openStream call must return a new stream positioned at the start, because decodeScaled
     * reads the image up to three times and closes each stream itself; getRotation gives the
     * degrees to rotate after decoding.
     */
    private interface BitmapSource {
        InputStream openStream();

        int getRotation();
    }

    /**
     * Reads the EXIF orientation once in the constructor and serves a new content-resolver stream
     * for the uri on each openStream call.
     */
    private static class ExifUriSource implements BitmapSource {
        private int rotation = 0;
        private Uri uri;
        private String path;

        ExifUriSource(@NonNull Uri uri) {
            this.uri = uri;
            // Orientation is read eagerly so getRotation needs no I/O; a failed read leaves
            // rotation at 0.
            readOrientation();
        }

        @SuppressLint("NewApi")
        private ExifInterface openExif() {
            try {
                if (uri != null) {
                    final InputStream in = AppContextHolder.getContext().getContentResolver().openInputStream(uri);
                    try {
                        return new ExifInterface(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                }
                return new ExifInterface(path);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        private void readOrientation() {
            try {
                ExifInterface exif = openExif();
                // A missing tag reads as ORIENTATION_NORMAL; flipped and transposed orientations
                // also land on the default and give 0.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;

                    default:
                        rotation = 0;
                        break;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public int getRotation() {
            return rotation;
        }

        @Override
        public InputStream openStream() {
            try {
                if (uri != null) {
                    return AppContextHolder.getContext().getContentResolver().openInputStream(uri);
                }
                return BitmapUtil.openStream(path);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }
}
