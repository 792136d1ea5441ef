/*
 * Hosts the app's main screen, a bottom bar of four tabs whose fragments are swapped by a
 * FragmentSwitchTool built in initData from the views found in initViews. On create it asks for
 * runtime permissions and opens the tab named by a "showPage" launch extra. If notifications are
 * off, 3.5 seconds later it offers to open app settings. While registered on EventBus it turns
 * WeiXin result objects for sharing, payment and order navigation into tab switches or reposted
 * events. It also stores network status on the application, drives JPush alias and tag calls, and
 * needs a second back press to exit.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.prirator.dushuhuit.EBApplication;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.my.WeiXin;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.fragment.FragmentFind;
import com.prirator.dushuhuit.fragment.FragmentHome;
import com.prirator.dushuhuit.fragment.FragmentMy;
import com.prirator.dushuhuit.fragment.FragmentReadBook;
import com.prirator.dushuhuit.fragment.FragmentSwitchTool;
import com.prirator.dushuhuit.ui.base.BaseFragmentActivity;
import com.prirator.dushuhuit.util.NetUtils;
import com.prirator.dushuhuit.util.NotificationsUtils;
import com.prirator.dushuhuit.util.PermissionHelper;
import com.prirator.dushuhuit.util.PermissionsUtils;
import com.tencent.bugly.Bugly;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseFragmentActivity {
    private LinearLayout ll_title;
    private ImageButton image;
    public FrameLayout main_frameLayout;
    //主页面的底部菜单
    private LinearLayout txt_main;// 主页
    private LinearLayout txt_clock;// 听
    private LinearLayout txt_search;//发现
    private LinearLayout txt_user;// 我的
    private PermissionHelper mPermissionHelper;
    /**
     * Holds the launch intent once checkRequestParam has run; the settings click handler builds
     * its own local intent instead.
     */
    private Intent intent;
    //再按一次退出程序
    private long firstTime = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Null until initData runs, so every tab switch in this class depends on initData having been
     * called first.
     */
    private FragmentSwitchTool tool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_activity);
        super.onCreate(savedInstanceState);
        //实例化Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //延时检查通知权限
        handler.postDelayed(new Runnable(){
            public void run() {
                boolean enabled = NotificationsUtils.isNotificationEnabled(HomeActivity.this.getApplicationContext());
                if (enabled){
                    Log.e(TAG, "onCreate: 通知权限 已开启");
                }else {
                    Log.e(TAG, "onCreate: 通知权限 未开启");
                    //初始化对话框布局
                    final View dialogView = LayoutInflater.from(EBApplication.getContext()).inflate(R.layout.common_reset_login, null);
                    dialogView.setBackgroundColor(Color.TRANSPARENT);
                    final AlertDialog dialog = new AlertDialog.Builder(HomeActivity.this).create();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    //显示对话框
                    dialog.show();
                    // The content view is set after show(), because AlertDialog builds its default
                    // layout when shown; set earlier it would be replaced, and the findViewById
                    // calls below need the custom views in place.
                    dialog.getWindow().setContentView(dialogView);
                    TextView testBook_tiShi = (TextView) dialog.getWindow().findViewById(R.id.readBook_tiShi);
                    testBook_tiShi.setText("您没有开启通知权限,是否打开");
                    //关闭对话框
                    dialog.getWindow().findViewById(R.id.read_book_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //关闭对话框
                            dialog.dismiss();
                        }
                    });
                    //确定：打开应用详情设置页
                    dialog.getWindow().findViewById(R.id.read_book_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            // Starts the settings screen in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // API 9 and up open the standard app details page for this package;
                            // API 8 and below use the older InstalledAppDetails screen with the
                            // package as an extra. Because 8 and 9 are adjacent, one branch always
                            // applies.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", HomeActivity.this.getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", HomeActivity.this.getPackageName());
                            }
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                }
            }
        }, 3500);
        //请求系统权限
        requestPermissions();
        //对应的activity请求参数打开对应的module
        checkRequestParam();
    }

    //对应的activity请求参数打开对应的module
    private void checkRequestParam(){
        intent = getIntent();
        // Without the extra the current tab stays as it is; values other than "1" to "4" are
        // ignored by showZhiDingPage.
        if(intent.getStringExtra("showPage") != null){//跳转到指定页面
            showZhiDingPage(intent.getStringExtra("showPage"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run several times in the activity's life, so registration is guarded to
        // avoid registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Home", "onResume");
    }

    /**
     * 处理其他操作的结果
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXin response) {
        // Dispatches by type: 1 is ignored, 2 logs a share result, 3 and 4 handle a successful
        // WeChat or Alipay payment, 5 and 6 open the "my" tab. Success means errCode 0 for type 3
        // and 8 for types 4, 5 and 6; any other code does nothing.
        Log.e("ansen", "收到eventbus请求 type:" + response.getType());
        if (response.getType() == 1) {
            //不处理
        } else if (response.getType() == 2) {
            //分享结果
            int errCode = response.getErrCode();
            // Only 0, -2 and -4 are logged; other share codes pass through silently.
            switch (errCode) {
                case 0:
                    Log.e("ansen", "微信分享成功.....");
                    break;
                case -2:
                    Log.e("ansen", "微信分享取消.....");
                    break;
                case -4:
                    Log.e("ansen", "微信分享被拒绝.....");
                    break;
            }
        } else if (response.getType() == 3) {
            //微信支付结果
            if (response.getErrCode() == 0) {//支付成功
                Log.e("ansen", "微信支付成功.....");
                //购买VIP,跳转到书籍
                if (GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION) {
                    Log.e("书籍详情 - 会员购买", "传递开始");
                    tool.changeTag(txt_main);
                    ll_title.setVisibility(View.GONE);
                    EventBus.getDefault().post(response.getCode());
                } else {
                    //跳转到指定页面
                    showZhiDingPage(response.getCode());
                }
            }
        } else if (response.getType() == 4) {
            //支付宝支付结果
            if (response.getErrCode() == 8) {//支付成功
                Log.e("支付宝", "支付宝支付成功......");
                //购买VIP,跳转到书籍
                if (GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION) {
                    Log.e("书籍详情 - 会员购买", "传递开始");
                    tool.changeTag(txt_main);
                    ll_title.setVisibility(View.GONE);
                    EventBus.getDefault().post(response.getCode());
                } else {
                    //跳转到指定页面
                    showZhiDingPage(response.getCode());
                }
            }
        } else if (response.getType() == 5) {
            int errCode = response.getErrCode();
            switch (errCode) {
                case 8:
                    //点击我的
                    tool.changeTag(txt_user);
                    ll_title.setVisibility(View.GONE);
                    break;
                default:
            }
        } else if (response.getType() == 6) {
            int errCode = response.getErrCode();
            switch (errCode) {
                case 8:
                    //点击我的
                    Log.e("我的", "订单详情");
                    tool.changeTag(txt_user);
                    ll_title.setVisibility(View.GONE);
                    // After switching to the "my" tab, the id is reposted so a subscriber there
                    // can open that order's details.
                    EventBus.getDefault().post(response.getId());
                    break;
                default:
            }
        }
    }

    /**
     * 跳转到指定页面
     */
    private void showZhiDingPage(String num) {
        // Maps "1" to "4" to the home, clock, search and user tabs, hiding the title bar each
        // time; other strings do nothing, and a null string makes the switch throw
        // NullPointerException.
        switch (num) {
            case "1":
                tool.changeTag(txt_main);
                ll_title.setVisibility(View.GONE);
                break;
            case "2":
                tool.changeTag(txt_clock);
                ll_title.setVisibility(View.GONE);
                break;
            case "3":
                tool.changeTag(txt_search);
                ll_title.setVisibility(View.GONE);
                break;
            case "4":
                tool.changeTag(txt_user);
                ll_title.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * call picks one JPush action: 1 sets the alias and tags, 2 deletes them and clears the tag
     * cache, 3 adds the tags, 4 queries tags, alias, bind state and registration ID; any other
     * value does nothing.
     */
    public void setBasicSetup(int call) {
        if (call == 1) { //登录成功之后，设置别名和标签，推送接收与不接收
            JPushInterface.setAlias(this, 0, "0x123"); //设置别名
            JPushInterface.setTags(this, 0, setUserTags());//设置Tag
        } else if (call == 2) { //注销登录之后，清空设置的别名与标签
            JPushInterface.deleteAlias(this, 0); //删除别名
            JPushInterface.deleteTags(this, 0, setUserTags()); //删除设置的标签
            JPushInterface.cleanTags(this, 0); //清除标签缓存
        } else if (call == 3) { // 设置追加Tag
            JPushInterface.addTags(this, 0, setUserTags());
        } else if (call == 4) { //获取Alias,Tag,标签绑定状态
            JPushInterface.getAllTags(this, 0);
            JPushInterface.getAlias(this, 0);
            JPushInterface.checkTagBindState(this, 0, "0x123");
            JPushInterface.getRegistrationID(this); //获取注册ID
        }
    }

    private static Set<String> setUserTags() {
        // Builds a new set of the same three tags on every call.
        Set<String> set = new HashSet<String>();
        set.add("0x123");
        set.add("0x124");
        set.add("0x125");
        return set;
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Runtime permission prompts exist only from API 23; below that permissions are granted at
        // install and nothing is asked.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            PermissionsUtils.getInstance().chekPermissions(HomeActivity.this, permissions, permissionsResult);
        }
    }

    /**
     * Callback for the permission check: a full grant does nothing, a refusal shows a warning
     * toast.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(HomeActivity.this, "您有未允许权限,默写功能可能失效!!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionsUtils so the check started in
        // requestPermissions can complete and reach permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(HomeActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        // Each known network type is logged and stored on the application as the matching
        // GlobalFinalCode status; any other value leaves the stored status unchanged.
        switch (netMobile) {
            case NetUtils.NETWORK_NONE://网络异常
                Log.e("网络状态：", "网络异常，请确定您的网络是否打开!");
                getEbApplication().setNET_STATUS(GlobalFinalCode.NET_NONE_STATUS_CODE);
                break;
            case NetUtils.NETWORK_MOBILE://移动网络
                Log.e("网络状态：", "网络已连接，当前网络状态为2G/3G/4G状态!");
                getEbApplication().setNET_STATUS(GlobalFinalCode.NET_MOVE_STATUS_CODE);
                break;
            case NetUtils.NETWORK_WIFI://WIFI状态
                Log.e("网络状态：", "网络已连接，当前网络状态为WIFI状态!");
                getEbApplication().setNET_STATUS(GlobalFinalCode.NET_WIFI_STATUS_CODE);
                break;
        }
    }

    /**
     * 获取 Application
     *
     * @return
     */
    private EBApplication getEbApplication() {
        // Throws ClassCastException if the application object is not an EBApplication.
        return (EBApplication) getApplicationContext();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error, String type) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initViews() {
        // Only looks up views; initData and every tab switch use these fields, so they must be set
        // first.
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        image = (ImageButton) findViewById(R.id.image);
        txt_main = (LinearLayout) findViewById(R.id.txt_main);
        txt_clock = (LinearLayout) findViewById(R.id.txt_clock);
        txt_search = (LinearLayout) findViewById(R.id.txt_search);
        txt_user = (LinearLayout) findViewById(R.id.txt_user);
        main_frameLayout = (FrameLayout) findViewById(R.id.main_fragment_container);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Tabs are registered as clickable, as selected-style targets and with fragment classes,
        // all in the same order: home, read book, find, my.
        tool = new FragmentSwitchTool(getSupportFragmentManager(), R.id.main_fragment_container);
        /*
         * 设置手动切换视图可点击
         */
        tool.setClickableViews(txt_main, txt_clock, txt_search, txt_user);
        /**
         * 设置选择过后的样式需要的控件集合
         */
        tool.addSelectedViews(txt_main)
                .addSelectedViews(txt_clock)
                .addSelectedViews(txt_search)
                .addSelectedViews(txt_user);
        tool.setFragments(FragmentHome.class, FragmentReadBook.class,
                FragmentFind.class, FragmentMy.class);
        try {
            // Opens the home tab first; exceptions are caught so the title bar is still hidden
            // below.
            tool.changeTag(txt_main);
        } catch (Exception e) {
        }
        ll_title.setVisibility(View.GONE);
    }

    private void full(boolean enable) {
        // false hides the status bar and lets the window lay out past screen limits; true clears
        // both flags again.
        if (!enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("首页");
    }

    @Override
    public void onBackPressed() {
        // Example: first press at 10000 ms gives 10000 - 0 > 2000, so the toast shows and
        // firstTime becomes 10000; a press at 11500 gives 1500, so the activity finishes. A gap of
        // exactly 2000 also finishes.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending notification check and unregisters before base teardown, so no delayed
        // callback or event reaches a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
