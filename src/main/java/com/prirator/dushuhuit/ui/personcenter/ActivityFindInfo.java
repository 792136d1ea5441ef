/*
 * Shows the detail page for one hot discovery item, identified by the "hotId" intent extra, plus
 * up to three related books. initViews binds the views and fills two index-aligned lists with the
 * book slots, then reads the id and starts an asynchronous request. A usable response is cached
 * under "hotInfo" plus the id and rendered by setHotInfo, while a failed request falls back to
 * that cached copy or to an error background. setHotInfo also keeps the entity in a field for the
 * share popup, which changeIcon builds once and reuses; lightoff and lighton dim and restore the
 * window around it.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.find.FindHotInfoEntity;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.ShareWxUtils;
import com.thuongnh.zprogresshud.ZProgressHUD;
import com.umeng.socialize.UMShareAPI;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ActivityFindInfo extends BaseActivity {
    private WebView webView;
    private LinearLayout hot_info_layout;
    private ScrollView hot_info_sv;
    private TextView hot_info_name;
    private TextView hot_info_time;
    private ImageView hot_info_img;
    private RelativeLayout xg_book_layout;
    private RelativeLayout xg_book_1;
    private RelativeLayout xg_book_2;
    private RelativeLayout xg_book_3;
    private ImageView hot_info_book_img_1;
    private TextView hot_info_book_name_1;
    private ImageView hot_info_book_img_2;
    private TextView hot_info_book_name_2;
    private ImageView hot_info_book_img_3;
    private TextView hot_info_book_name_3;

    private List<ImageView> imageList;
    private List<TextView> nameList;

    /**
     * Id of the item being shown. It is sent as the "id" request parameter and is also part of the
     * cache key, so the request and the cache always refer to the same item.
     */
    private String HOT_ID;
    private ACache mCache;

    /**
     * Last rendered entity, set by setHotInfo; the share buttons' listeners read its content, so
     * it stays null until a response or cached copy has been rendered.
     */
    private FindHotInfoEntity data;


    // 弹出窗口用
    private PopupWindow popupWindow;
    // 弹出内容
    private View popupView;
    // 弹出动画对象
    private TranslateAnimation animation;
    private LinearLayout mTv_share;

    private ImageView tv_share_img;
    private TextView mTv_right;

    private ZProgressHUD progressHUD;

    private ImageView tv_share_img_one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading HUD and cache are created here because the request started at the end of
        // initViews dismisses progressHUD and reads and writes mCache in its callbacks, so both
        // must exist before initViews runs.
        setContentView(R.layout.activity_find_hot_info);
        progressHUD = new ZProgressHUD(this);
        progressHUD.setMessage("正在加载");
        progressHUD.show();

        mCache = ACache.get(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    private void checkRequestId() {
        HOT_ID = getIntent().getStringExtra("hotId");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means a later getIntent(), including the one in
        // checkRequestId, sees the newest hotId rather than the one that first started the
        // activity.
        setIntent(intent);
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.web);
        hot_info_layout = findViewById(R.id.hot_info_layout);
        hot_info_sv = findViewById(R.id.hot_info_sv);
        xg_book_layout = findViewById(R.id.xg_book_layout);
        mTv_share = (LinearLayout) findViewById(R.id.tv_share);
        // The shared header is reused with its text action hidden and only the one-icon share
        // button shown; both tv_share and tv_share_img_one route to the same case in onClick.
        mTv_share.setVisibility(View.VISIBLE);
        mTv_share.setOnClickListener(this);
        tv_share_img = (ImageView) findViewById(R.id.tv_share_img);
        tv_share_img.setVisibility(View.GONE);
        tv_share_img_one = (ImageView) findViewById(R.id.tv_share_img_one);
        tv_share_img_one.setOnClickListener(this);
        tv_share_img_one.setVisibility(View.VISIBLE);
        tv_share_img_one.setImageResource(R.mipmap.share_read_book_details);
        mTv_right = (TextView) findViewById(R.id.tv_right);
        mTv_right.setVisibility(View.GONE);
        hot_info_name = findViewById(R.id.hot_info_name);
        hot_info_time = findViewById(R.id.hot_info_time);
        hot_info_img = findViewById(R.id.hot_info_img);
        xg_book_1 = findViewById(R.id.xg_book_1);
        // onClick has no case for the three book slots, so these registrations do nothing until
        // setHotInfo replaces them with listeners that open the matching book.
        xg_book_1.setOnClickListener(this);
        hot_info_book_img_1 = findViewById(R.id.hot_info_book_img_1);
        hot_info_book_name_1 = findViewById(R.id.hot_info_book_name_1);
        xg_book_2 = findViewById(R.id.xg_book_2);
        xg_book_2.setOnClickListener(this);
        hot_info_book_img_2 = findViewById(R.id.hot_info_book_img_2);
        hot_info_book_name_2 = findViewById(R.id.hot_info_book_name_2);
        xg_book_3 = findViewById(R.id.xg_book_3);
        xg_book_3.setOnClickListener(this);
        hot_info_book_img_3 = findViewById(R.id.hot_info_book_img_3);
        hot_info_book_name_3 = findViewById(R.id.hot_info_book_name_3);

        // Position i in imageList and nameList matches slot xg_book_(i+1), so setHotInfo can fill
        // the cover and name of the i-th related book by index.
        imageList = new ArrayList<>();
        imageList.add(hot_info_book_img_1);
        imageList.add(hot_info_book_img_2);
        imageList.add(hot_info_book_img_3);

        nameList = new ArrayList<>();
        nameList.add(hot_info_book_name_1);
        nameList.add(hot_info_book_name_2);
        nameList.add(hot_info_book_name_3);

        // checkRequestId must run first: requestHttpInterface reads HOT_ID when it builds its
        // parameter and cache key. If the extra is missing, HOT_ID is null and the key becomes the
        // string "hotInfonull".
        checkRequestId();
        requestHttpInterface();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_share:
            case R.id.tv_share_img_one:
                // changeIcon shows the popup and lightoff then dims the window to 30% opacity; the
                // popup's dismiss listener restores full opacity.
                changeIcon();
                lightoff();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void requestHttpInterface() {
        OkHttpUtil mOkHttpUtil = OkHttpUtil.getInstance();
        mOkHttpUtil.setActivity(this);
        mOkHttpUtil.requestAsyncGetEnqueue("http://www.bookapp.example/mall/discovery/hotDetail",
                new ITRequestResult<FindHotInfoEntity>() {
                    @Override
                    public void onSuccessful(FindHotInfoEntity resultObject) {
                        // A null entity or one without a title counts as a load failure: the error
                        // drawable becomes the layout background and the scroll view is hidden.
                        // Nothing is cached in this case, so an older cached copy stays available
                        // to onFailure.
                        if (resultObject == null || resultObject.getTitle() == null){
                            progressHUD.dismissWithSuccess("加载失败");
                            hot_info_layout.setBackground(getResources().getDrawable(R.drawable.error));
                            hot_info_sv.setVisibility(View.GONE);
                            return;
                        }
                        // cached for one day
                        mCache.put("hotInfo" + HOT_ID, resultObject, 86400);
                        setHotInfo(resultObject);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // On a network failure the last cached copy for this id, if still present,
                        // is rendered as if it had just arrived; only when nothing is cached is
                        // the error state shown.
                        if (mCache.getAsObject("hotInfo" + HOT_ID) != null) {
                            FindHotInfoEntity findHotInfoEntity = (FindHotInfoEntity) mCache.getAsObject("hotInfo" + HOT_ID);
                            setHotInfo(findHotInfoEntity);
                        }else{
                            progressHUD.dismissWithSuccess("加载失败");
                            hot_info_layout.setBackground(getResources().getDrawable(R.drawable.error));
                            hot_info_sv.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onCompleted() {

                    }
                }, FindHotInfoEntity.class, new Param("id", HOT_ID));
    }


    /**
     * Converts density-independent pixels to pixels, adding 0.5 so the int cast rounds to nearest
     * instead of truncating. For example, 15dp at density 1.5 gives 22.5 + 0.5 = 23, and 10dp at
     * density 2.0 gives 20.5, which becomes 20.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fetches and decodes an image over a plain HttpURLConnection, blocking until the body is
     * read, so it must not be called on the main thread. Any exception is printed and null is
     * returned.
     */
    public Drawable getImageNetwork(String imageUrl) {
        Drawable drawable = null;
        HttpURLConnection conn;
        InputStream is;
        URL url;
        try {
            url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            drawable = new BitmapDrawable(bitmap);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Renders the entity and always ends by dismissing the HUD. Both the success path and the
     * cache fallback go through here.
     */
    private void setHotInfo(final FindHotInfoEntity hotInfoData) {
        this.data = hotInfoData;
        Log.e("请求热点展示数据", "http://www.bookapp.example/mall/discovery/hotDetail?id=" + HOT_ID);
        // checkNullAndEmpty gates each field, so a missing title or time leaves whatever the
        // layout already shows in that view.
        if (CheckUtils.checkNullAndEmpty(hotInfoData.getTitle())) {
            hot_info_name.setText(hotInfoData.getTitle());
        }
        if (CheckUtils.checkNullAndEmpty(hotInfoData.getUpdateTime())) {
            hot_info_time.setText(hotInfoData.getUpdateTime());
        }
        if (CheckUtils.checkNullAndEmpty(hotInfoData.getContent())) {
            // Every img and video tag gets an inline style that makes it fit the WebView width
            // with proportional height. For example, <img src=a> becomes <img
            // style="width:100%;height:auto" src=a>; video tags also get
            // controlsList="nodownload".
            String content2 = hotInfoData.getContent().replace("<img","<img style=\"width:100%;height:auto\"")
                    .replace("<video","<video controlsList=\"nodownload\" style=\"width:100%;height:auto\"");
            // The HTML is loaded with a null base URL, so relative links inside the content do not
            // resolve against the server.
            webView.loadDataWithBaseURL(null, content2, "text/html",  "UTF-8", null);
        }

        if (CheckUtils.checkNullAndEmpty(hotInfoData.getImageUrl())) {
            new GlideImageLoader().displayImage(getApplicationContext(), hotInfoData.getImageUrl(), hot_info_img);
        } else {
            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.error, hot_info_img);
        }

        // A null or empty related list hides the whole related-books block. Otherwise only the
        // slots that have an entry are made visible, and entries past the third match no case and
        // are skipped.
        if (hotInfoData.getData() != null && hotInfoData.getData().size() > 0) {
            for (int i = 0; i < hotInfoData.getData().size(); i++) {
                switch (i) {
                    case 0:
                        xg_book_1.setVisibility(View.VISIBLE);
                        // A missing cover falls back to the load drawable and a missing name to
                        // "暂无", so each visible slot always shows something.
                        if (CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(i).getCoverImgUrl())) {
                            new GlideImageLoader().displayImage(getApplicationContext(), hotInfoData.getData().get(i).getCoverImgUrl(), imageList.get(i));
                        } else {
                            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, imageList.get(i));
                        }
                        nameList.get(i).setText(CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(i).getProductName()) ? hotInfoData.getData().get(i).getProductName() : "暂无");
                        // The listener captures the final hotInfoData and uses fixed index 0, so
                        // it keeps opening this entry even after setHotInfo runs again. A missing
                        // product id is sent as "0".
                        xg_book_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ActivityFindInfo.this, ReadBookDetailsActivity.class);
                                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(0).getProductId()) ? hotInfoData.getData().get(0).getProductId() : "0");
                                startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        xg_book_2.setVisibility(View.VISIBLE);
                        if (CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(i).getCoverImgUrl())) {
                            new GlideImageLoader().displayImage(getApplicationContext(), hotInfoData.getData().get(i).getCoverImgUrl(), imageList.get(i));
                        } else {
                            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, imageList.get(i));
                        }
                        nameList.get(i).setText(CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(i).getProductName()) ? hotInfoData.getData().get(i).getProductName() : "暂无");
                        // Same as slot one, but for entry 1.
                        xg_book_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ActivityFindInfo.this, ReadBookDetailsActivity.class);
                                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(1).getProductId()) ? hotInfoData.getData().get(1).getProductId() : "0");
                                startActivity(intent);
                            }
                        });

                        break;
                    case 2:
                        xg_book_3.setVisibility(View.VISIBLE);
                        if (CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(i).getCoverImgUrl())) {
                            new GlideImageLoader().displayImage(getApplicationContext(), hotInfoData.getData().get(i).getCoverImgUrl(), imageList.get(i));
                        } else {
                            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, imageList.get(i));
                        }
                        nameList.get(i).setText(CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(i).getProductName()) ? hotInfoData.getData().get(i).getProductName() : "暂无");
                        // Same as slot one, but for entry 2.
                        xg_book_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ActivityFindInfo.this, ReadBookDetailsActivity.class);
                                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(hotInfoData.getData().get(2).getProductId()) ? hotInfoData.getData().get(2).getProductId() : "0");
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }
        } else {
            xg_book_layout.setVisibility(View.GONE);
        }
        progressHUD.dismiss();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // title is a header view owned by BaseActivity; super.setHeader runs first so it is set up
        // before the text is written.
        title.setText("热点详情");
    }

    @Override
    public void initData() {

    }


    private void changeIcon() {
        // The popup, its view and the slide animation are built only on the first call and then
        // reused. The dismiss listener created here is what restores opacity after a tap outside
        // or a back press.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.my_pop_share, null);

            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
            // PopupWindow only closes on outside touches when it has a background, so an empty
            // BitmapDrawable is set together with focusable and outsideTouchable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The content starts one full parent height below its final spot and slides up to it
            // over 200 ms, speeding up as it goes.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }

        // If the popup is already open it is closed and opacity restored first, so the
        // showAtLocation below reopens it instead of acting on a window that is still showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // The listeners are attached again on every call, replacing the previous ones on the same
        // buttons. Both share the same fixed link, title and text to WeChat, and any exception,
        // including data still being null, is swallowed so the popup just stays open.
        popupView.findViewById(R.id.wechat_py).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Html.fromHtml(data.getContent());
                    ShareWxUtils.shareWx(ActivityFindInfo.this, getApplicationContext(),"http://www.bookapp.example/h5/index.html#/share","人民读书","快来下载人民读书吧",null,null);
                    popupWindow.dismiss();
                    lighton();
                } catch (Exception e) {
                    // sharing failures are ignored
                }
            }
        });
        popupView.findViewById(R.id.wechat_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Html.fromHtml(data.getContent());
                    ShareWxUtils.shareWxCircle(ActivityFindInfo.this, getApplicationContext(),"http://www.bookapp.example/h5/index.html#/share","人民读书","快来下载人民读书吧",null,null);
                    popupWindow.dismiss();
                    lighton();
                } catch (Exception e) {
                    // sharing failures are ignored
                }
            }
        });
        // hot_info_book serves only as the anchor that supplies a window; the popup is placed at
        // the bottom center of the screen, full width.
        popupWindow.showAtLocation((View) findViewById(R.id.hot_info_book),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }


    /**
     * Dimming goes through the window's alpha attribute; lighton sets it back to 1.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from share screens are forwarded to UMShareAPI so the share SDK can finish its
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share SDK is released after the base teardown so it no longer holds on to this
        // activity.
        UMShareAPI.get(this).release();
    }

}
