/*
 * Shows a detail page in a WebView, either by loading the "webUrl" intent extra as an address or,
 * when the "type" extra is "2", by rendering that same extra as HTML markup with images and videos
 * stretched to full width. initViews reads the extras, applies the shared WebView settings, and
 * then picks one of the two modes. Only the address mode installs the clients that swap to an
 * error image on load failures or 404 titles, plus the "history" script bridge. The Back key walks
 * the WebView history before leaving the screen. On API 22 it uses a separate index-based path
 * that relies on the history size recorded in shouldOverrideUrlLoading.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

/**
 * 查看详情
 */
public class ActivityFindWebView extends BaseActivity {

    private WebView mWebView;
    private ImageView error_img;

    private ProgressBar mProgressBar;
    /**
     * Holds the "webUrl" extra, which is a page address in normal mode and raw HTML when type is
     * "2"; initData overwrites the empty default, with null if the extra is missing.
     */
    private String url="";
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_activity_webview);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // type selects the loading mode below and the header title; it is null when the extra is
        // absent, which the constant-first equals calls tolerate.
        type = getIntent().getStringExtra("type");
        androidVersion = Build.VERSION.SDK_INT;
        Log.e("当前手机SDK版本","【"+ androidVersion +"】");
        findViewById(R.id.tv_share_img).setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.activity_webView);
        error_img = (ImageView) findViewById(R.id.error_img);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_progressBar);
        // initData must run first so url is filled, and initWebView must run before either load so
        // JavaScript, caching and layout settings apply to the first page.
        initData();
        initWebView();
        if("2".equals(type)){
            // In HTML mode the extra is markup, so every img and video tag gets an inline
            // full-width, auto-height style, e.g. <img src=a> becomes <img
            // style="width:100%;height:auto" src=a>; video tags also get controlsList nodownload.
            String html = url;
                    html=html.replace("<img","<img style=\"width:100%;height:auto\"");
            html=html.replace("<video","<video controlsList=\"nodownload\" style=\"width:100%;height:auto\"");
            // With a null base URL the markup loads without a site origin, so relative paths in it
            // do not resolve against any server.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }else{
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // On API 22 only, the history size is captured before the new load, so
                    // historyPostion points one past the current page; e.g. with history [A],
                    // tapping a link to B stores 1, and once B loads, index 0 is A, which
                    // onKeyDown later loads.
                    if(androidVersion==Build.VERSION_CODES.LOLLIPOP_MR1){
                        WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                        listSize=mWebBackForwardList.getSize();
                        historyPostion = listSize;
                    }
                    // Loading in this same WebView and returning true keeps link navigation inside
                    // this screen.
                    webView.loadUrl(url);
                    //返回true说明本WebView处理跳转，否则，由系统处理
                    return true;
                }
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                    Log.e(TAG,
                            "onReceivedSslError");
                    // 证书有误时由默认实现取消加载
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Any reported load error hides the WebView; nothing in this class makes it
                    // visible again.
                    showErrorPage();
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                //监听标题
                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                    Log.i(TAG, "onReceivedTitle:title ------>" + s);
                    // HTTP error pages do not reach this old onReceivedError, so the title check
                    // catches a 404 page; any title that merely contains 404 is treated the same
                    // way.
                    if (s.contains("404")) {
                        showErrorPage();
                    }
                }
            });
            //加载需要显示的网页
            mWebView.loadUrl(url);
            //添加js调用方法
            mWebView.addJavascriptInterface(new JsObject(mWebView), "history");
        }

    }
    /**
     * Swaps the WebView for the error image; both views are looked up in initViews.
     */
    private void showErrorPage(){
        mWebView.setVisibility(View.GONE);
        error_img.setVisibility(View.VISIBLE);
    }
    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("all")
    private void initWebView() {
        //设置WebView属性，能够执行Javascript脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Under this mode an HTTPS page cannot load HTTP subresources; they are blocked.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认的缓存使用模式
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setSupportZoom(false);//不支持缩放
        mWebView.getSettings().setBuiltInZoomControls(false);//不展示缩放控件
        //添加js调用方法
        mWebView.addJavascriptInterface(this, "android");
        // SINGLE_COLUMN together with overview mode fits content to the screen width, which goes
        // with zoom being turned off above.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }
    //点击返回上一页面而不是退出浏览器
    private int androidVersion;
    /**
     * Only written, as the history size recorded on API 22.
     */
    private int listSize;
    /**
     * Index into the copied history for the API 22 Back path; it counts down on each Back, and
     * that path stops once it reaches 0.
     */
    private int historyPostion;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView has history and, on API 22, the recorded index is
        // still above 0; otherwise the activity's normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()
                && (androidVersion != Build.VERSION_CODES.LOLLIPOP_MR1 || historyPostion > 0)) {
            if (androidVersion == Build.VERSION_CODES.LOLLIPOP_MR1) {
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                historyPostion--;
                // The index is decremented before the read, so a stored size of 1 loads entry 0.
                String url = mWebBackForwardList.getItemAtIndex(historyPostion).getUrl();
                mWebView.loadUrl(url);
            } else {
                mWebView.goBack();
            }
            //WebView处理，否则退出程序
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

    }


    @Override
    public void setHeader() {
        super.setHeader();
        // Only the "看看" type replaces the header title; other types keep whatever the base
        // setHeader set.
        if("看看".equals(type)){
            title.setText("详情");
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        url=getIntent().getStringExtra("webUrl");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String type, String msg) {

    }

    @Override
    public void onSuccess() {

    }

    /**
     * Bridge exposed to page script as "history"; its methods are called on a WebView background
     * thread, so each navigation is posted to the WebView's own thread.
     */
    class JsObject{
        private WebView JsObjectwebView;
        private final static String TAG = "JsObject" ;
        public JsObject(WebView webView){
            JsObjectwebView=webView;
        }
        @JavascriptInterface
        public void back(){
            JsObjectwebView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "goBack:");
                    JsObjectwebView.goBack();
                }
            });
        }
        @JavascriptInterface
        public void forward(){
            Log.i(TAG, "forward:");
            JsObjectwebView.post(new Runnable() {
                @Override
                public void run() {
                    JsObjectwebView.goForward();
                }
            });
        }

        @JavascriptInterface
        public void go(final String step){
            JsObjectwebView.post(new Runnable() {
                @Override
                public void run() {
                    // Negative steps go back and positive ones go forward by that many entries;
                    // the string must parse as an int.
                    JsObjectwebView.goBackOrForward(Integer.parseInt(step));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy and then dropped, so the activity no longer references
        // it.
        mWebView.destroy();
        mWebView = null;
    }
}
