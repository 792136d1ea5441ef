/*
 * Collects up to 140 characters of text and submits it either as general feedback or, when the
 * screen was started with a SHOP_ID extra, as a product evaluation. The TITLE extra sets the
 * header, with a default title otherwise. The button handler checks that the text is not empty and
 * picks the endpoint by whether PRODUCT_ID is set; both requests close the screen 100 ms after
 * they finish, failures included. A TextWatcher keeps a running character count and deletes the
 * character typed past maxNum.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.ToastUtil;
import com.thuongnh.zprogresshud.ZProgressHUD;

public class MyFeedbackActivity extends BaseActivity {
    private Button yj_btn;
    private TextView tv_zishuxianzhi;
    private EditText et_baoguiyijian;
    /**
     * Character limit enforced in afterTextChanged and shown in the counter text.
     */
    private int maxNum = 140;

    /**
     * Stays null unless the SHOP_ID extra passes the check in setHeader; its presence chooses the
     * product evaluation endpoint over general feedback.
     */
    private String PRODUCT_ID=null;
    private Intent intent;

    //加载提示框
    private ZProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_my_feedback);
        super.onCreate(savedInstanceState);

        progressHUD=new ZProgressHUD(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        intent=getIntent();
        if (CheckUtils.checkNullAndEmpty(intent.getStringExtra("SHOP_ID"))){
            PRODUCT_ID =  intent.getStringExtra("SHOP_ID");
        }
        if (CheckUtils.checkNullAndEmpty(intent.getStringExtra("TITLE"))){
            title.setText(intent.getStringExtra("TITLE"));
        }else{
            title.setText("意见反馈");
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        yj_btn = (Button) findViewById(R.id.yj_btn);
        yj_btn.setOnClickListener(this);
        tv_zishuxianzhi = (TextView) findViewById(R.id.tv_zishuxianzhi);
        et_baoguiyijian = (EditText) findViewById(R.id.et_baoguiyijian);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.yj_btn:
                //提交意见或评论，成功后返回到上级页面
                String edit = et_baoguiyijian.getText().toString().trim();
                // Empty or blank text only shows a toast and sends no request.
                if(CheckUtils.checkNullAndEmpty(edit)){
                    //请求接口显示
                    if (CheckUtils.checkNullAndEmpty(PRODUCT_ID)){
                        requestSubmitShopComment(edit);
                    }else{
                        requestSubmitYJFK(edit);
                    }

                }else{
                    Toast.makeText(this,"请输入您的意见后,再提交",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the trimmed text as content to the feedback endpoint; success shows a toast first, and
     * both outcomes close the screen after 100 ms.
     */
    private void requestSubmitYJFK(final String edit) {
        final OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/my/submitSug", new ITRequestResult<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccessful(LoginBean loginBean) {
                ToastUtil.makeText(MyFeedbackActivity.this,"已提交反馈");
                // The 100 ms delay lets the toast appear before finish closes the screen.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //限时通知消失后返回
                        finish();
                    }
                },100);
            }

            @Override
            public void onFailure(String msg) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },100);
            }

        }, LoginBean.class,new Param("content",edit));
    }

    /**
     * Sends the text with PRODUCT_ID under the orderId parameter. On success only a non-null body
     * shows the toast and closes the screen, so a null body leaves it open; a failure always
     * closes it.
     */
    private void requestSubmitShopComment(final String edit) {
        final OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/product/addProdEvaluation", new ITRequestResult<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccessful(LoginBean loginBean) {
                if (loginBean != null){
                    Log.e("请求","商品评价 接口："+"[success]："+ "http://www.bookmall.example/mall/product/addProdEvaluation"+"?content="+edit+"&productId="+PRODUCT_ID);
                    ToastUtil.makeText(MyFeedbackActivity.this,"已提交评论待审核");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //限时通知消失后返回
                            finish();
                            }
                        },100);
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("请求","商品评价 接口："+"[error]："+ "http://www.bookmall.example/mall/product/addProdEvaluation"+"?content="+edit+"&productId="+PRODUCT_ID);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },100);
            }

        }, LoginBean.class,new Param("content",edit),new Param("orderId",PRODUCT_ID));
    }

    /**
     * Used only to post the delayed finish calls on the main thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorMsg, String errorCode) {

    }

    @Override
    public void initListeners() {

        et_baoguiyijian.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text after the change so afterTextChanged can compare its length with
                // maxNum.
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter shows the current length over maxNum, for example "12 / 140".
                String countStr = s.length() + " / " + maxNum;
                tv_zishuxianzhi.setText(countStr);
                // The cursor range is read before trimming so the character just typed can be
                // located.
                selectionStart = et_baoguiyijian.getSelectionStart();
                selectionEnd = et_baoguiyijian.getSelectionEnd();
                if (wordNum.length() > maxNum) {
                    //删除多出的字符
                    s.delete(selectionStart - 1, selectionEnd);
                    int edtStart = selectionEnd;
                    et_baoguiyijian.setText(s);
                    et_baoguiyijian.setSelection(edtStart);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress indicator is released along with the activity.
        progressHUD=null;
    }
}
