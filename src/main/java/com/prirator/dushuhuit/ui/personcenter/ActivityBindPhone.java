/*
 * Binds a phone number to a profile passed in by the launching screen. The user asks for an SMS
 * code, which starts a 60-second countdown on the request button and posts the phone and a type,
 * and then submits phone and code. The login request also carries the profile extras. On success
 * the user object and token are stored through SharedUtils, the global login, token and VIP flags
 * in GlobalFinalCode are set, and HomeActivity replaces this screen.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.bean.login.LoginUserBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.KKDialog;
import com.prirator.dushuhuit.util.SharedUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 绑定手机号
 */
public class ActivityBindPhone extends BaseActivity implements View.OnClickListener {

    private EditText login_phone, login_code;    // 电话号码 验证码
    private TextView login_request_code, login_sm;  // 获取验证码 扫描二维码
    private Button login_btn;   // 验证登录

    /**
     * Sent as the "type" param of the SMS code request.
     */
    private int REQUEST_TYPE = 1;   // 请求类型
    /**
     * Captured when a code is requested and used in that request and its success toast. Login
     * instead reads the field text again at submit time.
     */
    private String REQUEST_PHONE;   // 请求手机号

    private Intent intent;
    /**
     * Read from the launching intent and sent with the login as wxId, nickName, sex and userLogo.
     */
    private String UId, UName, UGender, UIconUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_code = (EditText) findViewById(R.id.login_code);
        login_request_code = (TextView) findViewById(R.id.login_request_code);
        login_sm = (TextView) findViewById(R.id.login_sm);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        login_sm.setOnClickListener(this);
        login_request_code.setOnClickListener(this);
        // Reads the extras once views and listeners are set, before any request can use them.
        checkRequestParam();
    }

    private void checkRequestParam() {
        intent = getIntent();
        UId = intent.getStringExtra("UId");
        UName = intent.getStringExtra("UName");
        UGender = intent.getStringExtra("UGender");
        UIconUrl = intent.getStringExtra("UIconUrl");


    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_request_code:
                // 获取验证码
                if (null == login_phone.getText() || "".equals(login_phone.getText().toString())) {
                    Toast.makeText(this, "请输入您的手机号!", Toast.LENGTH_SHORT).show();
                } else {
                    // The timer starts before the request is sent, so the countdown runs even if
                    // sending fails. Focus then moves to the code field.
                    if (isChinaPhoneLegal(login_phone.getText().toString()) && login_phone.getText().toString().length() == 11) {
                        time = new TimeCount(60000, 1000);
                        time.start();   //开始计时
                        REQUEST_PHONE = login_phone.getText().toString().trim();
                        requestCode();
                        login_code.requestFocus();
                    } else {
                        Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.login_btn:
                // 提交验证码方法
                String phone = login_phone.getText().toString().trim();
                String code = login_code.getText().toString().trim();
                // Submit only checks that the phone and the code are non-empty; the phone format
                // is not checked again here.
                if (null == phone || phone.equals("")) {
                    Toast.makeText(this, "请输入您的手机号!", Toast.LENGTH_SHORT).show();
                } else {
                    if (null == code || code.equals("")) {
                        Toast.makeText(this, "请输入您的验证码!", Toast.LENGTH_SHORT).show();
                    } else {
                        requestLogin(phone, code);
                    }
                }
                break;
        }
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
    public void onError(String code, String error) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("绑定手机号");
    }


    /**
     * 验证手机号格式
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Requires a three-character prefix, then exactly 8 digits. Allowed prefixes are 13 plus
        // any digit, 15 plus any character but 4, 166, 170 to 178, 18 plus any digit, 198, 199,
        // 147 and 145. An 11-digit string starting 138 matches; one starting 154 does not.
        String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 启动一个倒计时的线程
     */
    TimeCount time;

    /**
     * Each tick disables the request button and shows the whole seconds left. onFinish makes it
     * clickable again with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture表示总时长,countDownInterval表示间隔
        }

        @Override
        public void onFinish() {
            login_request_code.setClickable(true);    //计时完毕时触发
            login_request_code.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            login_request_code.setClickable(false);
            // Integer division drops the fraction, so 59999 ms shows as "59s后可重新发送".
            login_request_code.setText(millisUntilFinished / 1000 + "s后可重新发送");     //防止重复点击
        }
    }

    /**
     * 请求 验证码
     * <p/>
     * 接口地址：/mall/memberUserInfo/sendMessage
     * 传入参数:phone 手机号  type类型
     */
    private void requestCode() {

        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        // Success only shows a toast; the response body is not inspected.
        okHttpUtil.requestAsyncPost("https://www.bookmall.example/mall/memberUserInfo/sendMessage", new ITRequestResult<LoginBean>() {
                    @Override
                    public void onSuccessful(LoginBean tData) {
                        Toast.makeText(ActivityBindPhone.this, "验证码已发送至：【" + REQUEST_PHONE + "】的手机,请注意查收!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String error) {
                        GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, LoginBean.class,
                new Param("type", REQUEST_TYPE),
                new Param("phone", REQUEST_PHONE));
    }

    /**
     * 请求登录
     * <p/>
     * 接口地址：/mall/memberUserInfo/loginUser
     * 传入参数：phone:手机  checkCode：验证码
     * 返回参数：用户基本信息
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void requestLogin(String phone, String code) {

        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);

        okHttpUtil.requestAsyncPost("https://www.bookmall.example/mall/memberUserInfo/loginUser", new ITRequestResult<LoginUserBean>() {
                    @Override
                    public void onSuccessful(LoginUserBean tData) {
                        // Code "-5" shows a blacklist dialog and stops here, so nothing is stored
                        // and the screen stays open.
                        if ("-5".equals(tData.getCode())) {
                            new KKDialog(ActivityBindPhone.this, "您已被拉入黑名单,详情请联系客服", true, "警告").showDialog(null);
                            return;
                        }
                        LoginUserBean.User user = tData.getData().getUser();
                        // SharedUtils 存储全局变量
                        SharedUtils.getInstance(getApplicationContext());
                        SharedUtils.putObjectToShare(user);
                        SharedUtils.setParam(getApplicationContext(), "token", tData.getData().getLOGINTOKEN());

                        // 拿Token
                        Object token = SharedUtils.getParam(getApplicationContext(), "token", "token");

                        if (null != user) {
                            // userLevel "0" clears IS_VIP and "1" sets it; any other value, or a
                            // null user, leaves the flag as it was.
                            if ("0".equals(user.getUserLevel())) {
                                GlobalFinalCode.IS_VIP = false;
                            } else if ("1".equals(user.getUserLevel())) {
                                GlobalFinalCode.IS_VIP = true;
                            }
                        }


                        GlobalFinalCode.LOGIN_TOKEN = token.toString();

                        GlobalFinalCode.hideKeyboard(ActivityBindPhone.this);
                        // 跳转至HomeActivity
                        Intent intent = new Intent(ActivityBindPhone.this, HomeActivity.class);
                        Log.e("登录成功", "进入主页面");
                        // The login flag is set before HomeActivity starts, and finish removes
                        // this screen from the back stack.
                        GlobalFinalCode.LOGIN_STATUS = true;
                        startActivity(intent);
                        finish();
                        login_phone.setText("");
                        login_code.setText("");

                    }

                    @Override
                    public void onFailure(String error) {
                        // Every failure shows the same wrong-phone-or-code message, whatever the
                        // cause.
                        GlobalFinalCode.NiceToast(getApplicationContext(), "手机号或验证码错误,请重新输入");
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("onCompleted", "onCompleted");
                    }
                }, LoginUserBean.class,
                new Param("phone", phone),
                new Param("checkCode", code),
                new Param("wxId", UId),
                new Param("userLogo", UIconUrl),
                new Param("sex", UGender),
                new Param("nickName", UName));


    }

}
