/*
 * Re-encodes a bitmap to JPEG bytes, reads their bounds, then decodes them again with a
 * power-of-two sample size.
 */
package com.lorvelia.tubroker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具类
 */
public class TBitmapUtils {

    /**
     * 按采样率压缩: 取不超过 maxWidth x maxHeight 的最大 2 的幂采样率重新解码
     */
    public static Bitmap compressBySampleSize(Bitmap src, int maxWidth, int maxHeight) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Each pass halves both sides and doubles the sample while both stay at or above the
        // limits. For 4000x3000 with limits 1000x750, the sides halve to 2000x1500, then to
        // 1000x750, giving a sample of 4.
        while ((width >>= 1) >= maxWidth && (height >>= 1) >= maxHeight) {
            inSampleSize <<= 1;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
