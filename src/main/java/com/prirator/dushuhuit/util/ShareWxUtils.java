/*
 * Shares a web-page link through the WeChat SDK. The two public methods differ only in the scene
 * they pass to share. share builds the page message and picks a thumbnail, and send scales that
 * thumbnail and hands the request to WeChat. With an image URL the send happens later, on Glide's
 * callback, so the back callback may run after shareWx has already returned. When no WeChat client
 * is installed, nothing is sent and the user only sees a toast.
 */
package com.prirator.dushuhuit.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a web page to a WeChat chat or to the WeChat moments. */
public class ShareWxUtils {
    /**
     * Side length in pixels of the thumbnail, used both for the Glide load and for the final
     * scaling.
     */
    private static final int THUMB_SIZE = 120;

    public interface WxShareBack {
        void shareBack();
    }

    public static void shareWx(Activity activity, Context context, String url, String title, String desc, String imageUrl, WxShareBack back) {
        share(activity, context, url, title, desc, imageUrl, back, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareWxCircle(Activity activity, Context context, String url, String title, String desc, String imageUrl, WxShareBack back) {
        share(activity, context, url, title, desc, imageUrl, back, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** The thumbnail is imageUrl's picture, or the app logo when imageUrl is empty or fails to load; back runs once WeChat took the request. */
    private static void share(Activity activity, Context context, String url, String title, String desc, String imageUrl,
                              final WxShareBack back, final int scene) {
        // A new API object is created and registered with the app id on every share; activity
        // serves only for the missing-client toast.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, GlobalFinalCode.WX_APPID, true);
        api.registerApp(GlobalFinalCode.WX_APPID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        // The logo is decoded up front so that both the no-URL path and Glide's failure callback
        // can reuse it.
        final Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.readbook_logo);
        if (TextUtils.isEmpty(imageUrl)) {
            send(api, msg, logo, back, scene);
            return;
        }
        Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                send(api, msg, resource, back, scene);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                send(api, msg, logo, back, scene);
            }
        });
    }

    private static void send(IWXAPI api, WXMediaMessage msg, Bitmap thumb, WxShareBack back, int scene) {
        // A null bitmap, such as a failed logo decode, leaves the message without a thumbnail
        // instead of failing; a bitmap of any other size is scaled to 120 x 120.
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction string distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        if (api.sendReq(req) && back != null) {
            back.shareBack();
        }
    }
}
