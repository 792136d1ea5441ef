/*
 * Trims white margins from a bitmap. deleteNoUseWhiteSpace first turns the pixels gray, then
 * counts all-white rows from the top and bottom and all-white columns from the left and right. It
 * copies the rectangle between these counts into a new ARGB_8888 bitmap. stringToBitmap separately
 * turns Base64 text into a bitmap.
 */
package com.prirator.dushuhuit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

public class BitmapDeleteNoUseSpaceUtil {
    /**
     * Overwrites pix in place with gray values weighted 0.3/0.59/0.11 for red/green/blue. For
     * example, 0xFF8040 (255,128,64) gives 76.5+75.52+7.04=159.06, truncated to 159, so the pixel
     * becomes 0xFF9F9F9F.
     */
    private static Bitmap getGrayImg(int width, int height, int[] pix) {
        for(int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int p = i * width + j;
                int gr = pix[p];
                float ca = (gr & 0xFF0000) >> 16;
                int k = (int) (0.3*ca+0.59*((gr & 0xFF00) >> 8)+0.11*(float)(gr & 0xFF) );
                pix[p] = 0xFF000000 | (k<<16) | (k<<8) | k;
            }
        }

        Bitmap bm;
        bm = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bm.setPixels(pix, 0, width, 0, 0, width, height);
        return bm;
    }
    /**
     * Returns null if Base64 decoding throws, and also when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /***
     * BitMap 去掉多余的白边框，只保留有用信息空间
     *
     * @param -Bitmap resBitmap
     * @return -Bitmap newBitmap 空间比较紧凑，合理的Bitmap
     */
    public static Bitmap deleteNoUseWhiteSpace(Bitmap resBitmap) {
        int[] pixels = new int[resBitmap.getWidth() * resBitmap.getHeight()];
        resBitmap.getPixels(pixels, 0, resBitmap.getWidth(), 0, 0, resBitmap.getWidth(), resBitmap.getHeight());
        // 首先变成灰色图像，像素点变为int型的灰度值(0=<gray<=255)
        Bitmap img = getGrayImg(resBitmap.getWidth(), resBitmap.getHeight(), pixels);

        int headerSpace = 0 ;//顶部空白距离
        int contentHeight=0 ;//有效内容的高度
        int leftSpace = 0 ;//左侧空白距离
        int rightSpace=0 ;//右侧空白距离
        int footerSpace=0;//底部空白距离
        // headerSpace ends as the number of leading rows in which every pixel equals Color.WHITE.
        // The scan stops at the first row holding any other colour.
        loop_top:for(int i = 0; i < img.getHeight(); i++){
            boolean flag = false;
            for(int j = 0; j < img.getWidth(); j++){
                if(img.getPixel(j, i) != Color.WHITE){
                    flag = true;
                    break;
                }
            }
            if(flag){
                break loop_top;
            }else{
                headerSpace ++;
            }
        }

        leftSpace=0;
        // The same scan by columns counts leading all-white columns into leftSpace.
        loop_left:for(int j = 0; j < img.getWidth(); j++){
            boolean flag = false;
            for(int i = 0; i < img.getHeight(); i++){
                if(img.getPixel(j, i) != Color.WHITE){
                    flag = true;
                    break;
                }
            }
            if(flag){
                break loop_left;
            }else{
                leftSpace ++;
            }
        }

        rightSpace=0;
        loop_right:for(int k = img.getWidth()-1; k>=0; k--){
            boolean flag = false;
            for(int m = 0; m < img.getHeight(); m++){
                int color = img.getPixel(k, m);
                if(color != Color.WHITE){
                    flag = true;
                    break;
                }
            }
            if(flag){
                break loop_right;
            }else{
                rightSpace ++;
            }
        }

        footerSpace=0;
        loop_footer:for(int k = img.getHeight()-1; k>=0; k--){
            boolean flag = false;
            for(int m = 0; m < img.getWidth(); m++){
                int color = img.getPixel(m, k);
                if(color != Color.WHITE){
                    flag = true;
                    break;
                }
            }
            if(flag){
                break loop_footer;
            }else{
                footerSpace ++;
            }
        }
        // 全是白色时没有可裁的内容，原图返回
        if (headerSpace == img.getHeight()) {
            return resBitmap;
        }
        // For example, height 100 with headerSpace 10 and footerSpace 5 gives 85 content rows.
        contentHeight = img.getHeight() - footerSpace - headerSpace;

        int newWidth = img.getWidth() - leftSpace - rightSpace;
        int newHeight = contentHeight;
        int[] newInt = new int[newWidth * newHeight];

        // 从左上角第一个有效像素开始，逐行复制有效区域
        int stratWidth = leftSpace;
        int stratHeight = headerSpace;
        int currentCount = 0;
        // Reads row by row from (leftSpace, headerSpace). currentCount therefore walks newInt in
        // row-major order with stride newWidth, the layout createBitmap expects.
        for (int h = stratHeight; h < stratHeight + newHeight; h++) {
            for (int w = stratWidth; w < stratWidth + newWidth; w++) {
                newInt[currentCount] = img.getPixel(w, h);
                currentCount++;
            }
        }

        // The pixels come from the gray copy, so the cropped result is gray, not in the source
        // colours.
        return Bitmap.createBitmap(newInt, newWidth, newHeight, Bitmap.Config.ARGB_8888);
    }
}
