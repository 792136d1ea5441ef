/*
 * Implements the ReadBack callbacks as a lazily created singleton, turning reader actions into
 * sharing, shelf requests and EventBus posts. share hands a fixed link and text to ShareWxUtils.
 * addookshelf adds at once for type 1 but asks for confirmation before removing. Both paths end in
 * bookAction, which sends a GET with the product id and, on a success code, shows a toast and
 * posts a BookSelfEvent carrying the same type. readPay and updateProgress only post events with
 * no payload.
 */
package com.prirator.dushuhuit.finals;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.prirator.dushuhuit.bean.ReadPayEvent;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.util.KKDialog;
import com.prirator.dushuhuit.util.ShareWxUtils;
import com.prirator.dushuhuit.util.ToastUtil;
import com.global.ReadBack;
import com.ixleria.android.kooreader.events.BookSelfEvent;
import com.ixleria.android.kooreader.events.UpProgressEvent;

import org.greenrobot.eventbus.EventBus;

public final class GloabReadBack implements ReadBack {

    /**
     * Only assigned inside getInstance while still null, so once created it is never replaced.
     */
    private static GloabReadBack gloabReadBack;
    /**
     * Holds the path of the latest shelf call; the removal dialog's listener reads this field when
     * the user confirms, not when the dialog opens.
     */
    private String url="";
    
    public static GloabReadBack getInstance(){
        if (gloabReadBack == null){
            gloabReadBack = new GloabReadBack();
        }
        return gloabReadBack;
    }

    @Override
    public void share(Activity activity,int type) {
        // Type 0 calls shareWx with the activity as both arguments; any other value calls
        // shareWxCircle with the application context.
        if (type==0) {
            ShareWxUtils.shareWx(activity,activity,"http://www.bookmall.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", "", null);
        }else {
            ShareWxUtils.shareWxCircle(activity,activity.getApplicationContext(), "http://www.bookmall.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", "", null);
        }
    }

    @Override
    public void addookshelf(final Activity activity,final String bookId,final int type) {
        // Only type 1 adds; every other value, not just 0, is treated as removal.
        if (1==type){//添加
            url="/bookshelf/add";
            bookAction(activity,bookId,type,url);
        }else{//移除
            url="/bookshelf/del";
            // The removal request is sent only from onOK, so dismissing the dialog sends nothing
            // and posts no event.
            KKDialog kkDialog = new KKDialog(activity, "", "是否将书移出书架？", "取消", "确认");
            kkDialog.showDialog(new KKDialog.OkListener() {
                @Override
                public void onOK() {
                    bookAction(activity, bookId, type, url);
                }
            });
        }
    }

    /**
     * 加入/移除书架
     * @param activity
     * @param bookId
     * @param type
     */
    private void bookAction(final Activity activity,final String bookId,final int type,String url){
        OkHttpUtil okHttpUtil=OkHttpUtil.getInstance();
        okHttpUtil.setActivity(activity);
        // The full address is REQUEST_IP plus the path, with productId as the only parameter; the
        // reply is parsed as a LoginBean.
        okHttpUtil.requestAsyncGetEnqueue(GlobalFinalCode.REQUEST_IP + url, new ITRequestResult<LoginBean>() {
            @Override
            public void onSuccessful(LoginBean loginBean) {
                // Only a non-null reply whose code is the string "0" counts as success; any other
                // code produces no toast and no event.
                if (null != loginBean && "0".equals(loginBean.getCode())) {
                    String toastmsg;
                    if (1 == type) {
                        toastmsg = "已加入书架";
                    } else {
                        toastmsg = "已移出书架";
                    }
                    Toast toast = Toast.makeText(activity, toastmsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    ToastUtil.makeText(activity,"");

                    // The event carries the same type, so listeners can tell an add (1) from a
                    // removal.
                    EventBus.getDefault().post(new BookSelfEvent(type));
                }
            }

            @Override
            public void onFailure(String tag) {
                // On failure the only effect is this log line; no toast or event follows.
                Log.e("请求","加入书架[success]：http://www.bookmall.example/mall/bookshelf/add?productId="+bookId);
            }

            @Override
            public void onCompleted() {

            }
        },LoginBean.class,new Param("productId",bookId));
    }

    @Override
    public void readPay() {
        EventBus.getDefault().post(new ReadPayEvent());
    }

    @Override
    public void updateProgress() {
        EventBus.getDefault().post(new UpProgressEvent());
    }
}
