/*
 * Runs a login screen that accepts either a phone number with an SMS code or a WeChat
 * authorization through the Umeng social SDK. Tapping the code button checks the number, starts a
 * 60-second TimeCount that locks the button, stores the number in REQUEST_PHONE and posts a
 * send-code request. Tapping login posts the phone and code to the login endpoint. On success,
 * both the SMS path and the WeChat path save the server token through SharedUtils and copy it into
 * GlobalFinalCode.LOGIN_TOKEN. They also set IS_VIP from the user level, set LOGIN_STATUS and
 * finish the activity. A WeChat account that the server answers with code "-1" is sent to
 * ActivityBindPhone with its profile fields instead.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.bean.login.LoginUserBean;
import com.prirator.dushuhuit.biz.personcenter.IUserLoginView;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.constant.Event;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.KKDialog;
import com.prirator.dushuhuit.util.SharedUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Acts as the IUserLoginView, but of its callbacks only onError does anything: it shows the
 * message as a toast and ignores the code.
 */
public class LoginActivity extends BaseActivity implements IUserLoginView {

    /**
     * 登陆按钮
     */
    private Button login_btn;
    /**
     * 请求验证码按钮
     */
    private TextView login_request_code;
    /**
     * Phone input; its focus listener recolors login_phone_line so the underline marks the active
     * field.
     */
    private EditText login_phone;
    private View login_phone_line;
    private EditText login_code;
    private View login_code_line;

    /**
     * Tapping this layout starts the WeChat platform-info request whose result is handled by
     * umAuthListener.
     */
    private RelativeLayout login_wechat;

    /**
     * 用户所输手机号码
     */
    private String REQUEST_PHONE;

    /**
     * 请求时的发送类型：如“1”为登录业务时的请求类型
     */
    private final String REQUEST_TYPE = "1";

    /**
     * 60s 倒计时类
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up every view except login_btn, which initListeners fetches itself just before
     * attaching the click listener.
     */
    @Override
    public void initViews() {
        login_request_code = (TextView) findViewById(R.id.login_request_code);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_phone_line = findViewById(R.id.login_phone_line);
        login_code = (EditText) findViewById(R.id.login_code);
        login_code_line = findViewById(R.id.login_code_line);
        login_wechat = (RelativeLayout) findViewById(R.id.login_wechat);
    }

    @Override
    public void initData() {

    }

    /**
     * Routes the code button, the login button and the WeChat layout to this activity's onClick.
     * It also gives both input fields focus listeners that switch their underline between graySel
     * when focused and gray otherwise.
     */
    @Override
    public void initListeners() {
        login_request_code.setOnClickListener(this);
        login_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    login_phone_line.setBackgroundColor(getResources()
                            .getColor(R.color.graySel));
                } else {
                    login_phone_line.setBackgroundColor(getResources().getColor(
                            R.color.gray));
                }
            }
        });
        login_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    login_code_line.setBackgroundColor(getResources().getColor(
                            R.color.graySel));
                } else {
                    login_code_line.setBackgroundColor(getResources().getColor(
                            R.color.gray));
                }
            }
        });
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);

        login_wechat.setOnClickListener(this);
    }

    /**
     * Runs the base header setup, then puts the login caption into the inherited title view.
     */
    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("登录");
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, String code) {
        showToast(msg);
    }

    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void clearEditContent() {

    }

    /**
     * Forwards every event to the base handler first; only IMAGE_LOADER_SUCCESS gets extra
     * handling, through clearEditContent.
     */
    @Override
    public void onEventMainThread(Event event) {
        super.onEventMainThread(event);
        switch (event) {
            case IMAGE_LOADER_SUCCESS:
                clearEditContent();
                break;
            default:
                break;
        }
    }

    /**
     * Lets the base class see the click, then handles the three clickable views; any validation
     * failure ends in a toast and sends no request.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_request_code:
                // Empty input and an invalid number get different toasts. A number passes only if
                // it matches isChinaPhoneLegal and is 11 characters long: 13812345678 passes,
                // while 1381234567 is one digit short and fails.
                if (login_phone.getText() != null
                        && !"".equals(login_phone.getText().toString())) {
                    if (isChinaPhoneLegal(login_phone.getText().toString())
                            && login_phone.getText().toString().length() == 11) {

                        /**
                         * 点击请求验证码之后开始计时
                         */
                        time = new TimeCount(60000, 1000);
                        // Each tap starts a new 60 s timer that ticks every 1 s. onTick keeps the
                        // button unclickable and shows the seconds left, and onFinish makes it
                        // clickable again.
                        time.start();

                        // REQUEST_PHONE must be set before requestCode runs, because that method
                        // sends it as the phone parameter and repeats it in the success toast.
                        REQUEST_PHONE = login_phone.getText().toString().trim();

                        /**
                         * 此处开始向服务器请求验证码
                         */
                        requestCode();

                        // Moves focus to the code field so the SMS code can be typed next; through
                        // the focus listeners this also swaps both underline colors.
                        login_code.requestFocus();
                    } else {
                        Toast.makeText(this, "请输入正确的手机号!",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "请输入您的手机号!", Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            case R.id.login_btn:
                // This path checks only that both fields are non-empty; the phone format is not
                // checked again, so any non-empty pair goes to requestLogin.
                String phone = login_phone.getText().toString().trim();
                String code = login_code.getText().toString().trim();
                if (phone == null || phone.equals("")) {
                    Toast.makeText(this, "请输入您的手机号!", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (code == null || code.equals("")) {
                    Toast.makeText(this, "请输入您的验证码!", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }

                requestLogin(phone, code);

                break;

            case R.id.login_wechat:
                // Asks Umeng for the WeChat profile. The answer arrives in umAuthListener only
                // because onActivityResult forwards results to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;

            default:
                break;
        }
    }

    /**
     * Receives the WeChat authorization result. Only onComplete continues the login, by asking the
     * server whether a member already exists for the WeChat uid.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("失败", "微信授权开始的回调");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // Reads uid, name, gender and iconurl from the profile map; the bind page below
            // receives the same four values.
            Log.e("Uid", map.get("uid"));
            Log.e("UName", map.get("name"));
            Log.e("UGender", map.get("gender"));
            Log.e("UIconUrl", map.get("iconurl"));

            OkHttpUtil instance = OkHttpUtil.getInstance();
            instance.setActivity(LoginActivity.this);
            // Sends a GET with the uid as the wxId parameter and parses the reply into
            // LoginUserBean.
            instance.requestAsyncGetEnqueue("https://www.mall-server.example/mall/memberUserInfo/isHaveUser", new ITRequestResult<LoginUserBean>() {
                        @Override
                        public void onSuccessful(LoginUserBean response) {

                            // A reply is usable if it carries data, or if its code is "-1" even
                            // without data; anything else, including a null reply, counts as a
                            // failed login.
                            if (response != null && (response.getData() != null || "-1".equals(response.getCode()))) {

                                // Any code other than "-1" reaching this point arrives with data,
                                // so the user and token are read from it.
                                if (!response.getCode().equals("-1")) {

                                    LoginUserBean.User user = response.getData().getUser();

                                    SharedUtils.getInstance(getApplicationContext());
                                    SharedUtils.setParam(getApplicationContext(), "token",
                                            response.getData().getLOGINTOKEN());

                                    // Stores userLogo as null when the reply has no user object.
                                    SharedUtils.setParam(getApplicationContext(), "userLogo", user == null ? null : user.getUserLogo());
                                    // Reads the token back from storage instead of taking it from
                                    // the reply, passing "token" as the fallback value.
                                    String token = SharedUtils
                                            .getParam(getApplicationContext(), "token",
                                                    "token").toString();

                                    // IS_VIP changes only for level "0" (false) or "1" (true); a
                                    // missing user or any other level leaves the earlier value in
                                    // place.
                                    if (user != null) {
                                        if ("0".equals(user.getUserLevel())) {
                                            GlobalFinalCode.IS_VIP = false;
                                        } else if ("1".equals(user.getUserLevel())) {
                                            GlobalFinalCode.IS_VIP = true;
                                        }
                                    }

                                    GlobalFinalCode.LOGIN_TOKEN = token;

                                    GlobalFinalCode.hideKeyboard(LoginActivity.this);

                                    Log.e("登录成功", "进入主页面");

                                    GlobalFinalCode.LOGIN_STATUS = true;

                                    // Closing the activity returns to whichever screen opened the
                                    // login.
                                    finish();

                                } else {

                                    // 该微信账号尚未绑定手机号，进入绑定页面
                                    Intent intent = new Intent(LoginActivity.this, ActivityBindPhone.class);

                                    // Hands the WeChat profile to ActivityBindPhone under the
                                    // extras UId, UName, UGender and UIconUrl.
                                    intent.putExtra("UId", map.get("uid"));

                                    intent.putExtra("UName", map.get("name"));

                                    intent.putExtra("UGender", map.get("gender"));

                                    intent.putExtra("UIconUrl", map.get("iconurl"));

                                    // LoginActivity is not finished on this branch, so it stays
                                    // beneath the bind page.
                                    startActivity(intent);

                                }

                            } else {
                                // A failed login clears LOGIN_STATUS and shows a retry toast.
                                GlobalFinalCode.LOGIN_STATUS = false;
                                Toast.makeText(LoginActivity.this, "登录失败,请稍后重试!",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // A failed request is only logged; the user sees no message.
                            Log.e("失败", "微信登录失败");
                        }

                        @Override
                        public void onCompleted() {
                            Log.e("结束", "微信登录结束");
                        }
                    },
                    LoginUserBean.class, new Param("wxId", map.get("uid")));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.e("onCancel", "onCancel");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Any Umeng error is reported to the user as WeChat not being installed, whatever the
            // throwable says.
            Log.e("onError", throwable.getMessage());
            Toast.makeText(LoginActivity.this, "您未安装微信", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 正则判断是否是手机号的方法
     */
    public static boolean isChinaPhoneLegal(String str)
            throws PatternSyntaxException {
        // Accepts 11-digit numbers. The first three digits must be 130–139, 15x except 154, 166,
        // 170–178, 180–189, 198–199, 145 or 147, and exactly eight digits must follow. For
        // example, 15412345678 fails on its 154 prefix.
        String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        // Compiles the pattern again on every call.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 自定义Class 需继承自CountDownTimer 表示从totalTime(毫秒) 倒计时到0 的过程, 每隔intervalTime 会回调一次onTick函数 ; 如果倒计时结束会回调onFinish()
     * <p/>
     * 本实例中,倒计时时间60s , 每隔1s 收到一次回调 onTick(), 倒计时结束回调 onFinish()
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and switches its caption to the resend prompt.
            login_request_code.setClickable(true);
            login_request_code.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs once per interval. Integer division shows whole seconds, so 59400 ms left
            // displays as 59s.
            login_request_code.setClickable(false);
            login_request_code.setText((millisUntilFinished / 1000) + "s后可重新发送");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's authorization flow needs this forwarding; without it the WeChat result never
        // reaches umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求服务器发送验证码至用户手机
     */
    private void requestCode() {
        // Posts REQUEST_TYPE as type and REQUEST_PHONE as phone. On success a toast shows the
        // number, and on failure a toast asks the user to retry. The countdown started in onClick
        // keeps running either way.
        OkHttpUtil instance = OkHttpUtil.getInstance();
        instance.setActivity(this);
        instance.requestAsyncPost("https://www.mall-server.example/mall/memberUserInfo/sendMessage",
                new ITRequestResult<LoginBean>() {
                    @Override
                    public void onSuccessful(LoginBean response) {
                        Toast.makeText(LoginActivity.this, "验证码已发送至：【"
                                        + REQUEST_PHONE + "】的手机,请注意查收!",
                                Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(LoginActivity.this, "服务器繁忙,请稍后重试!",
                                Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCompleted() {
                    }
                }, LoginBean.class, new Param("type", REQUEST_TYPE),
                new Param("phone", REQUEST_PHONE));
    }

    /**
     * 请求登陆
     */
    private void requestLogin(String phone, String code) {
        OkHttpUtil instance = OkHttpUtil.getInstance();
        instance.setActivity(this);
        // Posts phone and checkCode, with wxId, userLogo, sex and nickName sent as empty strings.
        instance.requestAsyncPost("https://www.mall-server.example/mall/memberUserInfo/loginUser",
                new ITRequestResult<LoginUserBean>() {
                    @Override
                    public void onSuccessful(LoginUserBean response) {

                        if (response != null && response.getData() != null) {

                            // Code "-5" is only checked when data is present. It shows a blacklist
                            // warning and returns before anything is stored or the activity
                            // closes.
                            if ("-5".equals(response.getCode())) {

                                new KKDialog(LoginActivity.this, "您已被拉入黑名单,详情请联系客服", true, "警告").showDialog(new KKDialog.OkListener() {

                                    @Override
                                    public void onOK() {
                                    }
                                });

                                return;
                            }

                            LoginUserBean.User user = response.getData().getUser();

                            SharedUtils.getInstance(getApplicationContext());
                            // Unlike the WeChat path, this path stores the whole user object
                            // through putObjectToShare and does not store userLogo separately.
                            SharedUtils.putObjectToShare(user);
                            SharedUtils.setParam(getApplicationContext(), "token",
                                    response.getData().getLOGINTOKEN());
                            String token = SharedUtils
                                    .getParam(getApplicationContext(), "token",
                                            "token").toString();

                            if (user != null) {
                                if ("0".equals(user.getUserLevel())) {
                                    GlobalFinalCode.IS_VIP = false;
                                } else if ("1".equals(user.getUserLevel())) {
                                    GlobalFinalCode.IS_VIP = true;
                                }
                            }

                            GlobalFinalCode.LOGIN_TOKEN = token;

                            GlobalFinalCode.hideKeyboard(LoginActivity.this);

                            Log.e("登录成功", "进入主页面");

                            GlobalFinalCode.LOGIN_STATUS = true;

                            finish();

                            // Clearing the inputs after finish() still reaches the live views,
                            // because finish only schedules the activity's destruction.
                            login_phone.setText("");
                            login_code.setText("");
                        } else {
                            GlobalFinalCode.LOGIN_STATUS = false;
                            Toast.makeText(LoginActivity.this, "登录失败,请稍后重试!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Any request failure is shown as a wrong phone number or code, and
                        // LOGIN_STATUS is cleared.
                        GlobalFinalCode.LOGIN_STATUS = false;
                        GlobalFinalCode.NiceToast(getApplicationContext(), "手机号或验证码错误,请重新输入");
                    }

                    @Override
                    public void onCompleted() {
                        Log.e("onCompleted", "onCompleted");
                    }
                }, LoginUserBean.class, new Param("phone", phone),
                new Param("checkCode", code), new Param("wxId", ""), new Param("userLogo", ""), new Param("sex", ""), new Param("nickName", ""));
    }
}
