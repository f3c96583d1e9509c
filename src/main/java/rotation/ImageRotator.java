/*
 * Rotates a picture with a Matrix, either a given bitmap or one decoded from a file, and can write
 * the result next to the source. rotate must run before save, because save writes whatever the
 * bitmap field holds. savedPath stays null until a write succeeds.
 */
package rotation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a picture by a number of degrees: a bitmap in memory, or the full picture of a file, saved
 * as a JPEG copy in the source's folder.
 */
public class ImageRotator {
    /**
     * Replaced by the turned bitmap on each rotate, so a second call turns the picture again.
     */
    private Bitmap bitmap;
    private final float degrees;
    private String sourcePath;
    private String fileName;
    private String savedPath;

    public ImageRotator(Bitmap bitmap, float degrees) {
        this.bitmap = bitmap;
        this.degrees = degrees;
    }

    public ImageRotator(String sourcePath, int rotation, String fileName) {
        // The int angle widens to float, and bitmap stays null so that rotate decodes the file.
        this(null, rotation);
        this.sourcePath = sourcePath;
        this.fileName = fileName;
    }

    /**
     * Returns the bitmap turned; a file's picture is read first.
     */
    public Bitmap rotate() {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(sourcePath);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the resampled pixels. A quarter turn swaps the sides, so a 48 by 64
        // picture becomes 64 by 48.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Writes the turned picture as fileName.jpg beside the source.
     */
    public void save() {
        // Needs the file constructor, because the folder comes from sourcePath.
        File file = new File(new File(sourcePath).getParentFile(), fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 95 on a scale of 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            savedPath = file.getPath();
        } catch (IOException e) {
            // On failure the error is only logged, and savedPath keeps its earlier value.
            Log.e("ImageRotator", "Could not save " + file, e);
        }
    }

    public String getSavedPath() {
        return savedPath;
    }
}
