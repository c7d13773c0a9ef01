package com.cydelor.ime.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps of icons: decoded from any drawable resource, mirrored for right-to-left layouts, or
 * given rounded corners.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Draws the drawable resource (bitmap, vector or shape) into a new bitmap of its intrinsic
     * size; a drawable without one gets 1 x 1.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        Drawable drawable = context.getDrawable(resId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Mirrors the bitmap horizontally, for icons shown in a right-to-left layout.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Copies the bitmap with its corners rounded by 8 dp.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        float radius = 8 * Resources.getSystem().getDisplayMetrics().density;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
