/*
 * Confirms a payment and offers two ways out. initData shows the "orderId" extra, and each button
 * starts the next screen and then closes this one, so it does not stay on the back stack.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

/** Payment success page for extra "orderId"; with extra "productId" its finish button goes back to that book. */
public class PaySuccessActivity extends BaseActivity {
    private TextView tv_pay_order_id;
    private View bt_pay_order;
    private View bt_pay_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("支付成功");
    }

    @Override
    public void initViews() {
        tv_pay_order_id = (TextView) findViewById(R.id.tv_pay_order_id);
        bt_pay_order = findViewById(R.id.bt_pay_order);
        bt_pay_finish = findViewById(R.id.bt_pay_finish);
    }

    @Override
    public void initListeners() {
        bt_pay_order.setOnClickListener(this);
        bt_pay_finish.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String orderId = getIntent().getStringExtra("orderId");
        // A missing or empty order id shows "暂无" in place of the number.
        tv_pay_order_id.setText("订单号：" + (TextUtils.isEmpty(orderId) ? "暂无" : orderId));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_pay_order) {
            // Opens the order list and closes this page.
            startActivity(new Intent(this, MyOrderActivity.class));
            finish();
        } else if (v.getId() == R.id.bt_pay_finish) {
            String productId = getIntent().getStringExtra("productId");
            if (!TextUtils.isEmpty(productId)) {
                // The product id is passed on as "bookId"; with CLEAR_TOP, a book page already on
                // the back stack comes to the front and the screens above it are removed.
                startActivity(new Intent(this, ReadBookDetailsActivity.class).putExtra("bookId", productId)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            // Without a product id the finish button only closes this page.
            finish();
        }
    }
}
