/*
 * Supports picking, decoding and sending an image. createPickerIntent offers gallery and camera
 * apps in one chooser, and the camera writes to the file from getTempImageFile. The chosen URI is
 * decoded at a reduced size by decodeScaled, turned upright with getImageRotation and
 * rotateBitmap, and can then be encoded to Base64 text or saved to the media store. All methods
 * are static, and minWidth is the only shared mutable state.
 */
package com.ff21.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    private static final String TAG = "ImagePicker";

    /**
     * decodeScaled reads this threshold on every call, so changing it affects all later decodes.
     */
    public static int minWidth = 400;

    /**
     * Camera shots are read from the EXIF tag of the file behind the URI, and gallery picks from
     * the MediaStore ORIENTATION column. Either path returns 0 when the value cannot be read.
     */
    public static int getImageRotation(Context context, Uri uri, boolean isCamera) {
        int rotation;
        if (isCamera) {
            rotation = getExifRotation(context, uri);
        } else
            rotation = getMediaRotation(context, uri);
        Log.d(TAG, "Image rotation: " + rotation);
        return rotation;
    }

    public static Intent createPickerIntent(Context context) {
        List<Intent> intents = new ArrayList<>();

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to the shared temp file, so each capture replaces the one before.
        takePhotoIntent.putExtra("return-data", true);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempImageFile(context)));

        // The list holds one package-targeted copy per resolving app, with gallery entries first
        // and camera entries after them.
        intents = addResolvedIntents(context, intents, pickIntent);
        intents = addResolvedIntents(context, intents, takePhotoIntent);

        Intent intent = null;

        if (intents.size() > 0) {
            // The last entry becomes the chooser's main intent and the rest become extra initial
            // choices. With two gallery apps and one camera app, the camera intent is the base and
            // the two gallery intents are extras. If no app resolves either intent, the method
            // returns null.
            intent = Intent.createChooser(intents.remove(intents.size() - 1), "Select Image");
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
        }
        return intent;
    }

    /**
     * Tries sample sizes from coarse to fine and stops at the first result that is at least
     * minWidth wide. If none is wide enough, the full-size decode is returned. The decoder rounds
     * sample sizes down to a power of two, so 5 and 3 act as 4 and 2: a 1600-pixel-wide image
     * stops at the first step at 400 pixels. Null is returned when the image can't be opened or
     * decoded.
     */
    public static Bitmap decodeScaled(Context context, Uri uri) {
        Bitmap bitmap = null;
        int[] inSampleSize = new int[] {
                5, 3, 2, 1
        };
        for (int i = 0; i < inSampleSize.length; i++) {
            bitmap = decodeSampled(context, uri, inSampleSize[i]);
            if (bitmap == null) {
                break;
            }
            Log.d(TAG, "resizer: new bitmap width = " + bitmap.getWidth());
            if (bitmap.getWidth() >= minWidth) {
                break;
            }
        }
        return bitmap;
    }

    /**
     * The descriptor is closed after decoding. Null is returned when the URI cannot be opened or
     * the data cannot be decoded.
     */
    private static Bitmap decodeSampled(Context context, Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
        try {
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }
        Log.d(TAG, options.inSampleSize + " sample method bitmap ... " + bitmap.getWidth() + " " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Returns null if there is no source or the rotated copy cannot be allocated; the source
     * bitmap is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmapRotated = null;
        try {
            bitmapRotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        return bitmapRotated;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed text, and the method returns null
     * when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Inserts the bitmap into the shared MediaStore image collection with the title "Title" and
     * returns the URI of that entry, or null when the entry could not be made.
     */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * The image is encoded as JPEG at quality 100. Base64.DEFAULT inserts line breaks into the
     * output text.
     */
    public static String encodeBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG,100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The method adds to the list it is given and returns that same list.
     */
    private static List<Intent> addResolvedIntents(Context context, List<Intent> intents, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        String packageName;

        for (ResolveInfo resolveInfo : resInfo) {
            packageName = resolveInfo.activityInfo.packageName;
            Intent targetedShareIntent = new Intent(intent);
            targetedShareIntent.setPackage(packageName);
            intents.add(targetedShareIntent);
            Log.d(TAG, "Intent: " + intent.getAction() + " package: " + packageName);
        }

        return intents;
    }

    /**
     * The same file name in the external cache directory is returned on every call, and its parent
     * directory is created if it is missing.
     */
    public static File getTempImageFile(Context context) {
        File file = new File(context.getExternalCacheDir(), "tempImage");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * The URI must resolve to at least one row with a DATA column, because the cursor is read
     * without checks.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(index);
        cursor.close();
        return path;
    }

    /**
     * uri.getPath() is opened as a file path, which suits file URIs such as the temp file. Normal,
     * flipped or transposed orientations, and any exception, all give 0.
     */
    private static int getExifRotation(Context context, Uri uri) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(uri, null);
            ExifInterface exif = new ExifInterface(uri.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * The method returns 0 when there is no cursor, no row, or any exception, and the cursor is
     * always closed.
     */
    private static int getMediaRotation(Context context, Uri uri) {
        int result = 0;
        String[] column = { MediaStore.Images.Media.ORIENTATION };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, column, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(column[0]);
                    result = cursor.getInt(columnIndex);
                }
            }
        } catch (Exception e) {
            //Do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
