/*
 * Holds small static helpers: a non-blank text test, bitmap recycling that tolerates null, and a
 * JPEG compressor. The compressor lowers quality until the data is at most 500 KB, writes it to
 * external storage under a timestamp name, and recycles the input bitmap.
 */
package com.prirator.dushuhuit.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckUtils {

    /**
     * Returns true only when text is non-null and has a non-whitespace character, so "  " gives
     * false.
     */
    public static boolean checkNullAndEmpty(String text){
        return !(null==text || "".equals(text.trim()));
    }

    //回收Bitmap 对象
    public static void recycleBitmap(Bitmap ...bitmaps) {
        if (bitmaps==null) {
            return;
        }
        // Null entries and bitmaps already recycled are skipped.
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }

    }

    /**
     * 压缩图片
     */
    public static File compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The integer division allows up to 500 KB. For example, 512,000 bytes gives 500 and
        // stops, while 513,024 gives 501 and retries at quality 90, then 80, and so on.
        while ( baos.toByteArray().length / 1024>500) {    //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            options -= 10;//图片质量每次减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存的baos中
        }
        String  time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        File compressImageFile = new File(Environment.getExternalStorageDirectory(), time + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(compressImageFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                Log.e("压缩图片",e.getMessage());
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            Log.e("压缩图片",e.getMessage());
            e.printStackTrace();
        }
        // The input bitmap is recycled here, so callers must not draw or reuse it after this call.
        recycleBitmap(image);
        return compressImageFile;
    }
}
