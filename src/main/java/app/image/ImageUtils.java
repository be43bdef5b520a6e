/*
 * Bitmap and view helpers. They cut a resource bitmap into equal tiles as drawables, decode
 * resources without density scaling, save image bytes to the media store, fade a view linearly,
 * and place an ImageView at given margins with a given size. splitBitmap decodes through
 * loadBitmap, so tile coordinates are in the image's own pixels.
 */
package app.image;

import app.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public abstract class ImageUtils {

    /**
     * Tiles are read row by row, left to right. A null tiles value derives the grid from the
     * bitmap and drops partial tiles; a 100x64 image with 32x32 tiles gives 3 by 2, so 6
     * drawables. A nonzero rotation turns each tile separately, with filtering. A tile that
     * reaches outside the source makes createBitmap throw IllegalArgumentException.
     */
    public static ArrayList splitBitmap(Context context, int bitmapRes, Size tileSize, Size tiles, float rotation) {
        Bitmap expandedBitmap = loadBitmap(context, bitmapRes);

        if (tiles == null) {
            tiles = new Size(expandedBitmap.getWidth() / tileSize.width, expandedBitmap.getHeight() / tileSize.height);
        }

        ArrayList drawables = new ArrayList<>();

        for (int tileRow = 0; tileRow < tiles.height; ++tileRow) {
            for (int tileCol = 0; tileCol < tiles.width; ++tileCol) {
                int sourcX = Math.round(tileSize.width * tileCol);
                int sourcY = Math.round(tileSize.height * tileRow);
                Bitmap spriteBitmap;
                if (rotation != 0.0F) {
                    Matrix imgMatrix = new Matrix();
                    imgMatrix.postRotate(rotation);
                    spriteBitmap = Bitmap.createBitmap(expandedBitmap, sourcX, sourcY, tileSize.width, tileSize.height, imgMatrix, true);
                } else {
                    spriteBitmap = Bitmap.createBitmap(expandedBitmap, sourcX, sourcY, tileSize.width, tileSize.height);
                }

                drawables.add(new BitmapDrawable(context.getResources(), spriteBitmap));
            }
        }

        return drawables;
    }

    public static Bitmap loadBitmap(Context context, int bitmapRes) {
        BitmapFactory.Options loadOptions = new BitmapFactory.Options();
        // Turning off inScaled keeps the resource's pixel size instead of scaling it to the screen
        // density.
        loadOptions.inScaled = false;

        return BitmapFactory.decodeResource(context.getResources(), bitmapRes, loadOptions);
    }

    /**
     * Returns true only when the media store gives back a URL. A null array throws inside the
     * first try, so the method returns false. Data that can't be decoded gives a null bitmap,
     * which is logged below.
     */
    public static boolean saveWallpaper(byte[] imgBytes, Activity activity) {
        boolean imageSaved = false;
        Bitmap bmp;
        String url = null;
        try {
            bmp = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
        } catch (Exception e) {
            Logger.logException("ImageHelper", "BitmapFactory.decodeByteArray exception", e);
            return false;
        }

        // Creates the Pictures and DCIM/Camera directories when storage is mounted. Any failure is
        // ignored, and the save goes ahead either way.
        if (Environment.getExternalStorageState().equals("mounted")) {
            {
                try {
                    String externStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File picDir = new File(externStorage + "/" + Environment.DIRECTORY_PICTURES);

                    if (!picDir.isDirectory()) {
                        picDir.mkdirs();
                    }

                    String DCIMDir = externStorage + "/" + Environment.DIRECTORY_DCIM + "/" + "Camera";
                    File cameraDir = new File(DCIMDir);

                    if (!cameraDir.isDirectory()) {
                        cameraDir.mkdirs();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        if (bmp == null) {
            Logger.logError("ImageHelper", "SaveWallpaperJpg: bmp == null");
            url = null;
        } else {
            // The image is stored with the title "wallpaper" and an empty description. The bitmap
            // is recycled right after the insert.
            url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bmp, "wallpaper", "");
            bmp.recycle();
        }

        if (url != null) {
            imageSaved = true;
        }

        return imageSaved;
    }

    /**
     * fillAfter is not set, so the view goes back to its own alpha when the animation ends.
     */
    public static void fadeView(View view, long duration, float startOpacity, float endOpacity) {
        AlphaAnimation animation = new AlphaAnimation(startOpacity, endOpacity);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public static void layoutImage(ImageView imgView, Size pos, Size scale) {
        // Width and height are then replaced by scale. pos supplies the left and top margins, not a
        // size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = pos.width;
        params.topMargin = pos.height;
        // The params are set first so that getLayoutParams returns this object. The size fields
        // changed on it afterwards take effect through requestLayout.
        imgView.setLayoutParams(params);
        imgView.getLayoutParams().width = scale.width;
        imgView.getLayoutParams().height = scale.height;
        imgView.requestLayout();
    }
}
