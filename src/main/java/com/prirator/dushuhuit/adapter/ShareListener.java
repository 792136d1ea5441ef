/*
 * Receives the callbacks of an Umeng share and writes each outcome to the log at error level under
 * the tag "share". A failed share also logs the throwable's message under "shareUM".
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {
    private Context context;

    public ShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.e("share", "分享开始");
            /*分享开始的回调
              @param platform 平台类型
             */

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

        Log.e("share", "分享成功");
    }


    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // If the throwable has no message, string concatenation logs the text "null".
        Log.e("shareUM", " error Message:" + t.getMessage());
        Log.e("share", "分享失败");

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // A share the user cancels is only logged, like every other outcome here.
        Log.e("share", "取消了");

    }
}
