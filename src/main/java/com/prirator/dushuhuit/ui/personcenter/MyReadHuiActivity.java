/*
 * Shows a reading club's profile and its organiser above two tabs of the club's activities.
 * initData reads the chapterId and type extras, then requestHttpInterface fetches the profile
 * asynchronously and initVpData builds the tab pager. Both calls use type and CHAPTER_ID. The
 * request callback fills the title, logo, name and description views, using a placeholder drawable
 * or the text 暂无 when a field fails the check. A failed request shows a toast and closes the
 * screen.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookFenHuiActivityTVAdapter;
import com.prirator.dushuhuit.bean.my.MyReadHuiBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.fragment.FragmentChapterActivity;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的读书会
 */
public class MyReadHuiActivity extends BaseActivity {

    /**
     * Chooses the endpoint in requestHttpInterface and is also handed to both tab fragments. The
     * value 1 means a specific club identified by CHAPTER_ID; any other value means the current
     * user's own club.
     */
    public int type = 0;
    /**
     * Filled from the chapterId intent extra, which Intent.getStringExtra returns as null when
     * absent. It is sent as clubId only when type is 1, but both fragments always receive it.
     */
    private String CHAPTER_ID = "";
    private ImageView myReadHui_img, myReadHuiPerson_img;
    private TextView myReadHui_name, myReadHui_desc, myReadHuiPerson_name, myReadHuiPerson_desc;
    private TabLayout myReadHui_tab;
    private ViewPager myReadHui_vp;
    private List<String> tabStr;
    private List<Fragment> fragment;
    private ReadBookFenHuiActivityTVAdapter viewAdapter;
    private OkHttpUtil okHttpUtil;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_read_hui);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();

    }

    @Override
    public void initViews() {
        // initData depends on this client and the views found below, because it issues the request
        // and fills these views in the callback.
        okHttpUtil = new OkHttpUtil();
        okHttpUtil.setActivity(this);
        myReadHui_img = (ImageView)findViewById(R.id.myReadHui_img) ;
        myReadHuiPerson_img = (ImageView)findViewById(R.id.myReadHuiPerson_img) ;
        myReadHui_name = (TextView)findViewById(R.id.myReadHui_name) ;
        myReadHui_desc = (TextView)findViewById(R.id.myReadHui_desc) ;
        myReadHuiPerson_name = (TextView)findViewById(R.id.myReadHuiPerson_name) ;
        myReadHuiPerson_desc = (TextView)findViewById(R.id.myReadHuiPerson_desc) ;
        myReadHui_tab = (TabLayout)findViewById(R.id.myReadHui_tab) ;
        myReadHui_vp = (ViewPager)findViewById(R.id.myReadHui_vp) ;
    }

    /**
     * With type 1 this sends clubId=CHAPTER_ID to /my/readClubMsg. Any other type, including 0
     * when the extra was missing, sends an empty Param to /my/myReadClubMsg.
     */
    private void requestHttpInterface(){
        Param param =  new Param();
        String base = "";
        if(1==type){
             param =  new Param("clubId",CHAPTER_ID);
            base = "/my/readClubMsg";
        }else{
             base = "/my/myReadClubMsg";
        }
        // A final copy lets the anonymous callback include the chosen path in its log line.
        final String finalBase = base;
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookclub.example/mall" + base, new ITRequestResult<MyReadHuiBean>() {
            @Override
            public void onSuccessful(MyReadHuiBean t) {
                // A null body or null data leaves every view as laid out, and the user is shown
                // nothing.
                if(t!=null&&t.getData()!=null){
                    Log.e("请求",  "我的分会信息 接口[success]" + "http://www.bookclub.example/mall" + finalBase);
                    MyReadHuiBean.DataBean dataBean = t.getData();
                    // The header title takes the club name directly, without the 暂无 fallback that
                    // myReadHui_name gets below.
                    title.setText(dataBean.getClubName());
                    // Every image and text field follows the same rule. The server value is used
                    // when CheckUtils.checkNullAndEmpty passes; otherwise the load drawable or 暂无
                    // is shown.
                    if(CheckUtils.checkNullAndEmpty(dataBean.getClubLogo())){
                        new GlideImageLoader().displayImage(getApplicationContext(), dataBean.getClubLogo(), myReadHui_img);
                    } else {
                        new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, myReadHui_img);
                    }
                    if(CheckUtils.checkNullAndEmpty(dataBean.getClubName())){
                        myReadHui_name.setText(dataBean.getClubName());
                    }else{
                        myReadHui_name.setText("暂无");
                    }
                    if(CheckUtils.checkNullAndEmpty(dataBean.getDscr())){
                        myReadHui_desc.setText(dataBean.getDscr());
                    }else{
                        myReadHui_desc.setText("暂无");
                    }

                    if(CheckUtils.checkNullAndEmpty(dataBean.getUserLogo())){
                        new GlideImageLoader().displayImage(getApplicationContext(), dataBean.getUserLogo(), myReadHuiPerson_img);
                    } else {
                        new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, myReadHuiPerson_img);
                    }
                    if(CheckUtils.checkNullAndEmpty(dataBean.getUserName())){
                        myReadHuiPerson_name.setText(dataBean.getUserName());
                    }else{
                        myReadHuiPerson_name.setText("暂无");
                    }
                    if(CheckUtils.checkNullAndEmpty(dataBean.getUserDscr())){
                        myReadHuiPerson_desc.setText(dataBean.getUserDscr());
                    }else{
                        myReadHuiPerson_desc.setText("暂无");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(MyReadHuiActivity.this,"网络异常,请稍后重试!",Toast.LENGTH_SHORT).show();
                // The activity closes right after the toast, so the user goes back instead of
                // seeing an unfilled profile.
                finish();
            }

            @Override
            public void onCompleted() {

            }
        }, MyReadHuiBean.class, param);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Both extras must be read before the two calls below, which use type and CHAPTER_ID. A
        // missing type extra defaults to 0, which selects the user's own club.
        CHAPTER_ID = getIntent().getStringExtra("chapterId");
        type = getIntent().getIntExtra("type", 0);
        requestHttpInterface();
        initVpData();
    }

    /**
     * Titles and fragments are added in the same order, so index 0 is the upcoming-events tab and
     * index 1 is the review tab.
     */
    private void initVpData() {
        tabStr =  new ArrayList<>();
        tabStr.add("活动预告");
        tabStr.add("活动回顾");

        fragment = new ArrayList<>();
        for (int i = 0;i < 2;i ++){

            FragmentChapterActivity chapterFragment = new FragmentChapterActivity();
            Bundle bundle = new Bundle();
            // Tab 0 gets currentName "1" and video_type 1, and tab 1 gets currentName "0" and
            // video_type 2. Both also get type and chapterId, so they share the header request's
            // club context.
            if(i==0){
                bundle.putString("currentName", "1");
                bundle.putInt("type", type);
                bundle.putInt("video_type", 1);
            }else{
                bundle.putString("currentName", "0");
                bundle.putInt("type", type);
                bundle.putInt("video_type", 2);
            }

            bundle.putString("chapterId", CHAPTER_ID);
            chapterFragment.setArguments(bundle);
            fragment.add(chapterFragment);
        }


        // The adapter is attached to the pager before setupWithViewPager, so TabLayout can create
        // its tabs from the adapter's pages.
        viewAdapter =  new ReadBookFenHuiActivityTVAdapter(getFragmentManager(),tabStr,fragment,getApplicationContext());
        //设置每个tab的数据源
        myReadHui_vp.setAdapter(viewAdapter);
        //绑定   tab 和 viewpager
        myReadHui_tab.setupWithViewPager(myReadHui_vp);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
