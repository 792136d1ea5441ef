/*
 * Shows one order's details. The screen opens with a loading indicator, reads the order id and
 * order type from the launching intent, and sends a GET to the order-detail endpoint with orderId
 * as its only parameter. The success callback fills the text views and the cover image from the
 * response, then closes the indicator. The failure callback closes it with a failure message.
 * Leaving by the back key or the header back view reopens MyOrderActivity with CLEAR_TOP instead
 * of only finishing.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.OrderInfoBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.thuongnh.zprogresshud.ZProgressHUD;

/**
 * 订单详情
 */
public class ActivityOrderInfo extends BaseActivity {
    /**
     * Order id taken from the SHOP_ID extra. It is sent as orderId and appears in both log lines,
     * and it is null if the extra is absent.
     */
    private String SHOP_ID;
    /**
     * Order type from the intent. Only the exact value "0" is singled out and selects the 应付款
     * label; any other value, null included, selects 实付款.
     */
    private String SHOP_TYPE;
    private Intent intent;
    /**
     * Created and shown in onCreate. Only onSuccessful and onFailure close it, so it stays up
     * until one of them runs.
     */
    private ZProgressHUD progressHUD;
    private ImageView order_img;
    private TextView order_name, order_author, order_price, order_s_price, order_number, order_date, tv_publish_name, pay_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_info);
        super.onCreate(savedInstanceState);
        progressHUD = new ZProgressHUD(this);
        progressHUD.setMessage("正在加载");
        progressHUD.show();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("订单详情");
    }

    @Override
    public void initViews() {
        order_img = (ImageView) findViewById(R.id.order_img);
        order_name = (TextView) findViewById(R.id.order_name);
        order_author = (TextView) findViewById(R.id.order_author);
        order_price = (TextView) findViewById(R.id.order_price);
        order_s_price = (TextView) findViewById(R.id.order_s_price);
        order_number = (TextView) findViewById(R.id.order_number);
        order_date = (TextView) findViewById(R.id.order_date);
        pay_type = (TextView) findViewById(R.id.pay_type);
        tv_publish_name = (TextView) findViewById(R.id.tv_publish_name);
        // The request starts only after every view field is looked up, because the callbacks write
        // straight into these fields.
        checkRequestParam();
    }

    /**
     * 获取请求参数
     */
    private void checkRequestParam() {
        intent = this.getIntent();
        SHOP_ID = intent.getStringExtra("SHOP_ID");
        SHOP_TYPE = intent.getStringExtra("SHOP_TYPE");
        requestOrderInfoData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back) {
            // CLEAR_TOP brings an existing MyOrderActivity back to the top and closes the
            // activities above it rather than stacking a new copy. The zero transitions turn off
            // the switch animation.
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; the steps after it reopen the order
        // list exactly as the header back view does in onClick.
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     *  订单详情 接口
     */
    private void requestOrderInfoData() {
        OkHttpUtil mOkHttpUtil = OkHttpUtil.getInstance();
        // The shared client is handed this activity before the request is queued.
        mOkHttpUtil.setActivity(this);

        mOkHttpUtil.requestAsyncGetEnqueue("http://www.shop.example/mall/order/detail", new ITRequestResult<OrderInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onSuccessful(OrderInfoBean model) {
                        // A null model leaves every view as laid out, but the indicator is still
                        // closed below.
                        if (null != model) {
                            Log.e("请求", "订单详情 接口：[success]：http://www.shop.example/mall/order/detail?orderId=" + SHOP_ID);
                            // The label depends only on SHOP_TYPE from the intent, not on anything
                            // in the response.
                            if ("0".equals(SHOP_TYPE)) {
                                pay_type.setText("应付款");
                            } else {
                                pay_type.setText("实付款");
                            }
                            if (model.getData().getProduct() != null) {
                                OrderInfoBean.DataBean.ProductBean productBean = model.getData().getProduct();
                                // Name and author show the field when CheckUtils.checkNullAndEmpty
                                // returns true for it and fall back to 暂无 otherwise.
                                order_name.setText(CheckUtils.checkNullAndEmpty(productBean.getProductName()) ? productBean.getProductName() : "暂无");
                                order_author.setText(CheckUtils.checkNullAndEmpty(productBean.getAuthor()) ? productBean.getAuthor() : "暂无");

                                // The price shown here is the order total, not a product field. An
                                // empty or missing total shows ￥0.00, and a non-empty one is shown as
                                // received.
                                if (model.getData().getOrder() == null || TextUtils.isEmpty(model.getData().getOrder().getOrderTotalMoney())) {
                                    order_price.setText("￥0.00");
                                } else {
                                    order_price.setText(model.getData().getOrder().getOrderTotalMoney());
                                }
                            }
                            if (model.getData().getOrder() != null) {
                                OrderInfoBean.DataBean.OrderBean orderBean = model.getData().getOrder();
                                order_number.setText(CheckUtils.checkNullAndEmpty(orderBean.getOrderId()) ? orderBean.getOrderId() : "暂无");
                                // The paid amount gets a ￥ prefix here, so "12.50" shows as
                                // ￥12.50, while the total above is shown without adding one.
                                order_s_price.setText(CheckUtils.checkNullAndEmpty(orderBean.getRealityPayMoney()) ? "￥" + orderBean.getRealityPayMoney() : "暂无");
                            }
                            // A URL that passes the check is loaded through Glide; otherwise the
                            // bundled load drawable is shown in its place.
                            if (CheckUtils.checkNullAndEmpty(model.getImageUrl())) {
                                new GlideImageLoader().displayImage(getApplicationContext(), model.getImageUrl(), order_img);
                            } else {
                                new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, order_img);
                            }
                            // The purchase time comes from the data object rather than the order,
                            // so it is filled even when the order part is null.
                            order_date.setText(CheckUtils.checkNullAndEmpty(model.getData().getBuyerTime()) ? model.getData().getBuyerTime() : "暂无");
                            tv_publish_name.setText("商品信息");
                        }
                        // Runs for a null and a non-null model alike, so any successful response
                        // closes the indicator.
                        progressHUD.dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.e("请求", "订单详情 接口：[error]：http://www.shop.example/mall/order/detail?orderId=" + SHOP_ID);
                        // Only logs and swaps the indicator for a failure message; every view
                        // keeps its layout default.
                        progressHUD.dismissWithFailure("加载失败");
                    }
                }
                , OrderInfoBean.class
                , new Param("orderId", SHOP_ID)
        );
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String errorMessage) {

    }
}
