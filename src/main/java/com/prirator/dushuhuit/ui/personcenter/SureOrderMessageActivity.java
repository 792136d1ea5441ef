/*
 * Shows a confirmation screen for one product whose details arrive as intent extras, and fills in
 * the default delivery address from the server. Pressing submit posts the product id to create an
 * order. The returned order id is kept in SHOP_ID, and the window is dimmed under a popup for
 * choosing WeChat or Alipay. Tapping Alipay fetches a payment string into zfbPay. The popup's
 * confirm button either requests a WeChat prepay body, checks it by MD5 and turns it into a
 * PayReq, or hands zfbPay to ALiPayAction. So submit must succeed before the popup appears, and an
 * Alipay payment needs the Alipay option tapped and its request answered before confirming.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.action.ALiPayAction;
import com.prirator.dushuhuit.bean.WXBean;
import com.prirator.dushuhuit.bean.home.FragmentAddressGetDefalutBean;
import com.prirator.dushuhuit.bean.home.PayResultALiBean;
import com.prirator.dushuhuit.bean.home.SubmitOrderBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.MD5Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thuongnh.zprogresshud.ZProgressHUD;

/**
 * 确认订单信息
 */

public class SureOrderMessageActivity extends BaseActivity{

    private TextView tv_address;         //收件人地址
    private TextView tv_phone;           //收件人电话
    private TextView tv_name;            //收件姓名
    private TextView tv_order_message_total;  //总计
    private Button bt_commit;                 //提交订单
    private RelativeLayout rl_three;
    private RelativeLayout rl_two;
    private View view_two;
    private View view_three;
    private TextView tv_chubanshe_one;
    private TextView tv_book_name_one;
    private TextView tv_writer_name_one;
    private TextView tv_money_one;
    private ImageView iv_order_message_one;
    private RelativeLayout rl_chubanshe_two;
    private TextView tv_money_two;          //第二本书本书售价
    private TextView tv_chubanshe_two;      //第二本书出版社
    private TextView tv_book_name_two;      //第二本书书名
    private TextView tv_writer_name_two;    //第二本书著作
    private ImageView iv_order_message_two; //第二本书图片
    private RelativeLayout rl_chubanshe_three;
    private TextView tv_chubanshe_three;      //第三本书出版社
    private ImageView iv_delete_three;

    private String huiyuan;
    private String oneProduct;
    private String imageUrl;
    private String author;
    private String name;

    private TextView tv_no_address;
    private ZProgressHUD progressHUD;
    private String pProductId;
    private String eProductId;
    private String pMoney;
    private String eMoney;
    private String pDiscount;
    private String eDiscount;
    /**
     * Starts as an empty string but is replaced by the intent extra, which is null when the caller
     * did not supply it.
     */
    private String publishing = "";
    private PopupWindow popupWindow;
    private View popupView;
    private TranslateAnimation animation;
    /**
     * Starts as WeChat, so confirming without tapping either option takes the WeChat branch; only
     * the exact strings set by the two option listeners are matched.
     */
    private String payType = "微信支付";
    /**
     * Values parsed by position from the WeChat body; its fixed length of seven limits how many
     * key=value pairs the body may hold.
     */
    private String[] wxCheck;
    private IWXAPI api;
    /**
     * Order id from the confirm response; it is sent as orderId to both payment endpoints and
     * passed to ALiPayAction and PaySuccessActivity.
     */
    private String SHOP_ID;
    /**
     * Full Alipay body from the last Alipay request; null until the Alipay option has been tapped
     * and its request has succeeded.
     */
    private String zfbPay;
    private PayResultALiBean.DataBean payResultALiBean;
    /**
     * Separate instance from the singleton used for submitting the order, and it has no activity
     * attached; it serves the Alipay and WeChat payment requests.
     */
    private OkHttpUtil okHttpUtil;
    private String zfbPatStr;
    private WXBean wxBean;


    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because initViews looks up every view with
        // findViewById, which needs the content view in place.
        setContentView(R.layout.activity_sure_order_message);
        // The same app id is used to create and register the API object; isWXAppInstalled and
        // sendReq later go through this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        progressHUD = new ZProgressHUD(SureOrderMessageActivity.this);
        okHttpUtil = new OkHttpUtil();
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取参数
     */
    private void checkIntentParam() {

        // Each missing extra is read as null; the display code below falls back to placeholder
        // text for those that are checked.
        huiyuan = getIntent().getStringExtra("huiyuan");

        oneProduct = getIntent().getStringExtra("oneProduct");

        imageUrl = getIntent().getStringExtra("imageUrl");

        author = getIntent().getStringExtra("author");

        name = getIntent().getStringExtra("name");

        pProductId = getIntent().getStringExtra("pProductId");

        eProductId = getIntent().getStringExtra("eProductId");

        pMoney = getIntent().getStringExtra("pMoney");

        eMoney = getIntent().getStringExtra("eMoney");

        pDiscount = getIntent().getStringExtra("pDiscount");

        eDiscount = getIntent().getStringExtra("eDiscount");

        publishing = getIntent().getStringExtra("publishing");
    }

    @Override
    public void initViews() {

        // Extras must be read first, because every branch below decides what to show from them.
        checkIntentParam();

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_order_message_total = (TextView) findViewById(R.id.tv_order_message_total);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        view_two = findViewById(R.id.view_two);
        view_three = findViewById(R.id.view_three);

        /**
         * 第一本书的信息
         */
        tv_chubanshe_one = (TextView) findViewById(R.id.tv_chubanshe_one);         //出版社
        tv_book_name_one = (TextView) findViewById(R.id.tv_book_name_one);        //书籍名字
        tv_writer_name_one = (TextView) findViewById(R.id.tv_writer_name_one);  //作者
        tv_money_one = (TextView) findViewById(R.id.tv_money_one);             //总价
        iv_order_message_one = (ImageView) findViewById(R.id.iv_order_message_one);     //书籍图片

        // The loaded URL is shown when the check passes; otherwise the bundled loading drawable
        // goes into the same ImageView.
        if (CheckUtils.checkNullAndEmpty(imageUrl)){
            GlideImageLoader glideImageLoader = new GlideImageLoader();

            glideImageLoader.displayImage(getApplicationContext(), imageUrl, iv_order_message_one);
        }else{
            GlideImageLoader glideImageLoader = new GlideImageLoader();

            glideImageLoader.displayImage(getApplicationContext(), R.drawable.load, iv_order_message_one);
        }

        //书名
        if (CheckUtils.checkNullAndEmpty(name)){
            tv_book_name_one.setText(name);
        }else{
            tv_book_name_one.setText("暂无");
        }

        //作者
        if (CheckUtils.checkNullAndEmpty(author)){
            tv_writer_name_one.setText(author);
        }else{
            tv_writer_name_one.setText("暂无");
        }

        //一本书的总价
        if (TextUtils.isEmpty(eMoney)){
            tv_money_one.setText("0.00");
        }else{
            tv_money_one.setText(eMoney);
        }

        //底部总价格
        if (CheckUtils.checkNullAndEmpty(eMoney)){
            tv_order_message_total.setText(eMoney);
        }else{
            tv_order_message_total.setText("暂无");
        }
        // initListeners sets this same listener again; setting it twice simply replaces the first
        // one.
        bt_commit.setOnClickListener(this);
        tv_chubanshe_one.setText("商品信息");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the submit button is handled here; any other id reaches only the base class handler
        // called above.
        switch (v.getId()){
            case R.id.bt_commit:
                // The HUD shown here is closed by requestOrderOk's callbacks, with success when an
                // order id comes back and with failure on a network error.
                progressHUD.setMessage("正在提交订单");
                progressHUD.show();
                requestOrderOk();
                break;
        }
    }

    /**
     * 数据提交到订单
     */
    private void requestOrderOk() {

        // Uses the shared singleton with this activity attached, not the field instance that
        // serves the payment calls.
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);

        // The only parameter is productId; the response's data.orderId is what every later payment
        // step depends on.
        okHttpUtil.requestAsyncPost("http://www.shop.example/mall/order/confirm", new ITRequestResult<SubmitOrderBean>() {
            @Override
            public void onSuccessful(SubmitOrderBean bean) {

                // A null body or null data counts as a failed submission: only a toast is shown,
                // and SHOP_ID keeps its previous value.
                if (bean == null || bean.getData() == null){
                    Log.e("提交订单", "http://www.shop.example/mall/order/confirm"+"?productId="+eProductId);
                    Toast.makeText(SureOrderMessageActivity.this,"提交失败,请稍后重试!",Toast.LENGTH_SHORT).show();
                }else{
                    Log.e("提交订单","http://www.shop.example/mall/order/confirm"+"?productId="+eProductId);
                    // SHOP_ID must be stored before onShare, because building the popup copies it
                    // into GlobalFinalCode and the payment requests send it.
                    SHOP_ID = bean.getData().getOrderId();
                    progressHUD.dismissWithSuccess("提交完成");
                    onShare();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("提交订单", "提交订单 接口[error]http://www.shop.example/mall/order/confirm"+"?productId="+eProductId);
                progressHUD.dismissWithFailure("提交失败");
            }

            @Override
            public void onCompleted() {

            }
        }, SubmitOrderBean.class, new Param("productId",eProductId));



    }

    @Override
    public void initData() {
        requestDefaultAddress();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("确认订单");
    }

    @Override
    public void initListeners() {

        bt_commit.setOnClickListener(this);
    }

    /**
     * 请求地址数据
     */
    private void requestDefaultAddress() {
        // A fresh helper with no parameters (null) and no activity attached fetches the user's
        // default address.
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.requestAsyncGetEnqueue("http://www.shop.example/mall/receiveAddress/getDefault", new ITRequestResult<FragmentAddressGetDefalutBean>() {
                    @Override
                    public void onSuccessful(FragmentAddressGetDefalutBean bean) {
                        // A non-null bean fills name, phone and address from its data; on a null
                        // bean only the "no address" view is made visible.
                        if (bean != null){
                            tv_name.setText(bean.getData().getRealName());
                            tv_phone.setText(bean.getData().getPhone());
                            tv_address.setText(bean.getData().getAddress());
                        }else{
                            tv_no_address.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        Log.e("Response->Failure",    "请求失败:【"+errorInfo+"】");

                    }

                    @Override
                    public void onCompleted() {

                    }
                }
                , FragmentAddressGetDefalutBean.class
                , null);
    }

    /**
     * 弹出支付方式并调暗屏幕
     */
    private void onShare() {

        // The popup is shown before the window is dimmed; the popup's dismiss listener restores
        // full brightness.
        changeIcon();
        lightoff();
    }

    /**
     * 微信，支付宝dialog
     */
    private void changeIcon() {

        // The popup and its listeners are built only on the first call; later calls reuse them, so
        // price, name and author text and the GlobalFinalCode copies reflect the first order only.
        if(popupWindow == null){

            // Copies the order and product ids into static fields in GlobalFinalCode so they are
            // readable outside this activity.
            GlobalFinalCode.SHOP_ID = SHOP_ID;
            GlobalFinalCode.PRODUCT_ID = eProductId;

            popupView = View.inflate(this, R.layout.order_payment_method, null);
            TextView tv_price = (TextView) popupView.findViewById(R.id.tv_price);
            TextView tv_book_name = (TextView) popupView.findViewById(R.id.tv_book_name);
            TextView tv_writer_name = (TextView) popupView.findViewById(R.id.tv_writer_name);

            tv_price.setText("￥"+eMoney);
            tv_book_name.setText(name);
            tv_writer_name.setText(author);

            final RelativeLayout weiXin = (RelativeLayout) popupView.findViewById(R.id.weiXin);
            final RelativeLayout zhiFuBao = (RelativeLayout) popupView.findViewById(R.id.zhiFuBao);

            // Choosing WeChat only swaps the highlight and sets payType; its server request waits
            // until the confirm button.
            weiXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weiXin.setBackground(getResources().getDrawable(R.drawable.round_pay_utils));
                    zhiFuBao.setBackground(getResources().getDrawable(R.drawable.round_pay_gray_utils));
                    payType = "微信支付";
                }
            });
            // Each tap on Alipay sends a new request with orderId=SHOP_ID and tradeMoney=eMoney;
            // zfbPay is updated only when that response arrives, so confirming earlier uses a null
            // or older value.
            zhiFuBao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("支付宝",eMoney);
                    weiXin.setBackground(getResources().getDrawable(R.drawable.round_pay_gray_utils));
                    zhiFuBao.setBackground(getResources().getDrawable(R.drawable.round_pay_utils));
                    payType = "支付宝支付";

                    /**
                     * 支付宝请求数据
                     */
                    okHttpUtil.requestAsyncGetEnqueue("http://www.shop.example/mall/paymentResult/alipay", new ITRequestResult<PayResultALiBean>() {
                        @Override
                        public void onSuccessful(PayResultALiBean bean) {
                            if (bean != null){
                                payResultALiBean = bean.getData();
                                String[] splitBody = payResultALiBean.getBody().split("ALL&");
                                // The whole body is kept unchanged and later passed as-is to
                                // payV2.
                                zfbPay = payResultALiBean.getBody();
                            }
                        }

                        @Override
                        public void onFailure(String errorInfo) {
                            progressHUD.dismissWithFailure("服务器异常!");
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }, PayResultALiBean.class, new Param("orderId",SHOP_ID),new Param("tradeMoney",eMoney));
                }
            });
            //构建一个popupwindow的布局
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Covers dismissal by an outside touch or the back key, so the screen is brightened
            // however the popup closes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });

            //设置背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //获取焦点，外部可触
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //弹出的动画
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            //确认支付
            popupView.findViewById(R.id.bt_sure_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branches on the chosen method; in both cases the popup is dismissed right
                    // after the asynchronous payment has been started.
                    if (payType.equals("微信支付")){
                        Log.e("微信支付","开始支付");
                        Log.e("订单号",SHOP_ID);
                        requestWeiXinBuy();
                    }else if (payType.equals("支付宝支付")){
                        Log.e("支付宝支付","开始支付");
                        Log.e("订单号",SHOP_ID);
                        Log.e("订单信息",zfbPay);

                        /**
                         * 支付宝支付
                         */
                        new ALiPayAction(SureOrderMessageActivity.this,"http://www.shop.example/mall/paymentResult/alipay/notify_url",SHOP_ID) {
                            @Override
                            protected void onSuccess() {
                                /*支付成功*/
                                Intent intent = new Intent(SureOrderMessageActivity.this.getApplicationContext(), PaySuccessActivity.class);
                                intent.putExtra("orderId",SHOP_ID);
                                intent.putExtra("productId",eProductId);
                                SureOrderMessageActivity.this.startActivity(intent);
                            }

                            @Override
                            protected void onEnd() {
                                progressHUD.dismissWithFailure("交易结束!");
                            }

                            @Override
                            protected void onFail() {
                                progressHUD.dismissWithFailure("交易异常!");
                            }
                        }.payV2(zfbPay);
                    }
                    popupWindow.dismiss();
                    lighton();
                }
            });
        }
        //判断是否显示
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // Anchored to the submitOrder view and centred horizontally with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.submitOrder), Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * Posts orderId=SHOP_ID and receives an &-joined key=value body whose last pair carries an MD5
     * signature of everything before it.
     */
    private void requestWeiXinBuy() {

        okHttpUtil.requestAsyncPost("http://www.shop.example/mall/paymentResult/wxAppunifiedOrder", new ITRequestResult<WXBean>() {
            @Override
            public void onSuccessful(WXBean bean) {
                // The install check runs before the body is read, so without WeChat installed
                // nothing is parsed and the HUD is left as it is.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(SureOrderMessageActivity.this,"您还没有安装微信,请先安装微信!",Toast.LENGTH_SHORT).show();
                    return;
                }
                wxBean = bean;
                //拿到返回的信息
                String weixinStr = wxBean.getData().getBody();
                // For a body "a=1&b=2&sign=X", str is "a=1&b=2" (text before the last '&') and
                // sign is "X" (text after the last '='); the payment goes ahead only when MD5(str)
                // equals sign.
                String str = weixinStr.substring(0, weixinStr.lastIndexOf("&"));
                Log.e("str",str);
                String md5Res = MD5Utils.MD5(str);
                Log.e("md5Res",md5Res);
                String sign = weixinStr.substring(weixinStr.lastIndexOf("=") + 1,weixinStr.length());
                Log.e("md5Res.equals(sign)",md5Res +"/"+sign);
                if (md5Res.equals(sign)){
                    // Each pair is split on '=' and its value is stored by position, so the
                    // server's field order decides the mapping: index 1 becomes partnerId, 2
                    // prepayId, 3 nonceStr, 4 timeStamp and 5 sign.
                    String[] split = weixinStr.split("&");
                    wxCheck = new String[7];
                    for (int i = 0; i < split.length; i++) {
                        String[] split1 = split[i].split("=");
                        wxCheck[i] = split1[1];
                    }
                    if (wxBean != null){
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = wxCheck[1];
                        request.prepayId= wxCheck[2];
                        // A fixed package value is used by the WeChat SDK for app payments, in
                        // place of one taken from the body.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr= wxCheck[3];
                        request.timeStamp= wxCheck[4];
                        request.sign= wxCheck[5];
                        // sendReq hands the request to the WeChat app; the HUD is then closed and
                        // VIP_PAY is set once the request has been sent, before any payment result
                        // is known.
                        api.sendReq(request);
                        progressHUD.dismiss();
                        GlobalFinalCode.VIP_PAY = true;
                    }
                }else{
                    progressHUD.dismissWithFailure("订单状态异常!");
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                progressHUD.dismissWithFailure("订单状态异常!");
            }

            @Override
            public void onCompleted() {

            }
        }, WXBean.class, new Param("orderId",SHOP_ID));
    }

    /**
     * 设置屏幕为全亮
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 1 restores the window fully after lightoff has dimmed it.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置屏幕为半透明
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 0.3 dims the window behind the payment popup; lighton sets it back to 1.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }
}
