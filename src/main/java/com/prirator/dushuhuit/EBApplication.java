/*
 * Sets up process-wide state at startup: onCreate registers sharing, analytics and push services,
 * copies the login flag and token from shared preferences into GlobalFinalCode, opens the greenDAO
 * database and installs a Picasso singleton backed by an OkHttp disk cache. The session, context
 * and instance are published through static fields, so their getters return null until onCreate
 * has reached the step that fills them. A static activity list, filled by addActivity and drained
 * by deleteActivity, lets other code finish screens it tracked. onTerminate releases the bridge
 * keeper and the shared toast.
 */
package com.prirator.dushuhuit;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.TestinDataConfig;

import com.prirator.dushuhuit.bean.db.DaoMaster;
import com.prirator.dushuhuit.bean.db.DaoSession;
import com.prirator.dushuhuit.bridge.BridgeFactory;
import com.prirator.dushuhuit.bridge.BridgeLifeCycleSetKeeper;
import com.prirator.dushuhuit.bridge.cache.localstorage.LocalFileStorageManager;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.util.SharedUtils;
import com.prirator.dushuhuit.util.ToastUtil;
import com.ixleria.klibrary.ui.android.library.ZLAndroidApplication;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EBApplication extends ZLAndroidApplication {

    /**
     * Static so DAO users reach it through getDaoSession without an instance; null until
     * setDatabase runs in onCreate.
     */
    private static DaoSession mDaoSession;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private SharedUtils sharedUtils;
    private static Context mContext;
    /**
     * Assigned in initData, so getsInstance returns null before onCreate gets there.
     */
    public static EBApplication ebApplication;
    private String channelID = "1";
    private String channelName = "dushuhui";

    /**
     * Starts as GlobalFinalCode.NET_NONE_STATUS_CODE and changes only through setNET_STATUS;
     * nothing in this class updates it.
     */
    public Integer getNET_STATUS() {
        return NET_STATUS;
    }

    /***
     * 初始化网络状态
     */
    public Integer NET_STATUS = GlobalFinalCode.NET_NONE_STATUS_CODE;


    public void setNET_STATUS(Integer NET_STATUS) {
        this.NET_STATUS = NET_STATUS;
    }

    /**
     * Shared across the process; addActivity does not check for duplicates, so an activity added
     * twice needs two removals to leave the list.
     */
    public static List<Activity> activitys = new ArrayList<>();
    public static String currentActivityName = "";

    public EBApplication() {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any SDK initialisation; reflection failures inside it are only printed, so
        // startup carries on either way.
        closeAndroidPDialog();
        //初始化
        UMShareAPI.get(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
                                "YOUR_UMENG_KEY");
        JPushInterface.init(this);

        //使用空的 VmPolicy，不检测 file:// Uri 暴露
        StrictMode.VmPolicy.Builder  vmBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmBuilder.build());
        vmBuilder.detectFileUriExposure();
        // Order matters: checkLogin and setDatabase run before initData, and mContext is stored
        // only after initData, so code run during initData that calls getContext still gets null.
        checkLogin();
        setDatabase();
        //初始化二维码
        ZXingLibrary.initDisplayOpinion(this);
        initData();
        //保存全局 Context
        mContext = getApplicationContext();
        sharedUtils = SharedUtils.getInstance(getApplicationContext());

    }
    /**
     * init测试工具
     */
    private void initDebug() {
        TestinDataApi.init(this, "YOUR_TESTIN_APP_KEY", new TestinDataConfig()
                .openShake(true)
                .collectCrash(true)
                .collectANR(true)
                .collectLogCat(false)
                .collectUserSteps(true));
    }

    /**
     * 关闭 Android P 隐藏 API 警告对话框
     */

    private void closeAndroidPDialog(){
        // Each reflective step has its own try, so a class or field missing on one Android version
        // does not skip the second block.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // The method is static, so invoke takes null as receiver and returns the current
            // ActivityThread, whose mHiddenApiWarningShown flag is then forced to true.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static EBApplication getsInstance(){return ebApplication;}

    /**
     * moutidex 的使用
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after super so classes in secondary dex files can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    /***
     * check登录状态
     */
    private void checkLogin() {
        //获取本地是否登录
        boolean contains = SharedUtils.contains(getApplicationContext(), "token");
        //输出登录状态
        Log.e("\u767b\u5f55\u72b6\u6001", contains+"");
        // Login counts as present whenever a token key exists, whatever its stored value.
        GlobalFinalCode.LOGIN_STATUS = contains;
    }
    /***
     * set数据库配置信息
     */
    private void setDatabase() {
        // 通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
        // 可能你已经注意到了，你并不需要去编写「CREATE TABLE」这样的 SQL 语句，因为 greenDAO 已经帮你做了。
        // 注意：默认的 DaoMaster.DevOpenHelper 会在数据库升级时，删除所有的表，意味着这将导致数据的丢失。
        // 所以，在正式的项目中，你还应该做一层封装，来实现数据库的安全升级。
        mHelper = new DaoMaster.DevOpenHelper(this, GlobalFinalCode.DB_PAY_BOOK,null);
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }


    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * 获取Context
     * @return
     */
    public static Context getContext() {
        return mContext;
    }

    private void initData() {
        //保存本身
        ebApplication = this;
        //当程序创建的时候初始化bridge factory
        BridgeFactory.init(this);
        //当程序创建的时候初始化内存回收机制
        BridgeLifeCycleSetKeeper.getInstance().initOnApplicationCreate(this);

        /**
         * 获取图片缓存路径，更换Picasso 为OKhttp 网络加载
         *
         */
        Picasso picasso = new Picasso.Builder(this).downloader(new OkHttpDownloader(new File(LocalFileStorageManager.getCacheImgFilePath(this)))).build();
        // Picasso accepts a singleton only once and throws if one is already set, so this must
        // stay a single call per process.
        Picasso.setSingletonInstance(picasso);
        if (SharedUtils.contains(getApplicationContext(), "token")) {
            // Without a stored token, the else branch sets "0" instead.
            GlobalFinalCode.LOGIN_TOKEN = SharedUtils.getParam(getApplicationContext(), "token", "token").toString();
        }else{
            GlobalFinalCode.LOGIN_TOKEN = "0";
        }

    }

    public boolean getRoom() {
        boolean hasNotchInOppo = false;
        // The match is case-sensitive: a manufacturer of "Oppo" or any other brand skips the
        // feature lookup and returns false.
        if (Build.MANUFACTURER.contains("OPPO")) {
            hasNotchInOppo = this.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
        return hasNotchInOppo;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases bridge references and the global toast after the framework's own teardown.
        onDestory();
    }

    private void onDestory() {
        //当程序退出的时候清空引用
        BridgeLifeCycleSetKeeper.getInstance().clearOnApplicationQuit();
        //退出的时候销毁全局的toast
        ToastUtil.destory();
    }
    //添加Activity以管理
    public void addActivity(Activity activity) {
        activitys.add(activity);
    }

    //删除Activity以及finish
    public void deleteActivity(Activity activity) {
        // A null activity is ignored; otherwise its first occurrence leaves the list before finish
        // is called.
        if (activity != null) {
            activitys.remove(activity);
            activity.finish();

        }
    }

}
