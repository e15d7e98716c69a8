/*
 * Loads an image from a content Uri as a bitmap that is downsampled toward a requested size and
 * turned upright according to its EXIF orientation. loadScaledBitmap drives the flow:
 * decodeSampledBitmap first reads only the dimensions, calculateInSampleSize picks a power-of-two
 * reduction factor, and a second stream decodes the pixels. readExifMatrix then builds a rotation
 * that applyMatrix bakes into a new bitmap. Failures go to handleError and fall back to null or to
 * the unrotated bitmap.
 */
package app.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import app.log.DebugLog;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

  public static Bitmap loadScaledBitmap(Context context, Uri that, int width, int height) {
    Bitmap bitmap;
    try {
      // Any failure here is caught below and yields null instead of a partial bitmap, including a
      // null decode result that makes getWidth throw.
      bitmap = decodeSampledBitmap(context, that, width, height);
      DebugLog.logPair(bitmap.getWidth(), bitmap.getHeight());
    } catch (Throwable e) {
      handleError(e);
      return null;
    }
    // Rotation runs outside the try block, so its failures are handled inside readExifMatrix and
    // applyMatrix and never discard the decoded bitmap.
    Matrix matrix = getExifMatrix(context, that);
    return applyMatrix(bitmap, matrix);
  }

  public static Bitmap decodeSampledBitmap(Context context, Uri that, int width, int height) throws IOException {

    BitmapFactory.Options options;
    // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight. That read
    // consumes the stream, so a fresh stream is opened for the real decode.
    try (InputStream ignored = context.getContentResolver().openInputStream(that)) {
      options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(ignored, null, options);
    }

    options.inSampleSize = calculateInSampleSize(options, width, height);
    options.inJustDecodeBounds = false;

    try (InputStream ignored = context.getContentResolver().openInputStream(that)) {
      return BitmapFactory.decodeStream(ignored, null, options);
    }
  }

  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    DebugLog.logPair(reqHeight, reqHeight);
    int inSampleSize = 1;
    int height = options.outHeight;
    int width = options.outWidth;

    if (height > reqHeight || width > reqWidth) {

      final int halfHeight = height / 2;
      final int halfWidth = width / 2;
      // Doubling continues only while both halves still exceed the request, so the decoded image
      // never falls below the requested size. For a 4000x3000 image and a 500x500 request the
      // halves are 2000 and 1500: factor 1 and factor 2 both pass, but factor 4 gives 500, which
      // is not greater than 500. The method returns 4, and a 1000x750 bitmap is decoded.
      while ((halfHeight / inSampleSize) > reqHeight
          && (halfWidth / inSampleSize) > reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  public static Matrix getExifMatrix(Context context, Uri uri) {
    return readExifMatrix(context, uri);
  }

  public static Bitmap applyMatrix(Bitmap bitmap, Matrix matrix) {
    try {
      // The filter flag smooths pixels while transforming. If creation fails with any Throwable,
      // including an OutOfMemoryError, the original bitmap is returned unrotated.
      return Bitmap.createBitmap(
          bitmap,
          0,
          0,
          bitmap.getWidth(),
          bitmap.getHeight(),
          matrix,
          true
      );
    } catch (Throwable e) {
      handleError(e);
    }
    return bitmap;
  }

  public static Matrix readExifMatrix(Context context, Uri uri) {
    Matrix matrix = new Matrix();
    MediaHelperFile file = getImageMetadata(context, uri);
    
    // A RuntimeException while reading the metadata is printed and the identity matrix is
    // returned, so loading still proceeds.
    try {
      ExifInterface exifInterface = file.exif(context);
      if (exifInterface != null) {
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotations change the matrix. Mirrored, transposed, unknown or
        // missing orientations leave it as identity.
        switch (orientation) {
          case ExifInterface.ORIENTATION_ROTATE_90:
            matrix.postRotate(90);
            break;
          case ExifInterface.ORIENTATION_ROTATE_180:
            matrix.postRotate(180);
            break;
          case ExifInterface.ORIENTATION_ROTATE_270:
            matrix.postRotate(270);
            break;
        }
      }
    } catch (RuntimeException ex) {
      ex.printStackTrace();
    }

    return matrix;
  }

  public static MediaHelperFile getImageMetadata(Context context, Uri uri) {
    return UriPathResolver.instance.getPathFromUri(context, uri);
  }

  // Errors passed here are swallowed without any handling.
  public static void handleError(Throwable e) {
  }

}
