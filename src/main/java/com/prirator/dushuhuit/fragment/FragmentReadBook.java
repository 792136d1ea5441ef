/*
 * Builds the book-club screen: a ViewPager of tab fragments filled from the tabList endpoint, with
 * a city label in the header. onCreateView binds views, then either reuses a saved city or starts
 * AMap location on a background thread, and requests the tab list. onViewCreated binds the pager,
 * the tab strip and the city selector. Every city source (the saved preference, the location
 * callback, the city picker result) is sent as a message to mHandler, which reloads the tabs and
 * sets the label. Tab responses are cached for a day and replayed when a request fails, and
 * setTabList rebuilds all pages while keeping the selected tab by name.
 */
package com.prirator.dushuhuit.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.prirator.dushuhuit.EBApplication;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookAdapter;
import com.prirator.dushuhuit.bean.book.ReadBookTabBean;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.personcenter.CityPickerActivity;
import com.prirator.dushuhuit.ui.personcenter.SearchReadBookActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.NetUtils;
import com.prirator.dushuhuit.util.SharedUtils;
import com.prirator.dushuhuit.util.ToastUtil;
import com.prirator.dushuhuit.view.VpSwipeRefreshLayout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentReadBook extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Public so that other code can toggle it; setAddressVivible tolerates it still being null
     * before the view is inflated.
     */
    public RelativeLayout check_address;
    private ReadBookAdapter adapter;
    public ViewPager mReadBook_Vp;
    private TabLayout mReadBook_Tab;
    private List<Fragment> fragmentList;
    private Bundle bundle;
    /**
     * Server tab list, replaced on every successful load; index 0 and 1 map to the fixed pages and
     * index 2 onward to FragmentReadBookThree pages.
     */
    private List<ReadBookTabBean.DataBean.TabBean> tabBeans;
    private VpSwipeRefreshLayout readBook_sw;
    /**
     * Disk cache that holds the last tab list under "readTabList", used when the network request
     * fails.
     */
    private ACache mCache;

    private ImageView mLl_back;

    /**
     * Depends on the context field, which onCreate sets; calling this before onCreate would
     * dereference null.
     */
    private EBApplication getEBApplication(){
        return ((EBApplication) context.getApplicationContext());
    }

    /**
     * Reads the network status held by the application object and also stores it in NET_STATUS.
     */
    private Integer checkNetStatus(){
        NET_STATUS = getEBApplication().getNET_STATUS();
        return NET_STATUS;
    }
    private Integer NET_STATUS;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here so that the location client, toasts and intents created in later callbacks
        // all use the hosting activity.
        context = getActivity();
        //初始化缓存
        mCache = ACache.get(getActivity().getApplicationContext());
        checkNetStatus();
    }

    //设置是否显示定位的图片
    public void setAddressVivible(boolean flag) {
        if (check_address == null)
            return;
        if (flag) {
            check_address.setVisibility(View.VISIBLE);
        } else {
            check_address.setVisibility(View.GONE);
        }
    }

//app签名
    /**
     * 获取当前应用的SHA1值
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_read_book, container, false);
        initUI();
        final SharedUtils sharedUtils = SharedUtils.getInstance(getActivity().getApplicationContext());
        // Locating is tried on mobile data, or on Wi-Fi only when location services are on;
        // otherwise one of the two toasts below explains why no city is shown.
        if (NetUtils.getNetWorkState(context) == NetUtils.NETWORK_MOBILE || (NetUtils.getNetWorkState(context) == NetUtils.NETWORK_WIFI && NetUtils.isLocationEnabled(context))) {
            //初始化定位
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A city saved by an earlier location fix skips locating entirely; "切换" is
                    // only the fallback value passed to getParam.
                    if (sharedUtils.contains(getActivity().getApplicationContext(),"city")){
                        String city = sharedUtils.getParam(getActivity().getApplicationContext(),"city","切换").toString();
                        Log.e("city",city);
                        GlobalFinalCode.CITY_POSITION = city;
                        Message msg = new Message();
                        msg.what = REQUEST_CURRENT_LOCATION_CITY;
                        msg.obj = city;
                        mHandler.sendMessage(msg);
                    }else {
                        initLocation();
                    }
                }
            }).start();
        } else if (NetUtils.getNetWorkState(context) == NetUtils.NETWORK_NONE) {
            ToastUtil.makeTextLong(context, "无法定位，请检查网络是否打开");
        } else if (!NetUtils.isLocationEnabled(context)) {
            ToastUtil.makeTextLong(context, "无法定位，请检查GPS定位是否打开");
        }
        
        // The tab request is sent whatever the outcome of the location branch, so pages load even
        // without a city.
        initData();
        return view;
    }

    private TextView mTv_title;
    private TextView mTv_position;
    private ImageView tv_share_img;
    private RelativeLayout mCheck_address;
    private EditText readBook_search_btn;

    private void initUI() {
        readBook_sw = (VpSwipeRefreshLayout) view.findViewById(R.id.readBook_sw);
        view.findViewById(R.id.tv_share).setVisibility(View.GONE);
        check_address = (RelativeLayout) view.findViewById(R.id.check_address);
        mTv_position = (TextView) view.findViewById(R.id.tv_position);
        //在切换成功和为获取省市信息之前的区别
        if (return_city!=null&&!"".equals(return_city))mTv_position.setText(return_city);
        readBook_search_btn = (EditText) view.findViewById(R.id.readBook_search_btn);
        readBook_search_btn.setOnClickListener(this);
        // A pull-to-refresh triggers a fresh tab request, and every request callback resets the
        // spinner.
        readBook_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                requestHttpInterface();
            }
        });
    }


    private void initData() {
        //请求网络数据,绑定数据
        requestHttpInterface();
        // Writes the app's signing fingerprint to the log on each view creation.
        Log.e("SHA1",sHA1(getActivity().getApplicationContext()));
    }



    /**
     * These fields stay null unless initLocation runs, which happens only when no saved city
     * exists.
     */
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    private String return_city = null;
    /**
     * Creates the listener and client, starts locating once with a default option object, then
     * applies the configured option and starts again. The configured option asks for a single
     * latest fix, a 20000 ms network timeout and no cached position.
     */
    private void initLocation() {
        mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // An error code of 0 is a successful fix; other codes are only logged, and the
                    // label then keeps its previous text.
                    if (amapLocation.getErrorCode() == 0) {
                        String current_location = amapLocation.getCity().toString();
                        Log.e("当前位置", current_location);
                        Log.e("current_location",current_location+"-"+current_location.length());
                        if (current_location!=null&&!"".equals(current_location)) {
                            // Drops the final character, e.g. a 3-character city name becomes its
                            // first 2 characters; the empty-string check above keeps substring
                            // from failing on length 0.
                            current_location = current_location.substring(0,current_location.length()-1);
                            //for replace 北京市 to 北京
                            GlobalFinalCode.CITY_POSITION = current_location;
                            Log.e("当前位置", GlobalFinalCode.CITY_POSITION);
                            //告诉服务器用户当前城市
                            requestInsertCurrentCity(current_location);
                        }
                        // Sent even when the city came back empty, so the handler still reloads
                        // the tabs.
                        Message msg = new Message();
                        msg.what = REQUEST_CURRENT_LOCATION_CITY;
                        msg.obj = current_location;
                        mHandler.sendMessage(msg);
                        // Saving the city means the next onCreateView takes the saved-city branch
                        // and does not locate again.
                        SharedUtils.setParam(getActivity().getApplicationContext(),"city",current_location);
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //给定位客户端对象设置定位参数
        if(null != mLocationClient){
            mLocationClient.setLocationOption(option);
            //停止定位
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        }

        //single mode vs serial
        mLocationOption.setOnceLocation(false);
        //single mode
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setHttpTimeOut(20000);
        //no cache
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        //start location
        mLocationClient.startLocation();
    }

    /**
     * Reports the located city to the server as a GET with mobileId=Android and area=<city>; the
     * response is ignored and only completion is logged.
     */
    private void requestInsertCurrentCity(final String current_location) {
        OkHttpUtil.getInstance().requestAsyncGetEnqueue("http://www.readclub.example/mall/bookClub/areaTraffic", new ITRequestResult<LoginBean>() {
            @Override
            public void onCompleted() {
                //请求完毕
                Log.e("传递当前位置", "http://www.readclub.example/mall/bookClub/areaTraffic" + "?mobileId=Android&area=" + current_location);
            }

            @Override
            public void onFailure(String msg) {
                //请求失败

            }

            @Override
            public void onSuccessful(LoginBean body) {
                //请求成功
            }
        }, LoginBean.class, new Param("mobileId", "Android"), new Param("area", current_location));
    }

    private String currentTab = "";
    /**
     * Single entry point for a new city: reloads the tab list and shows the city text. The city
     * text comes from msg.obj and must not be null.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                switch (msg.what) {
                    case REQUEST_CURRENT_LOCATION_CITY:
                        //请求网络数据,绑定数据
                        requestHttpInterface();
                        mTv_position.setText(msg.obj.toString());
                        break;
                }
            }
        }
    };

    private static final int REQUEST_CODE_PICK_CITY = 0;
    /**
     * Shares the value 0 with REQUEST_CODE_PICK_CITY; the handler switches on msg.what only, so
     * any message with what 0 is treated as a city update.
     */
    private static final int REQUEST_CURRENT_LOCATION_CITY = 0;
    private Context context;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views exist only after onCreateView has inflated the layout; setTabList needs
        // mReadBook_Vp and mReadBook_Tab to be bound here.
        mLl_back = (ImageView) view.findViewById(R.id.ll_back);
        mLl_back.setVisibility(View.GONE);
        tv_share_img = (ImageView) view.findViewById(R.id.tv_share_img);
        tv_share_img.setVisibility(View.GONE);
        mTv_title = (TextView) view.findViewById(R.id.tv_title);
        mTv_title.setText("读书会");
        mReadBook_Vp = (ViewPager) view.findViewById(R.id.readBook_Vp);
        mReadBook_Tab = (TabLayout) view.findViewById(R.id.readBook_Tab);
        //进入切换城市页面
        mCheck_address = (RelativeLayout) view.findViewById(R.id.check_address);
        mCheck_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.readBook_search_btn:
                //跳转搜索界面
                Intent searchIntent = new Intent(getActivity(), SearchReadBookActivity.class);
                // searchType 2 is passed to SearchReadBookActivity as an extra.
                searchIntent.putExtra("searchType",2);
                startActivity(searchIntent);
                break;
            case R.id.check_address:
                Intent i = new Intent(context, CityPickerActivity.class);
                // The picked city comes back through onActivityResult in the "picked_city" extra.
                startActivityForResult(i, REQUEST_CODE_PICK_CITY);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //定位城市结果
        if (null != data) {
            if (CheckUtils.checkNullAndEmpty(data.getStringExtra("picked_city"))) {
                Log.e("当前城市", CheckUtils.checkNullAndEmpty(data.getStringExtra("picked_city")) ? data.getStringExtra("picked_city") : "定位失败");
                Message msg = new Message();
                msg.what = REQUEST_CURRENT_LOCATION_CITY;
                msg.obj = CheckUtils.checkNullAndEmpty(data.getStringExtra("picked_city")) ? data.getStringExtra("picked_city") : "定位失败";
                mHandler.sendMessage(msg);
            } else {
                Toast.makeText(context, "定位失败,请检查是否开启定位!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the tab list with no query parameters. Success with a non-null tab list caches it
     * for 86400 seconds and rebuilds the pages. Failure replays the cached list if one exists.
     */
    private void requestHttpInterface() {
        OkHttpUtil instance = OkHttpUtil.getInstance();
        instance.setActivity(getActivity());
        instance.requestAsyncGetEnqueue("http://www.readclub.example/mall/bookClub/tabList", new ITRequestResult<ReadBookTabBean>() {
            @Override
            public void onCompleted() {
                readBook_sw.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                readBook_sw.setRefreshing(false);
                //判断是否缓存此元素
                if(mCache.getAsObject("readTabList")!=null){
                    ReadBookTabBean data = (ReadBookTabBean) mCache.getAsObject("readTabList");
                    setTabList(data);
                }else {
                    // Without a cache, this adapter is built from the current (possibly null)
                    // lists but is not set on the ViewPager.
                    adapter = new ReadBookAdapter(getFragmentManager(), tabBeans, fragmentList,context);
                }
            }
            @Override
            public void onSuccessful(ReadBookTabBean bean) {
                readBook_sw.setRefreshing(false);
                if (null != bean) {
                    if (null != bean.getData()) {
                        if (null != bean.getData().getTab()) {
                            Log.e("接口请求", "发现接口：" + "http://www.readclub.example/mall/bookClub/tabList");
                            //计算Cache
                            mCache.put("readTabList", bean, 86400);//一天
                            //重新设置tabs(新建)
                            setTabList(bean);
                        }
                    }
                }
            }
        }, ReadBookTabBean.class, null);
    }

    /**
     * Returns null until the first setTabList call.
     */
    public List<ReadBookTabBean.DataBean.TabBean> getTabList() {
        return tabBeans;
    }

    /**
     * Rebuilds every page from bean; bean.getData().getTab() must be non-null. The title of the
     * tab selected before the rebuild is saved first, so the same tab can be selected again after
     * the adapter is replaced.
     */
    private void setTabList(ReadBookTabBean bean) {
        if (mReadBook_Vp.getChildCount() > 0) {
            currentTab = mReadBook_Tab.getTabAt(mReadBook_Vp.getCurrentItem()).getText().toString();
        }
        fragmentList = new ArrayList<>();
        //固定的数据
        fragmentList.add(new FragmentReadBookOne());

        // Pages 0 and 1 are always FragmentReadBookOne and FragmentReadBookTwo, whatever the first
        // two server tabs contain.
        fragmentList.add(new FragmentReadBookTwo());
        //线上的接口返回数据
        tabBeans = bean.getData().getTab();
        //动态数据
        GlobalFinalCode.tabList = tabBeans;
        // With 5 server tabs, the loop adds three FragmentReadBookThree pages for indices 2, 3 and
        // 4, each given that tab's id under "currentName".
        if (tabBeans.size()>2) {
            for (int i = 2; i < tabBeans.size(); i++) {
                FragmentReadBookThree fragment = new FragmentReadBookThree();
                String tabId = tabBeans.get(i).getTabId();
                bundle = new Bundle();
                bundle.putString("currentName",tabId);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
        adapter = new ReadBookAdapter(getFragmentManager(), tabBeans, fragmentList,context);
        mReadBook_Vp.setAdapter(adapter);
        mReadBook_Tab.setupWithViewPager(mReadBook_Vp);


        //find current tab position
        int currentItem = 0;
        // Matches the saved title against server tab names; with no match, e.g. on the first load
        // when currentTab is "", page 0 is selected.
        for (int i = 0; i < tabBeans.size(); i++) {
            if (tabBeans.get(i).getTabName().equals(currentTab)) {
                currentItem = i;
                break;
            }
        }
        mReadBook_Vp.setCurrentItem(currentItem);
        mReadBook_Vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The city selector is shown only while page 1 is selected.
                if (position==1){
                    setAddressVivible(true);
                }else {
                    setAddressVivible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label from the shared city value, which both the saved-city path and the
        // location callback set.
        mTv_position.setText(GlobalFinalCode.CITY_POSITION);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates so that the listener does not fire after the fragment is destroyed.
        if (null != mLocationClient){
            //stop location
            mLocationClient.stopLocation();
        }
    }
}
