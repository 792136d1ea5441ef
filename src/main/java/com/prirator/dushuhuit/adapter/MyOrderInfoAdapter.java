/*
 * Lists a user's book orders in a RecyclerView, with an optional footer row after the last order,
 * and starts payment from that list. Each row's text and action button depend on the order's
 * status code: unpaid and cancelled orders open a payment popup, orders awaiting review open the
 * feedback screen, and completed orders hide the button area. The popup flow runs onShare, then
 * changeIcon, which requests a WeChat prepay order at once and an Alipay order string when that
 * option is tapped. The responses are kept in fields (wxCheck, zfbPay) that the confirm button
 * reads later. The WeChat API, HTTP helper, progress HUD and popup anchor are set in
 * onCreateViewHolder, so the popup flow relies on at least one normal row having been created.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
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
import com.prirator.dushuhuit.bean.home.PayResultALiBean;
import com.prirator.dushuhuit.bean.my.OrderInfoBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.personcenter.ActivityOrderInfo;
import com.prirator.dushuhuit.ui.personcenter.MyFeedbackActivity;
import com.prirator.dushuhuit.ui.personcenter.PaySuccessActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.MD5Utils;
import com.prirator.dushuhuit.util.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.List;

public class MyOrderInfoAdapter extends RecyclerView.Adapter<MyOrderInfoAdapter.ViewHolder> {

    /**
     * Created and registered again each time a normal row holder is made; the popup flow uses the
     * latest instance.
     */
    private IWXAPI api;
    private WXBean wxBean;
    private OkHttpUtil okHttpUtil;
    /**
     * Values parsed from the WeChat prepay response body, indexed by the position of each
     * "key=value" pair; the confirm button reads entries 1 to 5.
     */
    private String[] wxCheck;
    /**
     * Selected payment option; the confirm button compares it against the same two label strings
     * that the option listeners assign.
     */
    private String payType = "微信支付";
    private ZProgressHUD progressHUD;
    /**
     * Alipay order string from the latest Alipay response, passed to payV2 on confirm.
     */
    private String zfbPay;
    private TranslateAnimation animation;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Last inflated order row; popupHandler anchors the popup on this row's rl_order_to_paid view.
     */
    private View view;
    private PayResultALiBean.DataBean payResultALiBean;
    /**
     * Arbitrary distinct view-type ids; only their inequality matters to getItemViewType and
     * onCreateViewHolder.
     */
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    private View mFooterView;
    private boolean isHasFooter = false;
    private RelativeLayout box_layout;
    private Activity activity;

    private List<OrderInfoBean.DataBean.OrderListBean> dataBeans;

    private Context context;

    public MyOrderInfoAdapter(List<OrderInfoBean.DataBean.OrderListBean> dataBeans, Context context, Activity activity) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows reuse the view supplied through setFooterView instead of inflating a layout.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        // Everything below runs for every normal holder the RecyclerView creates, so these shared
        // fields always point at the most recently created instances.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        progressHUD = new ZProgressHUD(activity);
        okHttpUtil = new OkHttpUtil();
        view = LayoutInflater.from(context).inflate(R.layout.common_order_layout, parent, false);
        box_layout = (RelativeLayout) view.findViewById(R.id.rl_order_to_paid);
        return new ViewHolder(view);
    }

    /**
     * Adds a single footer slot after the last order; notifyDataSetChanged makes the RecyclerView
     * fetch getItemCount and getItemViewType again.
     */
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position one past the last order, e.g. with 3 orders it is position 3.
        if (isHasFooter && position == dataBeans.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Footer positions get no data binding because that position has no matching order in
        // dataBeans.
        if (isHasFooter) {
            if (position == dataBeans.size()) {
                return;
            }
            bindData(holder, position);
        }

        if (!isHasFooter) {
            bindData(holder, position);
        }
    }

    /**
     * Fills one order row and sets the action button for its status code; the status branches
     * override the default amount text where needed.
     */
    private void bindData(final ViewHolder holder, int position) {
        final OrderInfoBean.DataBean.OrderListBean data = dataBeans.get(position);
        // Default amount text with the paid-amount label; used as-is for status codes other than 1
        // and 5.
        holder.tv_jinqian.setText(CheckUtils.checkNullAndEmpty(data.getTotalPrice()) ? "实付款 : ￥" + StringUtils.doubleForm(data.getTotalPrice()) : "￥暂无");
        setBeans(data, holder, position);
        // An empty or null publisher falls back to a fixed publisher name.
        if (TextUtils.isEmpty(data.getPublishing())){
            holder.tv_publish_name.setText("人民出版社");
        }else {
            holder.tv_publish_name.setText(data.getPublishing());
        }
        // a recycled row of a completed order hid the button area
        holder.view_three.setVisibility(View.VISIBLE);
        holder.order_btn_layout.setVisibility(View.VISIBLE);
        // Status codes handled: "1" unpaid, "4" awaiting review, "5" cancelled, "6" completed; any
        // other code leaves the button text and listener as they already were.
        switch (data.getOrderType()) {
            case "1"://未付款

                holder.type.setText("待付款");
                holder.bt_to_paid.setText("付款");
                // Unpaid orders show the amount due instead of the amount paid.
                holder.tv_jinqian.setText(CheckUtils.checkNullAndEmpty(data.getTotalPrice()) ? "应付款 : ￥" + StringUtils.doubleForm(data.getTotalPrice()) : "￥暂无");
                holder.bt_to_paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShare(data.getProductName(), data.getAuthor(), data.getOrderId(), data.getTotalPrice());
                    }
                });
                break;
            case "4"://待评价

                holder.type.setText("待评价");
                holder.bt_to_paid.setText("评价");
                holder.bt_to_paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // FLAG_ACTIVITY_NEW_TASK is set because the adapter's context, not
                        // necessarily an Activity, starts the screen.
                        Intent intent = new Intent(activity, MyFeedbackActivity.class);
                        intent.putExtra("TITLE", "商品评价");
                        intent.putExtra("SHOP_ID", data.getOrderId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                break;
            case "5"://已取消

                holder.type.setText("已取消");
                // Cancelled orders show the raw price string without the doubleForm formatting
                // used in the other branches.
                holder.tv_jinqian.setText(CheckUtils.checkNullAndEmpty(data.getTotalPrice()) ? "应付款 : ￥" + data.getTotalPrice() : "￥暂无");
                holder.bt_to_paid.setText("再次购买");
                holder.bt_to_paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("TAG", "" + position);
                        // Buying a cancelled order again opens the same payment popup as paying an
                        // unpaid one, with the same order id.
                        onShare(data.getProductName(), data.getAuthor(), data.getOrderId(), data.getTotalPrice());
                    }
                });

                break;
            case "6"://已完成
                holder.type.setText("已完成");
                // Both the divider and the button area are hidden; the reset before the switch
                // makes them visible again when the holder is reused.
                holder.view_three.setVisibility(View.GONE);
                holder.order_btn_layout.setVisibility(View.GONE);

                break;
            default:

                break;
        }



    }

    /**
     * Builds and schedules the payment popup, then dims the activity window straight away; the
     * popup itself appears after a delay.
     */
    private void onShare(String bookName, String writerName, String shopId, String money) {
        changeIcon(bookName, writerName, shopId, money);
        lightoff();
    }

    /**
     * Replaces any popup already on screen, resets the choice to WeChat and starts the WeChat
     * prepay request, so WeChat data is loading before the user does anything.
     */
    private void changeIcon(final String bookName, final String writerName, final String shopId, final String price) {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        payType = "微信支付";
        requestWeiXinBuy(shopId);

        // The order id is also stored in a global, where other code outside this adapter can read
        // it.
        GlobalFinalCode.SHOP_ID = shopId;
        popupView = View.inflate(context, R.layout.order_payment_method, null);
        TextView tvPrice = (TextView) popupView.findViewById(R.id.tv_price);
        TextView tvBookName = (TextView) popupView.findViewById(R.id.tv_book_name);
        TextView tvWriterName = (TextView) popupView.findViewById(R.id.tv_writer_name);
        tvPrice.setText("￥" + price);
        tvBookName.setText(bookName);
        tvWriterName.setText(writerName);
        final RelativeLayout weiXin = (RelativeLayout) popupView.findViewById(R.id.weiXin);
        final RelativeLayout zhiFuBao = (RelativeLayout) popupView.findViewById(R.id.zhiFuBao);
        weiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlighted background marks the selected option and the gray one marks the
                // other; tapping WeChat again repeats the prepay request.
                weiXin.setBackground(context.getResources().getDrawable(R.drawable.round_pay_utils));
                zhiFuBao.setBackground(context.getResources().getDrawable(R.drawable.round_pay_gray_utils));
                payType = "微信支付";
                requestWeiXinBuy(shopId);
            }
        });

        zhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiXin.setBackground(context.getResources().getDrawable(R.drawable.round_pay_gray_utils));
                zhiFuBao.setBackground(context.getResources().getDrawable(R.drawable.round_pay_utils));
                payType = "支付宝支付";
                // Alipay data is fetched only when this option is tapped; the response body
                // becomes zfbPay, which the confirm button sends later.
                okHttpUtil.requestAsyncGetEnqueue("http://shop.example/mall/paymentResult/alipay", new ITRequestResult<PayResultALiBean>() {
                    @Override
                    public void onSuccessful(PayResultALiBean data) {
                        if (data != null) {
                            payResultALiBean = data.getData();
                            zfbPay = payResultALiBean.getBody();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFailure(String reason) {


                        // A failed Alipay request only shows a HUD failure; zfbPay keeps its
                        // earlier value.
                        progressHUD.dismissWithFailure("服务器异常!");
                    }
                }, PayResultALiBean.class, new Param("orderId", shopId), new Param("tradeMoney", price));
            }
        });


        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every dismissal, whether by outside touch, back press or confirm, restores full window
        // brightness.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Slides the popup up from one full parent height below its final position to its resting
        // place in 200 ms, speeding up as it moves.
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        popupView.findViewById(R.id.bt_sure_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType.equals("微信支付")) {
                    // Nothing is sent until a WeChat response has been stored; wxCheck entries 1
                    // to 5 map to the pay request fields in the order of the pairs in the response
                    // body.
                    if (wxBean != null) {
                        PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WECHAT_APP_ID";
                        payReq.partnerId = wxCheck[1];
                        payReq.prepayId = wxCheck[2];
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = wxCheck[3];
                        payReq.timeStamp = wxCheck[4];
                        payReq.sign = wxCheck[5];
                        api.sendReq(payReq);
                    }
                } else if (payType.equals("支付宝支付")) {

                    // Payment results return through these callbacks: success opens the
                    // pay-success screen for this order, while end and failure only show a HUD
                    // message.
                    ALiPayAction aLiPayAction = new ALiPayAction(activity, "http://shop.example/mall/paymentResult/alipay/notify_url", shopId) {
                        @Override
                        protected void onSuccess() {
                            Intent intent = new Intent(context, PaySuccessActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("orderId", shopId);
                            context.startActivity(intent);
                        }

                        @Override
                        protected void onEnd() {
                            progressHUD.dismissWithFailure("交易结束!");
                        }

                        @Override
                        protected void onFail() {
                            progressHUD.dismissWithFailure("交易异常!");
                        }
                    };
                    aLiPayAction.payV2(zfbPay);


                }
                // The popup closes after confirm whichever option was chosen, even when nothing
                // was sent.
                popupWindow.dismiss();
                lighton();
            }
        });

        // show the popup after a short delay
        popupHandler.sendEmptyMessageDelayed(0, 300);

    }

    /**
     * Shows the popup when message 0 arrives; the delay gives the new popup view time before it is
     * anchored and animated.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                // Anchors on the last inflated row's rl_order_to_paid, horizontally centered, then
                // starts the slide-up animation.
                popupWindow.showAtLocation((View) view.findViewById(R.id.rl_order_to_paid), Gravity.CENTER_HORIZONTAL, 0, 0);
                popupView.startAnimation(animation);
            }

        }
    };

    /**
     * Requests a WeChat prepay order and fills wxCheck only when the response body's trailing
     * signature matches an MD5 of the rest of the body.
     */
    private void requestWeiXinBuy(final String orderId) {
        okHttpUtil.requestAsyncGetEnqueue("http://shop.example/mall/paymentResult/wxAppunifiedOrder", new ITRequestResult<WXBean>() {
            @Override
            public void onSuccessful(WXBean data) {
                // Without the WeChat app installed, the response is dropped and wxBean stays as it
                // was.
                boolean wxAppInstalled = api.isWXAppInstalled();
                if (!wxAppInstalled) {
                    Toast.makeText(activity, "您还没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                    return;
                }
                wxBean = data;
                String body = data.getData().getBody();
                // A body with no "&" cannot hold the pairs and a signature, so it is rejected
                // before any substring call.
                if (body == null || body.lastIndexOf("&") < 0) {
                    progressHUD.dismissWithFailure("订单状态异常!");
                    return;
                }
                // Signed text is everything before the last "&", and the signature is everything
                // after the last "="; for "a=1&b=2&sign=X" the MD5 of "a=1&b=2" is compared with
                // "X".
                String str = body.substring(0, body.lastIndexOf("&"));
                Log.e("str", str);
                String md5Res = MD5Utils.MD5(str);
                Log.e("md5Res", md5Res);
                String sign = body.substring(body.lastIndexOf("=") + 1, body.length());
                Log.e("md5Res.equals(sign)", md5Res + "/" + sign);
                if (md5Res.equals(sign)) {

                    String[] ss = body.split("&");
                    // Up to seven pairs are kept; wxCheck[i] gets the value part of the i-th
                    // "key=value" pair, and a pair with no "=" leaves its entry null.
                    wxCheck = new String[7];
                    for (int i = 0; i < ss.length && i < wxCheck.length; i++) {
                        String[] split = ss[i].split("=");
                        if (split.length > 1) {
                            wxCheck[i] = split[1];
                        }
                    }

                } else {
                    progressHUD.dismissWithFailure("订单状态异常!");
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailure(String reason) {

                progressHUD.dismissWithFailure("订单状态异常!");
            }
        }, WXBean.class, new Param("orderId", orderId));
    }


    /**
     * Loads the cover and title fields and makes the row body open the order detail screen.
     */
    private void setBeans(OrderInfoBean.DataBean.OrderListBean data, ViewHolder holder, int position) {
        String coverImgUrl = data.getCoverImgUrl();
        // A missing cover URL shows the bundled placeholder drawable instead.
        if (CheckUtils.checkNullAndEmpty(coverImgUrl)) {
            new GlideImageLoader().displayImage(context, data.getCoverImgUrl(), holder.iv_order_icon);

        } else {
            new GlideImageLoader().displayImage(context, R.drawable.load, holder.iv_order_icon);
        }

        holder.tv_shuming.setText(CheckUtils.checkNullAndEmpty(data.getProductName()) ? data.getProductName() : "暂无");
        holder.tv_zuozhe.setText(CheckUtils.checkNullAndEmpty(data.getAuthor()) ? data.getAuthor() : "暂无");
        holder.rl_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityOrderInfo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SHOP_ID", data.getOrderId());
                // SHOP_TYPE is "0" for unpaid or cancelled orders and "1" for every other status.
                if ("1".equals(data.getOrderType()) || "5".equals(data.getOrderType())) {
                    intent.putExtra("SHOP_TYPE", "0");
                } else {
                    intent.putExtra("SHOP_TYPE", "1");
                }
                context.startActivity(intent);
            }
        });


    }

    /**
     * Dims the whole activity window to 30% opacity while the payment popup is up; lighton sets it
     * back to fully opaque.
     */
    private void lightoff() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
    }

    private void lighton() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }


    @Override
    public int getItemCount() {
        // An empty or null list gives zero rows, so the footer is not shown on its own.
        int count = 0;
        if (dataBeans != null && dataBeans.size() > 0) {
            count = dataBeans.size();
            return isHasFooter ? count + 1 : count;
        }
        return count;
    }

    /**
     * Also built for the footer view, in which case the lookups may find nothing; onBindViewHolder
     * never binds footer rows, so those fields are not read.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_shuming;
        private TextView tv_publish_name;
        private TextView tv_zuozhe;
        private TextView tv_jinqian;
        private Button bt_to_paid;
        private ImageView iv_order_icon;
        private TextView type;
        private View view_three;
        private RelativeLayout rl_two;
        private RelativeLayout order_btn_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            type = (TextView) itemView.findViewById(R.id.type);
            tv_shuming = (TextView) itemView.findViewById(R.id.tv_shuming);
            tv_zuozhe = (TextView) itemView.findViewById(R.id.tv_zuozhe);
            tv_jinqian = (TextView) itemView.findViewById(R.id.tv_jinqian);
            iv_order_icon = (ImageView) itemView.findViewById(R.id.iv_order_icon);
            bt_to_paid = (Button) itemView.findViewById(R.id.bt_to_paid);
            view_three = itemView.findViewById(R.id.view_three);
            rl_two = (RelativeLayout) itemView.findViewById(R.id.rl_two);
            order_btn_layout = (RelativeLayout) itemView.findViewById(R.id.order_btn_layout);
            tv_publish_name=(TextView)itemView.findViewById(R.id.tv_publish_name);
        }
    }

}
