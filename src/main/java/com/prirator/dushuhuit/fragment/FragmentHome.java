/*
 * Builds the home screen of a book store inside a support Fragment: a picture banner, a flash-sale
 * block with live countdowns, a grid of up to nine recommended books, up to four new books, up to
 * eight free-share books, up to eight categories and, for a logged-in user, the first three books
 * of their shelf. Three requests through OkHttpUtil.requestAsyncGetEnqueue feed it. The banner
 * list is handed to mHandler as message 1, the home payload is copied into list fields and drawn
 * by setHomeContent, and the shelf list is stored in data and drawn by setHomeBookShelf. Each
 * successful response is also written to ACache, and a failed request replays the cached copy or
 * hides the affected sections. onViewCreated binds every view before any callback writes to it;
 * onResume and pull-to-refresh then reload, and the single onClick method reads the list fields by
 * slot index to pick what to open.
 */
package com.prirator.dushuhuit.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.FragmentHomeBannerBean;
import com.prirator.dushuhuit.bean.home.FragmentHomeBean;
import com.prirator.dushuhuit.bean.my.MyBookShelfBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.personcenter.ActivityFindWebView;
import com.prirator.dushuhuit.ui.personcenter.HomeMyBookActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyHotActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyMoreActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyShareActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.ui.personcenter.SearchReadBookActivity;
import com.prirator.dushuhuit.ui.personcenter.XianshiMoreActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance is the click listener for every tappable view, so onClick tells slots apart only by
 * view id. A slot's fixed position maps to the same index in the list field that last filled it;
 * for example the fifth recommended tile reads fragmentHomeBeans.get(4) and the second category
 * tile reads fragmentHomeProductCat.get(1).
 */
public class FragmentHome extends Fragment implements View.OnClickListener {

    /**
     * Configured from scratch each time mHandler receives message 1 with a new image list.
     * Autoplay is stopped in onPause and restarted in onResume, so the carousel does not advance
     * while the fragment is not in the foreground.
     */
    private Banner mPicsViewpager;//轮播图
    /**
     * Section header links. onClick sends tv_home_my_new and tv_home_hot to the same
     * HomeMyHotActivity with different request paths, while tv_home_my_book, tv_home_my_more,
     * bt_home_my_share, tv_xianshi_more and rl_search each open their own screen.
     */
    private TextView tv_home_my_book;//最新上架
    private TextView tv_home_hot;//热门推荐
    private Button bt_home_my_share;//免费分享
    private TextView tv_home_my_new;//新书首发
    private TextView tv_home_my_more;//更多分类
    private TextView rl_search;//搜索
    /**
     * These four lists, fragmentHomeBeans and freeReceive hold the last home payload that was
     * applied, whether it came from the network or from the cache. onClick reads them by index, so
     * they are always replaced in the same callback that redraws the screen and stay in step with
     * what is shown.
     */
    private List<FragmentHomeBean.NewbookBean> fragmentHomeNewBookBeans;//新书发地
    private List<FragmentHomeBean.ProductCatBean> fragmentHomeProductCat;//优品分类
    private List<FragmentHomeBean.SpecialPriceBean> fragmentHomeSpecialPrice;//特价
    private List<FragmentHomeBean.BookshelfBean> fragmentHomeBookShelf;//登陆用户的书架
    /**
     * Obtained once in onCreate. Each request method first hands it the current activity through
     * setActivity and then enqueues its request with a typed ITRequestResult callback.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * Free-share part of the last payload. It is only passed on to setHomeContent; the share tiles
     * in onClick all open the same screen, so no index into it is needed.
     */
    private FragmentHomeBean.FreeReceiveBean freeReceive;
    /**
     * 实时秒杀的TextView   四个
     */
    private TextView tv_special_offer_time_one, tv_special_offer_time_two, tv_special_offer_time_three, tv_special_offer_time_four;
    /**
     * 多久结束
     */
    private String overTime, overTime2, overTime3;
    /**
     * 时间差
     */
    private long timeCha, timeCha2, timeCha3;
    /**
     * Scratch values written only by miaoSha, miaoSha2 and miaoSha3. Every call reparses the end
     * time and reads the wall clock again, so the values describe the moment of the last call.
     */
    private Date currentTime, currentTime2, currentTime3;
    private Date overTimeDate, overTimeDate2, overTimeDate3;
    /**
     * One countdown per flash-sale slot, for the first three slots only; the fourth slot has no
     * timer. setHomeContent cancels and replaces each one on every reload, and onDestroy cancels
     * all three.
     */
    private TimeCount time;
    private TimeCount2 time2;
    private TimeCount3 time3;
    /**
     * 实事秒杀
     */
    private RelativeLayout xsms_layout;
    /**
     * 我的书架
     *
     */
    private RelativeLayout rl_my_bookshelf;
    /**
     * 实事秒杀 更多
     */
    private TextView tv_xianshi_more;
    /**
     * 优品分类   没东西可以隐藏
     *
     */
    private RelativeLayout nice_layout;
    /**
     * Section containers. setHomeContent shows each one when its list has at least one item and
     * hides it with GONE otherwise, and the failure path of initData hides all of them when
     * nothing is cached.
     */
    private RelativeLayout hotTui_layout;//本周最热上架推荐布局
    private RelativeLayout newBook_layout;//新书速递布局
    private RelativeLayout free_share_layout;//免费分享活动呢
    /**
     * 本周最热推荐
     */
    private RelativeLayout rl_book_hot, rl_book_hot_two, rl_book_hot_three;//第一行
    /**
     * The nine hot tiles are filled row by row: images and names ending in nothing, two and three
     * take recommend indexes 0 to 2, four to six take 3 to 5, and seven to nine take 6 to 8.
     */
    private ImageView iv_book_hot, iv_book_hot_two, iv_book_hot_three;
    private TextView tv_book_hot, tv_book_hot_two, tv_book_hot_three;
    private RelativeLayout rl_book_hot_four, rl_book_hot_five, rl_book_hot_six;//第二行
    private ImageView iv_book_hot_four, iv_book_hot_five, iv_book_hot_six;
    private TextView tv_book_hot_four, tv_book_hot_five, tv_book_hot_six;
    private RelativeLayout rl_book_hot_seven, rl_book_hot_eight, rl_book_hot_nine;//第三行
    private ImageView iv_book_hot_seven, iv_book_hot_eight, iv_book_hot_nine;
    private TextView tv_book_hot_seven, tv_book_hot_eight, tv_book_hot_nine;
    /**
     * Rows two and three of the hot grid. setHomeContent hides both at the start of each call and
     * reopens row two at four or more items and row three at seven or more.
     */
    private LinearLayout ll_hot_one, ll_hot_two, ll_hot_three;//隐藏布局


    /**
     * 细品 质量 分类
     */
    private RelativeLayout rl_quality_classification_one, rl_quality_classification_two, rl_quality_classification_three, rl_quality_classification_four, rl_quality_classification_five, rl_quality_classification_six, rl_quality_classification_seven, rl_quality_classification_eight;
    /**
     * Category slots one to eight map to productCat indexes 0 to 7. The number views show the
     * product count followed by 本书, so a count of 12 is shown as 12本书.
     */
    private TextView tv_quality_classification_one, tv_quality_classification_two, tv_quality_classification_three, tv_quality_classification_four, tv_quality_classification_five, tv_quality_classification_six, tv_quality_classification_seven, tv_quality_classification_eight;
    private TextView tv_quality_classification_number_one, tv_quality_classification_number_two, tv_quality_classification_number_three, tv_quality_classification_number_four, tv_quality_classification_number_five, tv_quality_classification_number_six, tv_quality_classification_number_seven, tv_quality_classification_number_eight;
    private ImageView iv_quality_classification_one, iv_quality_classification_two, iv_quality_classification_three, iv_quality_classification_four, iv_quality_classification_five, iv_quality_classification_six, iv_quality_classification_seven, iv_quality_classification_eight;
    /**
     * 隐藏布局的
     */
    private LinearLayout ll_quality_classification_four;
    private LinearLayout ll_fine_quality_classification_three;
    /**********************免费分享活动******************************************************/
    /**
     * 免费分享的书
     */
    private RelativeLayout rl_share_book_one, rl_share_book_two, rl_share_book_three, rl_share_book_four, rl_share_book_five, rl_share_book_six, rl_share_book_seven, rl_share_book_eight;
    /**
     * Free-share tiles one to eight map to freeReceive data indexes 0 to 7; tiles five to eight
     * sit in ll_share_two.
     */
    private ImageView iv_share_book_one, iv_share_book_two, iv_share_book_three, iv_share_book_four, iv_share_book_five, iv_share_book_six, iv_share_book_seven, iv_share_book_eight;
    private TextView tv_share_name_one, tv_share_name_two, tv_share_name_three, tv_share_name_four, tv_share_name_five, tv_share_name_six, tv_share_name_seven, tv_share_name_eight;
    private TextView tv_share_writer_one, tv_share_writer_two, tv_share_writer_three, tv_share_writer_four, tv_share_writer_five, tv_share_writer_six, tv_share_writer_seven, tv_share_writer_eight;
    /**
     * Shows the free-share stage as 第N期, with a stage number of 0 shown as 第1期.
     */
    private TextView tv_share_periods;
    /**
     * Second row of the free-share grid, holding books five to eight. setHomeContent hides it
     * first and shows it only when the list has five or more books.
     */
    private LinearLayout ll_share_two;

    /*************************新书速递********************************************************/

    private LinearLayout ll_new_book, ll_new_book_one, ll_new_book_two, ll_new_book_three;
    /**
     * The new-book slots are offset by one against their suffixes: the views without a suffix show
     * index 0, those ending in one show index 1, two shows index 2 and three shows index 3.
     * onClick uses the same mapping.
     */
    private ImageView iv_new_read_book, iv_new_read_book_one, iv_new_read_book_two, iv_new_read_book_three;
    private TextView tv_home_new_name, tv_home_new_name_one, tv_home_new_name_two, tv_home_new_name_three;
    private TextView tv_home_new_writer, tv_home_new_writer_one, tv_home_new_writer_two, tv_home_new_writer_three;
    private TextView tv_home_new_introduce, tv_home_new_introduce_one, tv_home_new_introduce_two, tv_home_new_introduce_three;

    /************************书架的东西 可以为空************************************************************/

    private RelativeLayout rl_book_shelf, rl_book_shelf_two, rl_book_shelf_three;
    /**
     * Cover, title and enabled state of the three shelf slots, filled from shelf indexes 0 to 2 by
     * setHomeBookShelf.
     */
    private ImageView iv_book_shelf, iv_book_shelf_two, iv_book_shelf_three;
    private TextView tv_book_shelf, tv_book_shelf_two, tv_book_shelf_three;
    /**
     * Banner list from the most recent successful banner response. The cached fallback path sends
     * its list straight to mHandler and does not update this field.
     */
    public List<FragmentHomeBannerBean.DataBean.ListBean> imageList;
    /**
     * Rebuilt from scratch for each banner message, so image URLs from an earlier load never mix
     * with the new ones.
     */
    private List<String> imgUrl;
    /**
     * Set from getActivity in onCreate and reused for Glide loads and for building every Intent in
     * onClick.
     */
    private Context context;

    /**
     * Reading-progress labels drawn over the three shelf slots. onViewCreated raises them with
     * bringToFront, and setHomeBookShelf fills them from getSchedule or hides them when a slot is
     * empty.
     */
    private TextView tv_bring_to_font_one, tv_bring_to_font_two, tv_bring_to_font_three;//进度百分比

    private List<FragmentHomeBean.RecommendBean> fragmentHomeBeans;//获取首页的推荐的东西

    /**
     * Parses the sale end times. An overTime string that does not match this pattern makes the
     * miaoSha methods return null, and string concatenation then turns the countdown label into
     * 距结束：null.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Shelf list from the last shelf response or from the cache. onClick indexes it for the three
     * shelf slots, which stay disabled until setHomeBookShelf has filled them.
     */
    private List<MyBookShelfBean.DataBeanX.DataBean> data;

    /**
     * The spinner is cleared by the banner and shelf callbacks; the home-content callbacks in
     * initData leave it alone.
     */
    private SwipeRefreshLayout mx_swipe;
    /**
     * One status label per shelf slot, made visible when the book's status is anything other than
     * "1". The same check makes onClick ignore taps on that book.
     */
    private TextView tv_book1_state, tv_book2_state, tv_book3_state;//书的状态

    /**
     * Disk cache used under three keys: homeBanner, homeContent and homeBookShelf. Each key is
     * written on a successful response and read back only when the matching request fails.
     */
    private ACache mCache;

    private int[] images = new int[]{R.mipmap.img_0, R.mipmap.img_0, R.mipmap.img_0};

    private String[] titles = new String[]{"", "", ""};

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the fragment. The banner callbacks send message 1 here, and the Banner is configured
     * when that Looper runs the message.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Only what == 1 is handled, and its obj must be the banner list. Any other
                // message code passes through without effect.
                switch (msg.what) {
                    case 1:
                        try {
                            imgUrl = new ArrayList<>();
                            // The failure path can send a null obj when the cached bean has no
                            // data. size() then throws, the empty catch below swallows it, and the
                            // banner keeps whatever it showed before.
                            final List<FragmentHomeBannerBean.DataBean.ListBean> homeBannerBeans = (List<FragmentHomeBannerBean.DataBean.ListBean>) msg.obj;
                            for (int i = 0; i < homeBannerBeans.size(); i++) {
                                imgUrl.add(homeBannerBeans.get(i).getImgUrl());
                            }
                            mPicsViewpager.setImageLoader(new GlideImageLoader());
                            mPicsViewpager.setImages(imgUrl);
                            mPicsViewpager.setBannerStyle(1);
                            mPicsViewpager.setIndicatorGravity(6);
                            mPicsViewpager.setBannerAnimation(Transformer.Default);
                            mPicsViewpager.isAutoPlay(true);
                            // Five seconds between slides while autoplay is on.
                            mPicsViewpager.setDelayTime(5000);
                            // start() is called last, after the loader, images, style, indicator
                            // position, animation and timing have been set.
                            mPicsViewpager.start();
                            // The listener captures this message's list, so position indexes the
                            // same list the images were built from, even after a later load has
                            // replaced imgUrl and imageList.
                            mPicsViewpager.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Type "1" opens the web view with the item's href and type
                                    // "2" opens it with the item's description text; the type
                                    // itself is passed along as an extra. Any other type does
                                    // nothing on tap.
                                    if (homeBannerBeans.get(position).getType().equals("1")) {
                                        Intent intent = new Intent(getActivity(), ActivityFindWebView.class);
                                        intent.putExtra("type", "1");
                                        // When CheckUtils.checkNullAndEmpty rejects the href, the
                                        // fixed string wwwwww is sent as webUrl instead; the type
                                        // "2" branch applies the same rule to the description.
                                        intent.putExtra("webUrl", CheckUtils.checkNullAndEmpty(homeBannerBeans.get(position).getHref()) ? homeBannerBeans.get(position).getHref() : "wwwwww");
                                        startActivity(intent);
                                    } else if (homeBannerBeans.get(position).getType().equals("2")) {
                                        Intent intent = new Intent(getActivity(), ActivityFindWebView.class);
                                        intent.putExtra("type", "2");
                                        intent.putExtra("webUrl", CheckUtils.checkNullAndEmpty(homeBannerBeans.get(position).getBananerDscr()) ? homeBannerBeans.get(position).getBananerDscr() : "wwwwww");
                                        startActivity(intent);
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }
    };

    /**
     * Runs before the view exists, so only non-view state is set here: the cache, the context,
     * EventBus registration and the HTTP helper. The first request is sent from onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any request can run, since every success and failure callback reads or
        // writes it.
        mCache = ACache.get(getActivity().getApplicationContext());
        context = getActivity();
        // Paired with unregister in onDestroy; between the two, onEventMainThread receives String
        // events.
        EventBus.getDefault().register(this);
        okHttpUtil = OkHttpUtil.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every view used by the callbacks is looked up here. Requests are started only at the end
        // of this method and in onResume, after this binding, because the callbacks write to these
        // fields directly.
        tv_book1_state = (TextView) view.findViewById(R.id.tv_book1_state);
        tv_book2_state = (TextView) view.findViewById(R.id.tv_book2_state);
        tv_book3_state = (TextView) view.findViewById(R.id.tv_book3_state);
        mx_swipe = (SwipeRefreshLayout) view.findViewById(R.id.mx_swipe);
        mPicsViewpager = (Banner) view.findViewById(R.id.picsviewpager);//轮播图
        tv_home_my_book = (TextView) view.findViewById(R.id.tv_home_my_book);
        tv_home_hot = (TextView) view.findViewById(R.id.tv_home_hot);
        bt_home_my_share = (Button) view.findViewById(R.id.bt_home_my_share);
        tv_home_my_new = (TextView) view.findViewById(R.id.tv_home_my_new);
        tv_home_my_more = (TextView) view.findViewById(R.id.tv_home_my_more);
        xsms_layout = (RelativeLayout) view.findViewById(R.id.xsms_layout);
        rl_my_bookshelf = (RelativeLayout) view.findViewById(R.id.rl_my_bookshelf);
        rl_search = (TextView) view.findViewById(R.id.rl_search);

        /*********************************实事秒杀************************************************************/
        rl_home_pecials_first = (RelativeLayout) view.findViewById(R.id.rl_home_pecials_first);
        rl_home_pecials_two = (RelativeLayout) view.findViewById(R.id.rl_home_pecials_two);
        rl_home_pecials_three = (RelativeLayout) view.findViewById(R.id.rl_home_pecials_three);
        rl_home_pecials_four = (RelativeLayout) view.findViewById(R.id.rl_home_pecials_four);

        iv_special_offer_one = (ImageView) view.findViewById(R.id.iv_special_offer_one);
        iv_special_offer_two = (ImageView) view.findViewById(R.id.iv_special_offer_two);
        iv_special_offer_three = (ImageView) view.findViewById(R.id.iv_special_offer_three);
        iv_special_offer_four = (ImageView) view.findViewById(R.id.iv_special_offer_four);

        tv_home_time_total = (TextView) view.findViewById(R.id.tv_home_time_total);
        tv_special_offer_one = (TextView) view.findViewById(R.id.tv_special_offer_one);
        tv_special_offer_two = (TextView) view.findViewById(R.id.tv_special_offer_two);
        tv_special_offer_three = (TextView) view.findViewById(R.id.tv_special_offer_three);
        tv_special_offer_four = (TextView) view.findViewById(R.id.tv_special_offer_four);


        tv_special_offer_time_one = (TextView) view.findViewById(R.id.tv_special_offer_time_one);
        tv_special_offer_time_two = (TextView) view.findViewById(R.id.tv_special_offer_time_two);
        tv_special_offer_time_three = (TextView) view.findViewById(R.id.tv_special_offer_time_three);
        tv_special_offer_time_four = (TextView) view.findViewById(R.id.tv_special_offer_time_four);

        /****************************价格****************************************************/
        tv_special_offer_new_price_one = (TextView) view.findViewById(R.id.tv_special_offer_new_price_one);
        tv_special_offer_new_price_two = (TextView) view.findViewById(R.id.tv_special_offer_new_price_two);
        tv_special_offer_new_price_three = (TextView) view.findViewById(R.id.tv_special_offer_new_price_three);
        tv_special_offer_new_price_four = (TextView) view.findViewById(R.id.tv_special_offer_new_price_four);

        tv_special_offer_old_price_one = (TextView) view.findViewById(R.id.tv_special_offer_old_price_one);
        tv_special_offer_old_price_two = (TextView) view.findViewById(R.id.tv_special_offer_old_price_two);
        tv_special_offer_old_price_three = (TextView) view.findViewById(R.id.tv_special_offer_old_price_three);
        tv_special_offer_old_price_four = (TextView) view.findViewById(R.id.tv_special_offer_old_price_four);
        tv_xianshi_more = (TextView) view.findViewById(R.id.tv_xianshi_more);
        /*************************更多分类*************************************************************/
        tv_xianshi_more.setOnClickListener(this);
        nice_layout = (RelativeLayout) view.findViewById(R.id.nice_layout);
        rl_quality_classification_one = (RelativeLayout) view.findViewById(R.id.rl_quality_classification_one);
        rl_quality_classification_two = (RelativeLayout) view.findViewById(R.id.rl_quality_classification_two);
        rl_quality_classification_three = (RelativeLayout) view.findViewById(R.id.rl_quality_classification_three);
        rl_quality_classification_four = (RelativeLayout) view.findViewById(R.id.rl_quality_classification_four);
        rl_quality_classification_five = (RelativeLayout) view.findViewById(R.id.rl_quality_classification_five);
        rl_quality_classification_six = (RelativeLayout) view.findViewById(R.id.rl_quality_classification_six);
        rl_quality_classification_seven = (RelativeLayout) view.findViewById(R.id.rl_quality_classification_seven);
        rl_quality_classification_eight = (RelativeLayout) view.findViewById(R.id.rl_quality_classification_eight);
        tv_quality_classification_one = (TextView) view.findViewById(R.id.tv_quality_classification_one);
        tv_quality_classification_two = (TextView) view.findViewById(R.id.tv_quality_classification_two);
        tv_quality_classification_three = (TextView) view.findViewById(R.id.tv_quality_classification_three);
        tv_quality_classification_four = (TextView) view.findViewById(R.id.tv_quality_classification_four);
        tv_quality_classification_five = (TextView) view.findViewById(R.id.tv_quality_classification_five);
        tv_quality_classification_six = (TextView) view.findViewById(R.id.tv_quality_classification_six);
        tv_quality_classification_seven = (TextView) view.findViewById(R.id.tv_quality_classification_seven);
        tv_quality_classification_eight = (TextView) view.findViewById(R.id.tv_quality_classification_eight);
        tv_quality_classification_number_one = (TextView) view.findViewById(R.id.tv_quality_classification_number_one);
        tv_quality_classification_number_two = (TextView) view.findViewById(R.id.tv_quality_classification_number_two);
        tv_quality_classification_number_three = (TextView) view.findViewById(R.id.tv_quality_classification_number_three);
        tv_quality_classification_number_four = (TextView) view.findViewById(R.id.tv_quality_classification_number_four);
        tv_quality_classification_number_five = (TextView) view.findViewById(R.id.tv_quality_classification_number_five);
        tv_quality_classification_number_six = (TextView) view.findViewById(R.id.tv_quality_classification_number_six);
        tv_quality_classification_number_seven = (TextView) view.findViewById(R.id.tv_quality_classification_number_seven);
        tv_quality_classification_number_eight = (TextView) view.findViewById(R.id.tv_quality_classification_number_eight);
        iv_quality_classification_one = (ImageView) view.findViewById(R.id.iv_quality_classification_one);
        iv_quality_classification_two = (ImageView) view.findViewById(R.id.iv_quality_classification_two);
        iv_quality_classification_three = (ImageView) view.findViewById(R.id.iv_quality_classification_three);
        iv_quality_classification_four = (ImageView) view.findViewById(R.id.iv_quality_classification_four);
        iv_quality_classification_five = (ImageView) view.findViewById(R.id.iv_quality_classification_five);
        iv_quality_classification_six = (ImageView) view.findViewById(R.id.iv_quality_classification_six);
        iv_quality_classification_seven = (ImageView) view.findViewById(R.id.iv_quality_classification_seven);
        iv_quality_classification_eight = (ImageView) view.findViewById(R.id.iv_quality_classification_eight);
        ll_quality_classification_four = (LinearLayout) view.findViewById(R.id.ll_quality_classification_four);
        ll_fine_quality_classification_three = (LinearLayout) view.findViewById(R.id.ll_fine_quality_classification_three);


        /*************************免费分享活动显示的8本书*************************************************************/
        free_share_layout = (RelativeLayout) view.findViewById(R.id.free_share_layout);
        ll_share_two = (LinearLayout) view.findViewById(R.id.ll_share_two);
        rl_share_book_one = (RelativeLayout) view.findViewById(R.id.rl_share_book_one);
        rl_share_book_two = (RelativeLayout) view.findViewById(R.id.rl_share_book_two);
        rl_share_book_three = (RelativeLayout) view.findViewById(R.id.rl_share_book_three);
        rl_share_book_four = (RelativeLayout) view.findViewById(R.id.rl_share_book_four);
        rl_share_book_five = (RelativeLayout) view.findViewById(R.id.rl_share_book_five);
        rl_share_book_six = (RelativeLayout) view.findViewById(R.id.rl_share_book_six);
        rl_share_book_seven = (RelativeLayout) view.findViewById(R.id.rl_share_book_seven);
        rl_share_book_eight = (RelativeLayout) view.findViewById(R.id.rl_share_book_eight);
        tv_share_periods = (TextView) view.findViewById(R.id.tv_share_periods);
        iv_share_book_one = (ImageView) view.findViewById(R.id.iv_share_book_one);
        iv_share_book_two = (ImageView) view.findViewById(R.id.iv_share_book_two);
        iv_share_book_three = (ImageView) view.findViewById(R.id.iv_share_book_three);
        iv_share_book_four = (ImageView) view.findViewById(R.id.iv_share_book_four);
        iv_share_book_five = (ImageView) view.findViewById(R.id.iv_share_book_five);
        iv_share_book_six = (ImageView) view.findViewById(R.id.iv_share_book_six);
        iv_share_book_seven = (ImageView) view.findViewById(R.id.iv_share_book_seven);
        iv_share_book_eight = (ImageView) view.findViewById(R.id.iv_share_book_eight);
        tv_share_name_one = (TextView) view.findViewById(R.id.tv_share_name_one);
        tv_share_name_two = (TextView) view.findViewById(R.id.tv_share_name_two);
        tv_share_name_three = (TextView) view.findViewById(R.id.tv_share_name_three);
        tv_share_name_four = (TextView) view.findViewById(R.id.tv_share_name_four);
        tv_share_name_five = (TextView) view.findViewById(R.id.tv_share_name_five);
        tv_share_name_six = (TextView) view.findViewById(R.id.tv_share_name_six);
        tv_share_name_seven = (TextView) view.findViewById(R.id.tv_share_name_seven);
        tv_share_name_eight = (TextView) view.findViewById(R.id.tv_share_name_eight);

        tv_share_writer_one = (TextView) view.findViewById(R.id.tv_share_writer_one);
        tv_share_writer_two = (TextView) view.findViewById(R.id.tv_share_writer_two);
        tv_share_writer_three = (TextView) view.findViewById(R.id.tv_share_writer_three);
        tv_share_writer_four = (TextView) view.findViewById(R.id.tv_share_writer_four);
        tv_share_writer_five = (TextView) view.findViewById(R.id.tv_share_writer_five);
        tv_share_writer_six = (TextView) view.findViewById(R.id.tv_share_writer_six);
        tv_share_writer_seven = (TextView) view.findViewById(R.id.tv_share_writer_seven);
        tv_share_writer_eight = (TextView) view.findViewById(R.id.tv_share_writer_eight);

        /***************************新书速递********************************************************/
        newBook_layout = (RelativeLayout) view.findViewById(R.id.newBook_layout);
        ll_new_book = (LinearLayout) view.findViewById(R.id.ll_new_book);
        ll_new_book_one = (LinearLayout) view.findViewById(R.id.ll_new_book_one);
        ll_new_book_two = (LinearLayout) view.findViewById(R.id.ll_new_book_two);
        ll_new_book_three = (LinearLayout) view.findViewById(R.id.ll_new_book_three);

        iv_new_read_book = (ImageView) view.findViewById(R.id.iv_new_read_book);
        iv_new_read_book_one = (ImageView) view.findViewById(R.id.iv_new_read_book_one);
        iv_new_read_book_two = (ImageView) view.findViewById(R.id.iv_new_read_book_two);
        iv_new_read_book_three = (ImageView) view.findViewById(R.id.iv_new_read_book_three);

        tv_home_new_name = (TextView) view.findViewById(R.id.tv_home_new_name);
        tv_home_new_name_one = (TextView) view.findViewById(R.id.tv_home_new_name_one);
        tv_home_new_name_two = (TextView) view.findViewById(R.id.tv_home_new_name_two);
        tv_home_new_name_three = (TextView) view.findViewById(R.id.tv_home_new_name_three);

        tv_home_new_writer = (TextView) view.findViewById(R.id.tv_home_new_writer);
        tv_home_new_writer_one = (TextView) view.findViewById(R.id.tv_home_new_writer_one);
        tv_home_new_writer_two = (TextView) view.findViewById(R.id.tv_home_new_writer_two);
        tv_home_new_writer_three = (TextView) view.findViewById(R.id.tv_home_new_writer_three);


        tv_home_new_introduce = (TextView) view.findViewById(R.id.tv_home_new_introduce);
        tv_home_new_introduce_one = (TextView) view.findViewById(R.id.tv_home_new_introduce_one);
        tv_home_new_introduce_two = (TextView) view.findViewById(R.id.tv_home_new_introduce_two);
        tv_home_new_introduce_three = (TextView) view.findViewById(R.id.tv_home_new_introduce_three);

        /************************本周最热的书籍********************************************************/
        hotTui_layout = (RelativeLayout) view.findViewById(R.id.hotTui_layout);
        /**
         * 第一行的3本
         */
        rl_book_hot = (RelativeLayout) view.findViewById(R.id.rl_book_hot);
        rl_book_hot_two = (RelativeLayout) view.findViewById(R.id.rl_book_hot_two);
        rl_book_hot_three = (RelativeLayout) view.findViewById(R.id.rl_book_hot_three);
        /**
         * 第二行的3本
         */
        rl_book_hot_four = (RelativeLayout) view.findViewById(R.id.rl_book_hot_four);
        rl_book_hot_five = (RelativeLayout) view.findViewById(R.id.rl_book_hot_five);
        rl_book_hot_six = (RelativeLayout) view.findViewById(R.id.rl_book_hot_six);
        /**
         * 第三行的3本
         */
        rl_book_hot_seven = (RelativeLayout) view.findViewById(R.id.rl_book_hot_seven);
        rl_book_hot_eight = (RelativeLayout) view.findViewById(R.id.rl_book_hot_eight);
        rl_book_hot_nine = (RelativeLayout) view.findViewById(R.id.rl_book_hot_nine);

        /**
         * 第一位可能的3本书
         */
        iv_book_hot = (ImageView) view.findViewById(R.id.iv_book_hot);
        iv_book_hot_two = (ImageView) view.findViewById(R.id.iv_book_hot_two);
        iv_book_hot_three = (ImageView) view.findViewById(R.id.iv_book_hot_three);
        /**
         * 第二位可能的3本书
         */
        iv_book_hot_four = (ImageView) view.findViewById(R.id.iv_book_hot_four);
        iv_book_hot_five = (ImageView) view.findViewById(R.id.iv_book_hot_five);
        iv_book_hot_six = (ImageView) view.findViewById(R.id.iv_book_hot_six);
        /**
         * 第三位可能的3本书
         */
        iv_book_hot_seven = (ImageView) view.findViewById(R.id.iv_book_hot_seven);
        iv_book_hot_eight = (ImageView) view.findViewById(R.id.iv_book_hot_eight);
        iv_book_hot_nine = (ImageView) view.findViewById(R.id.iv_book_hot_nine);

        tv_book_hot = (TextView) view.findViewById(R.id.tv_book_hot);
        tv_book_hot_two = (TextView) view.findViewById(R.id.tv_book_hot_two);
        tv_book_hot_three = (TextView) view.findViewById(R.id.tv_book_hot_three);
        tv_book_hot_four = (TextView) view.findViewById(R.id.tv_book_hot_four);
        tv_book_hot_five = (TextView) view.findViewById(R.id.tv_book_hot_five);
        tv_book_hot_six = (TextView) view.findViewById(R.id.tv_book_hot_six);
        tv_book_hot_seven = (TextView) view.findViewById(R.id.tv_book_hot_seven);
        tv_book_hot_eight = (TextView) view.findViewById(R.id.tv_book_hot_eight);
        tv_book_hot_nine = (TextView) view.findViewById(R.id.tv_book_hot_nine);
        ll_hot_one = (LinearLayout) view.findViewById(R.id.ll_hot_one);
        ll_hot_two = (LinearLayout) view.findViewById(R.id.ll_hot_two);
        ll_hot_three = (LinearLayout) view.findViewById(R.id.ll_hot_three);


        /************************书架********************************************************/
        /**
         * 第一本书架上的书
         */
        rl_book_shelf = (RelativeLayout) view.findViewById(R.id.rl_book_shelf);
        /**
         * 第二本书架的书籍
         */
        rl_book_shelf_two = (RelativeLayout) view.findViewById(R.id.rl_book_shelf_two);
        /**
         * 第三本书架的书籍
         */
        rl_book_shelf_three = (RelativeLayout) view.findViewById(R.id.rl_book_shelf_three);


        /**
         * 第一本书的图片
         */
        iv_book_shelf = (ImageView) view.findViewById(R.id.iv_book_shelf);
        /**
         * 第二本书的图片
         */
        iv_book_shelf_two = (ImageView) view.findViewById(R.id.iv_book_shelf_two);
        /**
         * 第三本书的图片
         */
        iv_book_shelf_three = (ImageView) view.findViewById(R.id.iv_book_shelf_three);

        /**
         * 第一本书的名字
         */
        tv_book_shelf = (TextView) view.findViewById(R.id.tv_book_shelf);
        /**
         * 第二本书的名字
         */
        tv_book_shelf_two = (TextView) view.findViewById(R.id.tv_book_shelf_two);
        /**
         * 第三本书的名字
         */
        tv_book_shelf_three = (TextView) view.findViewById(R.id.tv_book_shelf_three);


        /**
         * 设置百分比
         */
        tv_bring_to_font_one = (TextView) view.findViewById(R.id.tv_bring_to_font_one);
        tv_bring_to_font_two = (TextView) view.findViewById(R.id.tv_bring_to_font_two);
        tv_bring_to_font_three = (TextView) view.findViewById(R.id.tv_bring_to_font_three);

        /**
         * 解决显示问题
         */
        tv_bring_to_font_two.bringToFront();
        tv_bring_to_font_three.bringToFront();
        tv_bring_to_font_one.bringToFront();


        /************************点击事件******************************************************************/
        /**
         *
         * 首页的
         */
        rl_home_pecials_first.setOnClickListener(this);
        tv_home_my_more.setOnClickListener(this);
        bt_home_my_share.setOnClickListener(this);
        tv_home_my_book.setOnClickListener(this);
        tv_home_hot.setOnClickListener(this);
        tv_home_my_new.setOnClickListener(this);
        rl_search.setOnClickListener(this);


        /***************************************实事秒杀**************************************************************/
        rl_home_pecials_first.setOnClickListener(this);
        rl_home_pecials_two.setOnClickListener(this);
        rl_home_pecials_three.setOnClickListener(this);
        rl_home_pecials_four.setOnClickListener(this);

        /****************************************分类更多**************************************************************/
        rl_quality_classification_one.setOnClickListener(this);
        rl_quality_classification_two.setOnClickListener(this);
        rl_quality_classification_three.setOnClickListener(this);
        rl_quality_classification_four.setOnClickListener(this);
        rl_quality_classification_five.setOnClickListener(this);
        rl_quality_classification_six.setOnClickListener(this);
        rl_quality_classification_seven.setOnClickListener(this);
        rl_quality_classification_eight.setOnClickListener(this);

        /*****************************免费分享活动的8本书*****************************************************/
        rl_share_book_one.setOnClickListener(this);
        rl_share_book_two.setOnClickListener(this);
        rl_share_book_three.setOnClickListener(this);
        rl_share_book_four.setOnClickListener(this);
        rl_share_book_five.setOnClickListener(this);
        rl_share_book_six.setOnClickListener(this);
        rl_share_book_seven.setOnClickListener(this);
        rl_share_book_eight.setOnClickListener(this);
        /****************************新书速递4本书*****************************************************/
        ll_new_book.setOnClickListener(this);
        ll_new_book_one.setOnClickListener(this);
        ll_new_book_two.setOnClickListener(this);
        ll_new_book_three.setOnClickListener(this);
        /******************************本周最热9本推荐的书籍***********************************************************/
        rl_book_hot.setOnClickListener(this);
        rl_book_hot_two.setOnClickListener(this);
        rl_book_hot_three.setOnClickListener(this);
        rl_book_hot_four.setOnClickListener(this);
        rl_book_hot_five.setOnClickListener(this);
        rl_book_hot_six.setOnClickListener(this);
        rl_book_hot_seven.setOnClickListener(this);
        rl_book_hot_eight.setOnClickListener(this);
        rl_book_hot_nine.setOnClickListener(this);
        /**********************书架上的3本书**************************************************************/

        rl_book_shelf.setOnClickListener(this);
        // Shelf slots start disabled, so they ignore taps until setHomeBookShelf enables the ones
        // it fills. onClick therefore reads data.get(i) only for a slot that has been filled.
        rl_book_shelf.setEnabled(false);
        rl_book_shelf_two.setOnClickListener(this);
        rl_book_shelf_two.setEnabled(false);
        rl_book_shelf_three.setOnClickListener(this);
        rl_book_shelf_three.setEnabled(false);


        // A pull reloads the home content and banner, and the shelf only when logged in. The
        // spinner stops when the banner or shelf callback clears it.
        mx_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                initDataBanner();
                // GlobalFinalCode.LOGIN_STATUS is read again at each refresh; when it is false the
                // shelf section is hidden and no shelf request is made.
                if (GlobalFinalCode.LOGIN_STATUS) {
                    Log.e("请求", "我的书架");
                    requestMyBookShelf();
                } else {
                    rl_my_bookshelf.setVisibility(View.GONE);
                }
            }
        });


        // Only the banner is requested here. Home content and the shelf are requested in onResume,
        // which follows view creation.
        initDataBanner();
    }

    @Override
    public void onPause() {
        // Autoplay is stopped before the fragment pauses, so the banner does not keep sliding
        // while the fragment is not in the foreground.
        mPicsViewpager.stopAutoPlay();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground restarts autoplay and reloads the shelf, or hides it when
        // logged out, and then the home content. setHomeContent then replaces the countdown
        // timers, so a fresh resume also resets them.
        mPicsViewpager.startAutoPlay();
        if (GlobalFinalCode.LOGIN_STATUS) {
            Log.e("请求", "我的书架");
            requestMyBookShelf();
        } else {
            rl_my_bookshelf.setVisibility(View.GONE);
        }
        initData();
    }

    /**
     * Any String event accepted by CheckUtils.checkNullAndEmpty sends the user to the details of
     * the product id stored in GlobalFinalCode.VIP_PAY_RESULT_PRODUCT_ID. The event text is used
     * only for that check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (CheckUtils.checkNullAndEmpty(event)) {
            Intent intent = new Intent(getActivity(), ReadBookDetailsActivity.class);
            intent.putExtra("bookId", GlobalFinalCode.VIP_PAY_RESULT_PRODUCT_ID);
            Log.e("FragmentHome", "传递数据接收 : " + GlobalFinalCode.VIP_PAY_RESULT_PRODUCT_ID);
            startActivity(intent);
            // Both globals are reset after the activity is started, so a stored result is used for
            // a single navigation.
            GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = false;
            GlobalFinalCode.VIP_PAY_RESULT_PRODUCT_ID = null;
        }
    }

    /**
     * Requests the banner list. On success the bean is cached for 24 * 60 * 60 = 86400, the number
     * of seconds in a day, and its list goes to mHandler. On failure the cached bean, if any, is
     * replayed the same way. Either way the swipe spinner is stopped.
     */
    private void initDataBanner() {
        okHttpUtil.setActivity(getActivity());
        okHttpUtil.requestAsyncGetEnqueue("https://www.reading-mall.example/mall/index/bananer", new ITRequestResult<FragmentHomeBannerBean>() {
            @Override
            public void onSuccessful(FragmentHomeBannerBean result) {
                // The spinner is cleared before parsing, so it stops even if the body below
                // throws.
                mx_swipe.setRefreshing(false);
                try {
                    mPicsViewpager.setVisibility(View.VISIBLE);
                    mCache.put("homeBanner", result, 24 * 60 * 60);
                    imageList = result.getData().getList();
                    // An empty list hides the banner instead of sending a message. A null data or
                    // list throws and lands in the catch, which also hides it.
                    if (imageList.size() > 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = imageList;
                        mHandler.sendMessage(message);
                    } else {
                        mPicsViewpager.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mPicsViewpager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String e) {
                mx_swipe.setRefreshing(false);
                // Without a cached bean nothing is sent, so the banner keeps its current images.
                if (mCache.getAsObject("homeBanner") != null) {
                    FragmentHomeBannerBean bean = (FragmentHomeBannerBean) mCache.getAsObject("homeBanner");
                    Message message = new Message();
                    message.what = 1;
                    // A cached bean without data sends a null list, which mHandler's catch
                    // absorbs.
                    message.obj = bean.getData() != null ? bean.getData().getList() : null;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onCompleted() {
                mx_swipe.setRefreshing(false);
            }
        }, FragmentHomeBannerBean.class, null);
    }

    /**
     * 实时秒杀时间
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            // millisInFuture is the remaining time that miaoSha computed just before construction,
            // and setHomeContent passes 1000 as countDownInterval, one tick per second.
            super(millisInFuture, countDownInterval);
        }

        /**
         * Nothing runs when the countdown ends; hiding the section is left to miaoSha, which hides
         * it whenever it computes less than one second left.
         */
        @Override
        public void onFinish() {//计时完毕时触发

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The label is recomputed from the wall clock through miaoSha rather than from
            // millisUntilFinished, so it follows the server end time even if ticks are delayed.
            // miaoSha may also hide the whole flash-sale section on this tick.
            String miaoshaTime = miaoSha();
            tv_special_offer_time_one.setText("距结束：" + miaoshaTime);
        }
    }

    /**
     * Countdown for the second sale slot. It works like TimeCount, but its miaoSha2 never hides
     * the section.
     */
    class TimeCount2 extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         */
        public TimeCount2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            String miaoshaTime = miaoSha2();
            tv_special_offer_time_two.setText("距结束：" + miaoshaTime);
        }
    }

    /**
     * Countdown for the third sale slot, driven by miaoSha3, which also never hides the section.
     */
    class TimeCount3 extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         */
        public TimeCount3(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            String miaoshaTime = miaoSha3();
            tv_special_offer_time_three.setText("距结束：" + miaoshaTime);
        }
    }

    /**
     * 秒杀时间
     */
    private String miaoSha() {
        // Parses overTime, stores the remaining milliseconds in timeCha and formats them as days,
        // hours, minutes and seconds. setHomeContent uses timeCha as the timer length, and each
        // tick uses the returned text.
        try {
            overTimeDate = simpleDateFormat.parse(overTime);
            currentTime = new Date(System.currentTimeMillis());
            // Worked example: 90,061,000 ms left gives day 90061000/1000/3600/24 = 1, hour
            // 90061/3600 % 24 = 1, minute 90061000 % 3,600,000 / 60,000 = 1 and second 90061000 %
            // 60,000 / 1000 = 1, so the text is 1天1小时1分钟1秒.
            timeCha = overTimeDate.getTime() - currentTime.getTime();

            /**
             * 得到天数
             */
            long day = timeCha / 1000 / 3600 / 24;
            /**
             * 得到小时数
             */
            long hour = timeCha / 1000 / 3600 % 24;
            /**
             * 得到分钟数
             */
            long minute = timeCha % (60 * 60 * 1000) / (60 * 1000);
            /**
             * 得到秒
             */
            long second = timeCha % (60 * 1000) / 1000;
            // Non-short-circuit & evaluates all four tests; they all hold once less than one
            // second remains. After the end time, integer division truncates toward zero, so -5000
            // ms gives 0天0小时0分钟-5秒 and still hides the section.
            if (day <= 0 & hour <= 0 & minute <= 0 & second <= 0) {

                xsms_layout.setVisibility(View.GONE);
            }
            // The text is returned even after the section has been hidden, so the timer keeps
            // updating a label that is no longer visible until it finishes.
            return day + "天" + hour + "小时" + minute + "分钟" + second + "秒";

        } catch (ParseException e) {
            // On a parse failure timeCha keeps its previous value, setHomeContent passes that
            // value to the new timer, and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same arithmetic as miaoSha for the second slot, but any Exception is caught and the section
     * is never hidden from here.
     */
    private String miaoSha2() {
        try {
            overTimeDate2 = simpleDateFormat.parse(overTime2);
            currentTime2 = new Date(System.currentTimeMillis());
            timeCha2 = overTimeDate2.getTime() - currentTime2.getTime();

            /**
             * 得到天数
             */
            long day2 = timeCha2 / 1000 / 3600 / 24;
            /**
             * 得到小时数
             */
            long hour2 = timeCha2 / 1000 / 3600 % 24;
            /**
             * 得到分钟数
             */
            long minute2 = timeCha2 % (60 * 60 * 1000) / (60 * 1000);
            /**
             * 得到秒
             */
            long second2 = timeCha2 % (60 * 1000) / 1000;

            return day2 + "天" + hour2 + "小时" + minute2 + "分钟" + second2 + "秒";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same arithmetic for the third slot; as in miaoSha, only ParseException is caught, and as in
     * miaoSha2 the section is not hidden.
     */
    private String miaoSha3() {

        try {
            overTimeDate3 = simpleDateFormat.parse(overTime3);
            currentTime3 = new Date(System.currentTimeMillis());
            timeCha3 = overTimeDate3.getTime() - currentTime3.getTime();

            /**
             * 得到天数
             */
            long day3 = timeCha3 / 1000 / 3600 / 24;
            /**
             * 得到小时数
             */
            long hour3 = timeCha3 / 1000 / 3600 % 24;
            /**
             * 得到分钟数
             */
            long minute3 = timeCha3 % (60 * 60 * 1000) / (60 * 1000);
            /**
             * 得到秒
             */
            long second3 = timeCha3 % (60 * 1000) / 1000;

            return day3 + "天" + hour3 + "小时" + minute3 + "分钟" + second3 + "秒";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 实时秒杀
     */
    private RelativeLayout rl_home_pecials_first, rl_home_pecials_two, rl_home_pecials_three, rl_home_pecials_four;
    /**
     * 时间
     */
    private TextView tv_home_time_total;
    /**
     * 频道显示书籍名字
     */
    private TextView tv_special_offer_one, tv_special_offer_two, tv_special_offer_three, tv_special_offer_four;
    /**
     * 设置它图片额 封面
     */
    private ImageView iv_special_offer_one, iv_special_offer_two, iv_special_offer_three, iv_special_offer_four;
    /**
     * Sale price and struck-through list price for each of the four flash-sale slots.
     */
    private TextView tv_special_offer_new_price_one, tv_special_offer_new_price_two, tv_special_offer_new_price_three, tv_special_offer_new_price_four;
    private TextView tv_special_offer_old_price_one, tv_special_offer_old_price_two, tv_special_offer_old_price_three, tv_special_offer_old_price_four;

    /**
     * Requests the home payload. Success caches the whole bean under homeContent and failure
     * replays it. Both paths copy the six parts into the fields that onClick reads before drawing
     * them, so taps always match the screen. The swipe spinner is not touched here.
     */
    private void initData() {
        okHttpUtil.setActivity(getActivity());
        okHttpUtil.requestAsyncGetEnqueue("https://www.reading-mall.example/mall/index/mobileIndex", new ITRequestResult<FragmentHomeBean>() {
            @Override
            public void onSuccessful(FragmentHomeBean result) {
                // A null result leaves the fields and the screen as they were.
                if (result != null) {
                    mCache.put("homeContent", result, 24 * 60 * 60);
                    fragmentHomeBeans = result.getRecommend();
                    fragmentHomeNewBookBeans = result.getNewbook();
                    fragmentHomeProductCat = result.getProductCat();
                    fragmentHomeSpecialPrice = result.getSpecialPrice();
                    fragmentHomeBookShelf = result.getBookshelf();
                    freeReceive = result.getFreeReceive();
                    setHomeContent(fragmentHomeBeans, fragmentHomeNewBookBeans, fragmentHomeProductCat, fragmentHomeSpecialPrice, fragmentHomeBookShelf, freeReceive);
                }
            }

            @Override
            public void onFailure(String e) {
                if (mCache.getAsObject("homeContent") != null) {
                    FragmentHomeBean fragmentHomeBean = (FragmentHomeBean) mCache.getAsObject("homeContent");
                    fragmentHomeBeans = fragmentHomeBean.getRecommend();
                    fragmentHomeNewBookBeans = fragmentHomeBean.getNewbook();
                    fragmentHomeProductCat = fragmentHomeBean.getProductCat();
                    fragmentHomeSpecialPrice = fragmentHomeBean.getSpecialPrice();
                    fragmentHomeBookShelf = fragmentHomeBean.getBookshelf();
                    freeReceive = fragmentHomeBean.getFreeReceive();
                    setHomeContent(fragmentHomeBeans, fragmentHomeNewBookBeans, fragmentHomeProductCat, fragmentHomeSpecialPrice, fragmentHomeBookShelf, freeReceive);
                } else {
                    // With neither network data nor a cache entry, all five content sections are
                    // hidden; the banner and the shelf are handled by their own requests.
                    hotTui_layout.setVisibility(View.GONE);
                    newBook_layout.setVisibility(View.GONE);
                    free_share_layout.setVisibility(View.GONE);
                    nice_layout.setVisibility(View.GONE);
                    xsms_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompleted() {

            }
        }, FragmentHomeBean.class, null);
    }

    /**
     * 设置首页数据
     */
    private void setHomeContent(List<FragmentHomeBean.RecommendBean> recommendBeanList, List<FragmentHomeBean.NewbookBean> newbookBeen, List<FragmentHomeBean.ProductCatBean> productCatBeen, List<FragmentHomeBean.SpecialPriceBean> specialPriceBeen, List<FragmentHomeBean.BookshelfBean> bookshelfBeen, FragmentHomeBean.FreeReceiveBean freeReceiveBean) {
        /**
         * 实时秒杀第一本
         */
        if (specialPriceBeen != null && specialPriceBeen.size() > 0) {
            // The three countdowns are set up before any view is filled, so timeCha is fresh when
            // the visibility test for the flash-sale section runs near the end of this method.
            if (CheckUtils.checkNullAndEmpty(specialPriceBeen.get(0).getOverTime())) {
                overTime = specialPriceBeen.get(0).getOverTime();
                miaoSha();
                // The tick interval is 1000 ms, matching the one-second resolution of the text.
                // Each setHomeContent call, which happens on every onResume and refresh, cancels
                // the previous timer and assigns a new one to this field.
                if (time != null) time.cancel();
                // timeCha becomes the timer length. If the sale has already ended it is zero or
                // negative, and CountDownTimer.start then calls onFinish at once without any tick.
                time = new TimeCount(timeCha, 1000);
                time.start();
            }
        }

        /**
         * 实时秒杀第二本
         */
        if (specialPriceBeen != null && specialPriceBeen.size() > 1) {
            // Each later slot is checked on its own, so a list of two sales sets up only time and
            // time2.
            if (CheckUtils.checkNullAndEmpty(specialPriceBeen.get(1).getOverTime())) {
                overTime2 = specialPriceBeen.get(1).getOverTime();
                miaoSha2();
                if (time2 != null) time2.cancel();
                time2 = new TimeCount2(timeCha2, 1000);
                time2.start();
            }

        }
        /**
         * 实时秒杀第三本
         */
        if (specialPriceBeen != null && specialPriceBeen.size() > 2) {
            if (CheckUtils.checkNullAndEmpty(specialPriceBeen.get(2).getOverTime())) {
                overTime3 = specialPriceBeen.get(2).getOverTime();
                miaoSha3();
                if (time3 != null) time3.cancel();
                time3 = new TimeCount3(timeCha3, 1000);
                time3.start();
            }
        }

        /********************************************************************/
        ll_hot_two.setVisibility(View.GONE);
        ll_hot_three.setVisibility(View.GONE);
        // The section is shown when at least one recommendation exists, and the tiles are then
        // filled in row order from index 0 to 8.
        if (recommendBeanList != null && recommendBeanList.size() > 0) {
            hotTui_layout.setVisibility(View.VISIBLE);
            if (recommendBeanList.size() >= 1) {
                rl_book_hot.setVisibility(View.VISIBLE);
                try {
                    // Only the first tile's image load is inside a try; its name is set either
                    // way.
                    Glide.with(context).load(recommendBeanList.get(0).getImageUrl()).into(iv_book_hot);
                } catch (Exception e) {
                }
                tv_book_hot.setText(recommendBeanList.get(0).getProductName());
            } else {
                // INVISIBLE rather than GONE keeps the empty tile's space, so the remaining tiles
                // keep their column positions. Invisible views receive no taps, so onClick is not
                // asked for a missing index.
                rl_book_hot.setVisibility(View.INVISIBLE);
            }

            if (recommendBeanList.size() >= 2) {
                rl_book_hot_two.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommendBeanList.get(1).getImageUrl()).into(iv_book_hot_two);
                tv_book_hot_two.setText(recommendBeanList.get(1).getProductName());
            } else {
                rl_book_hot_two.setVisibility(View.INVISIBLE);
            }

            if (recommendBeanList.size() >= 3) {
                rl_book_hot_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommendBeanList.get(2).getImageUrl()).into(iv_book_hot_three);
                tv_book_hot_three.setText(recommendBeanList.get(2).getProductName());
            } else {
                rl_book_hot_three.setVisibility(View.INVISIBLE);
            }


            if (recommendBeanList.size() >= 4) {
                rl_book_hot_four.setVisibility(View.VISIBLE);
                // Row two becomes visible with the fourth book, and row three with the seventh.
                ll_hot_two.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommendBeanList.get(3).getImageUrl()).into(iv_book_hot_four);
                tv_book_hot_four.setText(recommendBeanList.get(3).getProductName());
            } else {
                rl_book_hot_four.setVisibility(View.INVISIBLE);
            }

            if (recommendBeanList.size() >= 5) {
                rl_book_hot_five.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommendBeanList.get(4).getImageUrl()).into(iv_book_hot_five);
                tv_book_hot_five.setText(recommendBeanList.get(4).getProductName());
            } else {
                rl_book_hot_five.setVisibility(View.INVISIBLE);
            }

            if (recommendBeanList.size() >= 6) {
                rl_book_hot_six.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommendBeanList.get(5).getImageUrl()).into(iv_book_hot_six);
                tv_book_hot_six.setText(recommendBeanList.get(5).getProductName());
            } else {
                rl_book_hot_six.setVisibility(View.INVISIBLE);
            }

            if (recommendBeanList.size() >= 7) {
                ll_hot_three.setVisibility(View.VISIBLE);
                rl_book_hot_seven.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommendBeanList.get(6).getImageUrl()).into(iv_book_hot_seven);
                tv_book_hot_seven.setText(recommendBeanList.get(6).getProductName());
            } else {
                rl_book_hot_seven.setVisibility(View.INVISIBLE);
            }

            if (recommendBeanList.size() >= 8) {
                rl_book_hot_eight.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommendBeanList.get(7).getImageUrl()).into(iv_book_hot_eight);
                tv_book_hot_eight.setText(recommendBeanList.get(7).getProductName());
            } else {
                rl_book_hot_eight.setVisibility(View.INVISIBLE);
            }

            if (recommendBeanList.size() >= 9) {
                rl_book_hot_nine.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommendBeanList.get(8).getImageUrl()).into(iv_book_hot_nine);
                tv_book_hot_nine.setText(recommendBeanList.get(8).getProductName());
            } else {
                rl_book_hot_nine.setVisibility(View.INVISIBLE);
            }
        } else {
            hotTui_layout.setVisibility(View.GONE);
        }
        /***************************************新书首发布局**********************************************************/
        if (newbookBeen != null && newbookBeen.size() > 0) {
            newBook_layout.setVisibility(View.VISIBLE);
            if (newbookBeen.size() >= 1) {
                Glide.with(context).load(newbookBeen.get(0).getImageUrl()).into(iv_new_read_book);
                tv_home_new_name.setText(newbookBeen.get(0).getProductName());
                tv_home_new_writer.setText(newbookBeen.get(0).getAuthor());
                tv_home_new_introduce.setText(newbookBeen.get(0).getDescription());
            } else {
                ll_new_book.setVisibility(View.GONE);
            }

            if (newbookBeen.size() >= 2) {
                Glide.with(context).load(newbookBeen.get(1).getImageUrl()).into(iv_new_read_book_one);
                tv_home_new_name_one.setText(newbookBeen.get(1).getProductName());
                tv_home_new_writer_one.setText(newbookBeen.get(1).getAuthor());
                tv_home_new_introduce_one.setText(newbookBeen.get(1).getDescription());
            } else {
                ll_new_book_one.setVisibility(View.GONE);
            }

            if (newbookBeen.size() >= 3) {
                Glide.with(context).load(newbookBeen.get(2).getImageUrl()).into(iv_new_read_book_two);
                tv_home_new_name_two.setText(newbookBeen.get(2).getProductName());
                tv_home_new_writer_two.setText(newbookBeen.get(2).getAuthor());
                tv_home_new_introduce_two.setText(newbookBeen.get(2).getDescription());
            } else {
                ll_new_book_two.setVisibility(View.GONE);
            }

            if (newbookBeen.size() >= 4) {
                Glide.with(context).load(newbookBeen.get(3).getImageUrl()).into(iv_new_read_book_three);
                tv_home_new_name_three.setText(newbookBeen.get(3).getProductName());
                tv_home_new_writer_three.setText(newbookBeen.get(3).getAuthor() + " 著");
                tv_home_new_introduce_three.setText(newbookBeen.get(3).getDescription());
            } else {
                ll_new_book_three.setVisibility(View.GONE);
            }
        } else {
            newBook_layout.setVisibility(View.GONE);
        }
        /******************************免费分享活动 的 8本书籍*********************************************************/
        if (freeReceiveBean != null && freeReceiveBean.getData().size() > 0) {
            free_share_layout.setVisibility(View.VISIBLE);
            ll_share_two.setVisibility(View.GONE);
            // String.valueOf never returns null, so the label comes from getStageNumber, with 0
            // shown as 1: a stage of 3 reads 第3期 and a stage of 0 reads 第1期.
            if (String.valueOf(freeReceiveBean.getStageNumber()) != null) {
                int stageNumber = freeReceiveBean.getStageNumber() == 0 ? 1 : freeReceiveBean.getStageNumber();
                tv_share_periods.setText("第" + stageNumber + "期");
            } else {
                tv_share_periods.setText("第1期");
            }
            if (freeReceiveBean.getData().size() < 5) {
                ll_share_two.setVisibility(View.GONE);
            }
            // Free-share tiles follow the hot-grid rule: a missing book leaves its tile INVISIBLE,
            // so the row keeps its layout and the tile takes no taps.
            if (freeReceiveBean.getData().size() >= 1) {
                rl_share_book_one.setVisibility(View.VISIBLE);
                Glide.with(context).load(freeReceiveBean.getData().get(0).getImageUrl()).into(iv_share_book_one);
                tv_share_name_one.setText(freeReceiveBean.getData().get(0).getProductName());
                tv_share_writer_one.setText(freeReceiveBean.getData().get(0).getAuthor());
            } else {
                rl_share_book_one.setVisibility(View.INVISIBLE);
            }
            if (freeReceiveBean.getData().size() >= 2) {
                rl_share_book_two.setVisibility(View.VISIBLE);
                Glide.with(context).load(freeReceiveBean.getData().get(1).getImageUrl()).into(iv_share_book_two);
                tv_share_name_two.setText(freeReceiveBean.getData().get(1).getProductName());
                tv_share_writer_two.setText(freeReceiveBean.getData().get(1).getAuthor());
            } else {
                rl_share_book_two.setVisibility(View.INVISIBLE);
            }
            if (freeReceiveBean.getData().size() >= 3) {
                rl_share_book_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(freeReceiveBean.getData().get(2).getImageUrl()).into(iv_share_book_three);
                tv_share_name_three.setText(freeReceiveBean.getData().get(2).getProductName());
                tv_share_writer_three.setText(freeReceiveBean.getData().get(2).getAuthor());
            } else {
                rl_share_book_three.setVisibility(View.INVISIBLE);
            }
            if (freeReceiveBean.getData().size() >= 4) {
                rl_share_book_four.setVisibility(View.VISIBLE);
                Glide.with(context).load(freeReceiveBean.getData().get(3).getImageUrl()).into(iv_share_book_four);
                tv_share_name_four.setText(freeReceiveBean.getData().get(3).getProductName());
                tv_share_writer_four.setText(freeReceiveBean.getData().get(3).getAuthor());
            } else {
                rl_share_book_four.setVisibility(View.INVISIBLE);
            }
            if (freeReceiveBean.getData().size() >= 5) {
                ll_share_two.setVisibility(View.VISIBLE);
                rl_share_book_five.setVisibility(View.VISIBLE);
                Glide.with(context).load(freeReceiveBean.getData().get(4).getImageUrl()).into(iv_share_book_five);
                tv_share_name_five.setText(freeReceiveBean.getData().get(4).getProductName());
                tv_share_writer_five.setText(freeReceiveBean.getData().get(4).getAuthor());
            } else {
                rl_share_book_five.setVisibility(View.INVISIBLE);
            }
            if (freeReceiveBean.getData().size() >= 6) {
                rl_share_book_six.setVisibility(View.VISIBLE);
                Glide.with(context).load(freeReceiveBean.getData().get(5).getImageUrl()).into(iv_share_book_six);
                tv_share_name_six.setText(freeReceiveBean.getData().get(5).getProductName());
                tv_share_writer_six.setText(freeReceiveBean.getData().get(5).getAuthor());
            } else {
                rl_share_book_six.setVisibility(View.INVISIBLE);
            }
            if (freeReceiveBean.getData().size() >= 7) {
                rl_share_book_seven.setVisibility(View.VISIBLE);
                Glide.with(context).load(freeReceiveBean.getData().get(6).getImageUrl()).into(iv_share_book_seven);
                tv_share_name_seven.setText(freeReceiveBean.getData().get(6).getProductName());
                tv_share_writer_seven.setText(freeReceiveBean.getData().get(6).getAuthor());
            } else {
                rl_share_book_seven.setVisibility(View.INVISIBLE);
            }
            if (freeReceiveBean.getData().size() >= 8) {
                rl_share_book_eight.setVisibility(View.VISIBLE);
                Glide.with(context).load(freeReceiveBean.getData().get(7).getImageUrl()).into(iv_share_book_eight);
                tv_share_name_eight.setText(freeReceiveBean.getData().get(7).getProductName());
                tv_share_writer_eight.setText(freeReceiveBean.getData().get(7).getAuthor());
            } else {
                rl_share_book_eight.setVisibility(View.INVISIBLE);
            }
        } else {
            free_share_layout.setVisibility(View.GONE);
        }

        /******************************细品 质量 分类*********************************************************/
        if (productCatBeen != null && productCatBeen.size() > 0) {
            nice_layout.setVisibility(View.VISIBLE);
            if (productCatBeen.size() >= 1) {
                rl_quality_classification_one.setVisibility(View.VISIBLE);
                // GlideImageLoader.displayImage receives the activity, the image URL and the
                // target view, and a new loader instance is made for each slot.
                GlideImageLoader loaderOne = new GlideImageLoader();
                loaderOne.displayImage(getActivity(), productCatBeen.get(0).getImageUrl(), iv_quality_classification_one);
                tv_quality_classification_one.setText(productCatBeen.get(0).getCatName());
                tv_quality_classification_number_one.setText(productCatBeen.get(0).getProductNum() + "本书");
            } else {
                rl_quality_classification_one.setVisibility(View.GONE);
            }
            if (productCatBeen.size() >= 2) {
                rl_quality_classification_two.setVisibility(View.VISIBLE);
                GlideImageLoader loaderTwo = new GlideImageLoader();
                loaderTwo.displayImage(getActivity(), productCatBeen.get(1).getImageUrl(), iv_quality_classification_two);
                tv_quality_classification_two.setText(productCatBeen.get(1).getCatName());
                tv_quality_classification_number_two.setText(productCatBeen.get(1).getProductNum() + "本书");
            } else {
                rl_quality_classification_two.setVisibility(View.GONE);
            }
            if (productCatBeen.size() >= 3) {
                rl_quality_classification_three.setVisibility(View.VISIBLE);
                GlideImageLoader loaderThree = new GlideImageLoader();
                loaderThree.displayImage(getActivity(), productCatBeen.get(2).getImageUrl(), iv_quality_classification_three);
                tv_quality_classification_three.setText(productCatBeen.get(2).getCatName());
                tv_quality_classification_number_three.setText(productCatBeen.get(2).getProductNum() + "本书");
            } else {
                rl_quality_classification_three.setVisibility(View.GONE);
            }
            if (productCatBeen.size() >= 4) {
                rl_quality_classification_four.setVisibility(View.VISIBLE);
                GlideImageLoader loaderfour = new GlideImageLoader();
                loaderfour.displayImage(getActivity(), productCatBeen.get(3).getImageUrl(), iv_quality_classification_four);
                tv_quality_classification_four.setText(productCatBeen.get(3).getCatName());
                tv_quality_classification_number_four.setText(productCatBeen.get(3).getProductNum() + "本书");
            } else {
                rl_quality_classification_four.setVisibility(View.GONE);
            }
            if (productCatBeen.size() >= 5) {
                rl_quality_classification_five.setVisibility(View.VISIBLE);
                GlideImageLoader loaderFive = new GlideImageLoader();
                loaderFive.displayImage(getActivity(), productCatBeen.get(4).getImageUrl(), iv_quality_classification_five);
                tv_quality_classification_five.setText(productCatBeen.get(4).getCatName());
                tv_quality_classification_number_five.setText(productCatBeen.get(4).getProductNum() + "本书");
            } else {
                rl_quality_classification_five.setVisibility(View.GONE);
            }
            if (productCatBeen.size() >= 6) {
                rl_quality_classification_six.setVisibility(View.VISIBLE);
                GlideImageLoader loaderSix = new GlideImageLoader();
                loaderSix.displayImage(getActivity(), productCatBeen.get(5).getImageUrl(), iv_quality_classification_six);
                tv_quality_classification_six.setText(productCatBeen.get(5).getCatName());
                tv_quality_classification_number_six.setText(productCatBeen.get(5).getProductNum() + "本书");
            } else {
                rl_quality_classification_six.setVisibility(View.GONE);
            }
            if (productCatBeen.size() >= 7) {
                rl_quality_classification_seven.setVisibility(View.VISIBLE);
                GlideImageLoader loaderseven = new GlideImageLoader();
                Glide.with(context).load(productCatBeen.get(6).getImageUrl()).into(iv_quality_classification_seven);
                loaderseven.displayImage(getActivity(), productCatBeen.get(6).getImageUrl(), iv_quality_classification_seven);
                tv_quality_classification_seven.setText(productCatBeen.get(6).getCatName());
                tv_quality_classification_number_seven.setText(productCatBeen.get(6).getProductNum() + "本书");
            } else {
                rl_quality_classification_seven.setVisibility(View.GONE);
            }
            if (productCatBeen.size() >= 8) {
                rl_quality_classification_eight.setVisibility(View.VISIBLE);
                GlideImageLoader loaderEight = new GlideImageLoader();
                loaderEight.displayImage(getActivity(), productCatBeen.get(7).getImageUrl(), iv_quality_classification_eight);
                tv_quality_classification_eight.setText(productCatBeen.get(7).getCatName());
                tv_quality_classification_number_eight.setText(productCatBeen.get(7).getProductNum() + "本书");
            } else {
                rl_quality_classification_eight.setVisibility(View.GONE);
            }
        } else {
            nice_layout.setVisibility(View.GONE);
        }
        /***************************实事秒杀******************************************************************/
        if (specialPriceBeen != null && specialPriceBeen.size() > 0) {
            // This runs after the timers above have started; a first sale whose end time has
            // passed (hidden by the first miaoSha() call earlier in this method) stays hidden.
            if (!CheckUtils.checkNullAndEmpty(specialPriceBeen.get(0).getOverTime()) || timeCha >= 1000) {
                xsms_layout.setVisibility(View.VISIBLE);
            }
            // This branch is inside the non-empty check, so slot one is always filled here; slots
            // two to four collapse with GONE when the list is shorter.
            if (specialPriceBeen.size() >= 1) {
                rl_home_pecials_first.setVisibility(View.VISIBLE);
                GlideImageLoader loaderOne = new GlideImageLoader();
                loaderOne.displayImage(context, specialPriceBeen.get(0).getImageUrl(), iv_special_offer_one);
                tv_special_offer_one.setText(specialPriceBeen.get(0).getProductName());
                // The raw end-time string is written first. For slots one to three the running
                // timer replaces it with the countdown text on its next tick, while slot four has
                // no timer and keeps the raw string.
                tv_special_offer_time_one.setText(specialPriceBeen.get(0).getOverTime());
                // The Android price is prefixed with ￥ when CheckUtils.checkNullAndEmpty accepts
                // it, otherwise ￥0.00 is shown. The list price always gets the prefix 价格 ￥ and is
                // struck through.
                tv_special_offer_new_price_one.setText(CheckUtils.checkNullAndEmpty(specialPriceBeen.get(0).getAndroidPrice()) ? "￥" + specialPriceBeen.get(0).getAndroidPrice() : "￥0.00");
                tv_special_offer_old_price_one.setText("价格 " + "￥ " + specialPriceBeen.get(0).getProductPrice());
                tv_special_offer_old_price_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
            } else {
                rl_home_pecials_first.setVisibility(View.GONE);
            }
            if (specialPriceBeen.size() >= 2) {
                rl_home_pecials_two.setVisibility(View.VISIBLE);
                GlideImageLoader loaderTwo = new GlideImageLoader();
                loaderTwo.displayImage(context, specialPriceBeen.get(1).getImageUrl(), iv_special_offer_two);
                tv_special_offer_two.setText(specialPriceBeen.get(1).getProductName());
                tv_special_offer_time_two.setText(specialPriceBeen.get(1).getOverTime());
                tv_special_offer_new_price_two.setText(CheckUtils.checkNullAndEmpty(specialPriceBeen.get(1).getAndroidPrice()) ? "￥" + specialPriceBeen.get(1).getAndroidPrice() : "￥0.00");
                tv_special_offer_old_price_two.setText("价格 " + "￥ " + specialPriceBeen.get(1).getProductPrice());
                tv_special_offer_old_price_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
            } else {
                rl_home_pecials_two.setVisibility(View.GONE);
            }
            if (specialPriceBeen.size() >= 3) {
                rl_home_pecials_three.setVisibility(View.VISIBLE);
                GlideImageLoader loaderThree = new GlideImageLoader();
                loaderThree.displayImage(context, specialPriceBeen.get(2).getImageUrl(), iv_special_offer_three);
                tv_special_offer_three.setText(specialPriceBeen.get(2).getProductName());
                tv_special_offer_time_three.setText(specialPriceBeen.get(2).getOverTime());
                tv_special_offer_new_price_three.setText(CheckUtils.checkNullAndEmpty(specialPriceBeen.get(2).getAndroidPrice()) ? "￥" + specialPriceBeen.get(2).getAndroidPrice() : "￥0.00");
                tv_special_offer_old_price_three.setText("价格 " + "￥ " + specialPriceBeen.get(2).getProductPrice());
                tv_special_offer_old_price_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
            } else {
                rl_home_pecials_three.setVisibility(View.GONE);
            }

            if (specialPriceBeen.size() >= 4) {
                rl_home_pecials_four.setVisibility(View.VISIBLE);
                GlideImageLoader loaderfour = new GlideImageLoader();
                loaderfour.displayImage(context, specialPriceBeen.get(3).getImageUrl(), iv_special_offer_four);
                tv_special_offer_four.setText(specialPriceBeen.get(3).getProductName());
                tv_special_offer_time_four.setText(specialPriceBeen.get(3).getOverTime());
                tv_special_offer_new_price_four.setText(CheckUtils.checkNullAndEmpty(specialPriceBeen.get(3).getAndroidPrice()) ? "￥" + specialPriceBeen.get(3).getAndroidPrice() : "￥0.00");
                tv_special_offer_old_price_four.setText("价格 " + "￥ " + specialPriceBeen.get(3).getProductPrice());
                tv_special_offer_old_price_four.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
            } else {
                rl_home_pecials_four.setVisibility(View.GONE);
            }

        } else {
            // No sales hides the whole flash-sale section.
            xsms_layout.setVisibility(View.GONE);
        }


    }

    /**
     * 获取我的书架
     */
    private void requestMyBookShelf() {
        // Requests page 1 of the user's shelf. Success caches only result.getData(), the
        // DataBeanX, under homeBookShelf, which is why the failure path casts the cached object to
        // DataBeanX rather than MyBookShelfBean.
        okHttpUtil.setActivity(getActivity());
        okHttpUtil.requestAsyncGetEnqueue("https://www.reading-mall.example/mall/bookshelf/list", new ITRequestResult<MyBookShelfBean>() {
            @Override
            public void onSuccessful(MyBookShelfBean result) {
                mx_swipe.setRefreshing(false);
                // A null result or null data hides the whole section rather than clearing single
                // slots.
                if (result != null && result.getData() != null) {
                    mCache.put("homeBookShelf", result.getData(), 24 * 60 * 60);
                    Log.e("请求接口", "首页 我的书架[success]：https://www.reading-mall.example/mall/bookshelf/list?pageNo=1");
                    // data is set before drawing, so onClick reads the same list that is on
                    // screen.
                    data = result.getData().getData();
                    setHomeBookShelf(data);
                } else {
                    rl_my_bookshelf.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String e) {
                mx_swipe.setRefreshing(false);
                if (mCache.getAsObject("homeBookShelf") != null) {
                    MyBookShelfBean.DataBeanX dataBeanX = (MyBookShelfBean.DataBeanX) mCache.getAsObject("homeBookShelf");
                    data = dataBeanX.getData();
                    setHomeBookShelf(dataBeanX.getData());
                } else {
                    rl_my_bookshelf.setVisibility(View.GONE);
                }
                Log.e("请求接口", "首页 我的书架[error]：https://www.reading-mall.example/mall/bookshelf/list?pageNo=1");
            }

            @Override
            public void onCompleted() {
                mx_swipe.setRefreshing(false);
            }
        }, MyBookShelfBean.class, new Param("pageNo", 1));
    }

    /**
     * result must not be null, since its size is read first. Slots one to three are filled from
     * indexes 0 to 2 and enabled. The trailing checks then clear and disable slots two and three
     * when the list is shorter, so a one-book shelf shows only slot one.
     */
    private void setHomeBookShelf(List<MyBookShelfBean.DataBeanX.DataBean> result) {
        if (result.size() <= 0) {
            rl_my_bookshelf.setVisibility(View.GONE);
        } else {
            rl_my_bookshelf.setVisibility(View.VISIBLE);
        }

        // Slot one's cover, title and progress are only ever replaced here, never cleared; with an
        // empty list the whole section is hidden instead.
        if (result.size() >= 1) {
            tv_bring_to_font_one.setVisibility(View.VISIBLE);
            tv_bring_to_font_one.setText(result.get(0).getSchedule());
            // A cover URL rejected by CheckUtils.checkNullAndEmpty falls back to the bundled
            // R.drawable.load image.
            if (CheckUtils.checkNullAndEmpty(result.get(0).getImageUrl())) {
                GlideImageLoader loaderMy = new GlideImageLoader();
                loaderMy.displayImage(getActivity().getApplicationContext(), result.get(0).getImageUrl(), iv_book_shelf);
            } else {
                GlideImageLoader loaderMyB = new GlideImageLoader();
                loaderMyB.displayImage(getActivity().getApplicationContext(), R.drawable.load, iv_book_shelf);
            }
            tv_book_shelf.setText(result.get(0).getProductName());
            rl_book_shelf.setEnabled(true);
            // A status other than "1" shows the state label, and onClick returns early for that
            // slot, so the book stays visible but does not open.
            if (!"1".equals(result.get(0).getStatus())) {
                tv_book1_state.setVisibility(View.VISIBLE);
            } else {
                tv_book1_state.setVisibility(View.GONE);
            }
        }

        if (result.size() >= 2) {
            tv_bring_to_font_two.setVisibility(View.VISIBLE);
            tv_bring_to_font_two.setText(result.get(1).getSchedule());
            // The cover is made visible again because an earlier, shorter list may have hidden it
            // in the clearing step below.
            iv_book_shelf_two.setVisibility(View.VISIBLE);
            if (CheckUtils.checkNullAndEmpty(result.get(1).getImageUrl())) {
                GlideImageLoader loaderMy2 = new GlideImageLoader();
                loaderMy2.displayImage(getActivity().getApplicationContext(), result.get(1).getImageUrl(), iv_book_shelf_two);
            } else {
                GlideImageLoader loaderMy2B = new GlideImageLoader();
                loaderMy2B.displayImage(getActivity().getApplicationContext(), R.drawable.load, iv_book_shelf_two);
            }
            tv_book_shelf_two.setText(result.get(1).getProductName());
            rl_book_shelf_two.setEnabled(true);
            if (!"1".equals(result.get(1).getStatus())) {
                tv_book2_state.setVisibility(View.VISIBLE);
            } else {
                tv_book2_state.setVisibility(View.GONE);
            }
        }

        if (result.size() >= 3) {
            tv_bring_to_font_three.setVisibility(View.VISIBLE);
            tv_bring_to_font_three.setText(result.get(2).getSchedule());
            iv_book_shelf_three.setVisibility(View.VISIBLE);
            if (CheckUtils.checkNullAndEmpty(result.get(2).getImageUrl())) {
                GlideImageLoader loaderMy3 = new GlideImageLoader();
                loaderMy3.displayImage(getActivity().getApplicationContext(), result.get(2).getImageUrl(), iv_book_shelf_three);
            } else {
                GlideImageLoader loaderMy3B = new GlideImageLoader();
                loaderMy3B.displayImage(getActivity().getApplicationContext(), R.drawable.load, iv_book_shelf_three);
            }
            tv_book_shelf_three.setText(result.get(2).getProductName());
            rl_book_shelf_three.setEnabled(true);
            if (!"1".equals(result.get(2).getStatus())) {
                tv_book3_state.setVisibility(View.VISIBLE);
            } else {
                tv_book3_state.setVisibility(View.GONE);
            }
        }
        // Runs after the fills so a shrinking list resets old slots. Going from three books to one
        // disables slots two and three, hides their covers, progress labels and status labels, and
        // empties their titles.
        if (result.size() < 2) {
            rl_book_shelf_two.setEnabled(false);
            iv_book_shelf_two.setVisibility(View.GONE);
            tv_book_shelf_two.setText("");
            tv_bring_to_font_two.setVisibility(View.GONE);
            tv_book2_state.setVisibility(View.GONE);
        }
        if (result.size() < 3) {
            rl_book_shelf_three.setEnabled(false);
            iv_book_shelf_three.setVisibility(View.GONE);
            tv_book_shelf_three.setText("");
            tv_bring_to_font_three.setVisibility(View.GONE);
            tv_book3_state.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件实现
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. List-backed slots read the field filled by the last applied
        // response at the slot's fixed index. Book slots open ReadBookDetailsActivity with bookId,
        // and send an empty string when CheckUtils.checkNullAndEmpty rejects the id.
        switch (v.getId()) {
            case R.id.tv_home_my_new: {//新书首发
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                // HomeMyHotActivity receives a path string: /index/newbook here and
                // /index/recommend for the hot list. A category tile sends /index/catDetail?catId=
                // followed by the category id, plus the category name as type.
                intent.putExtra("requestUrl", "/index/newbook");
                startActivity(intent);
            }
            break;
            case R.id.tv_home_hot: {
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.putExtra("requestUrl", "/index/recommend");
                startActivity(intent);
            }
            break;
            case R.id.tv_home_my_more: {
                startActivity(new Intent(context, HomeMyMoreActivity.class));
            }
            break;
            case R.id.tv_home_my_book: {
                startActivity(new Intent(context, HomeMyBookActivity.class));
            }
            break;
            case R.id.tv_xianshi_more: {
                startActivity(new Intent(context, XianshiMoreActivity.class));
            }
            break;
            case R.id.bt_home_my_share: {//免费分享活动  更多按钮
                startActivity(new Intent(context, HomeMyShareActivity.class));
            }
            break;
            /******************************实事秒杀**************************************************************/
            case R.id.rl_home_pecials_first: {//实事秒杀四本
                // Wrapped in try, so a missing list or index is ignored instead of raising;
                // several other slot cases follow the same pattern.
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeSpecialPrice.get(0).getProductId()) ? fragmentHomeSpecialPrice.get(0).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            case R.id.rl_home_pecials_two: {
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeSpecialPrice.get(1).getProductId()) ? fragmentHomeSpecialPrice.get(1).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            case R.id.rl_home_pecials_three: {
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeSpecialPrice.get(2).getProductId()) ? fragmentHomeSpecialPrice.get(2).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            case R.id.rl_home_pecials_four: {
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeSpecialPrice.get(3).getProductId()) ? fragmentHomeSpecialPrice.get(3).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            /*****************************优品分类 8本*****************************************************/
            case R.id.rl_quality_classification_one: {
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.putExtra("type", fragmentHomeProductCat.get(0).getCatName());
                intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeProductCat.get(0).getCatId());
                startActivity(intent);
            }
            break;
            case R.id.rl_quality_classification_two: {
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.putExtra("type", fragmentHomeProductCat.get(1).getCatName());
                intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeProductCat.get(1).getCatId());
                startActivity(intent);
            }
            break;
            case R.id.rl_quality_classification_three: {
                try {
                    Intent intent = new Intent(context, HomeMyHotActivity.class);
                    intent.putExtra("type", fragmentHomeProductCat.get(2).getCatName());
                    intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeProductCat.get(2).getCatId());
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            case R.id.rl_quality_classification_four: {
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.putExtra("type", fragmentHomeProductCat.get(3).getCatName());
                intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeProductCat.get(3).getCatId());
                startActivity(intent);
            }
            break;
            case R.id.rl_quality_classification_five: {
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.putExtra("type", fragmentHomeProductCat.get(4).getCatName());
                intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeProductCat.get(4).getCatId());
                startActivity(intent);
            }
            break;
            case R.id.rl_quality_classification_six: {
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.putExtra("type", fragmentHomeProductCat.get(5).getCatName());
                intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeProductCat.get(5).getCatId());
                startActivity(intent);
            }
            break;
            case R.id.rl_quality_classification_seven: {

                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.putExtra("type", fragmentHomeProductCat.get(6).getCatName());
                intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeProductCat.get(6).getCatId());
                startActivity(intent);
            }
            break;
            case R.id.rl_quality_classification_eight: {
                Intent intent = new Intent(context, HomeMyHotActivity.class);
                intent.putExtra("type", fragmentHomeProductCat.get(7).getCatName());
                intent.putExtra("requestUrl", "/index/catDetail?catId=" + fragmentHomeProductCat.get(7).getCatId());
                startActivity(intent);
            }
            break;
            /**************************免费分享活动的八本书****************************************************/
            case R.id.rl_share_book_one: {
                // All eight free-share tiles open the same screen without passing which book was
                // tapped.
                startActivity(new Intent(context, HomeMyShareActivity.class));
            }
            break;
            case R.id.rl_share_book_two: {
                startActivity(new Intent(context, HomeMyShareActivity.class));
            }
            break;
            case R.id.rl_share_book_three: {
                startActivity(new Intent(context, HomeMyShareActivity.class));
            }
            break;
            case R.id.rl_share_book_four: {
                startActivity(new Intent(context, HomeMyShareActivity.class));
            }
            break;
            case R.id.rl_share_book_five: {
                try {
                    startActivity(new Intent(context, HomeMyShareActivity.class));
                } catch (Exception e) {
                }
            }
            break;
            case R.id.rl_share_book_six: {
                startActivity(new Intent(context, HomeMyShareActivity.class));
            }
            break;
            case R.id.rl_share_book_seven: {
                startActivity(new Intent(context, HomeMyShareActivity.class));
            }
            break;
            case R.id.rl_share_book_eight: {
                startActivity(new Intent(context, HomeMyShareActivity.class));
            }
            break;
            /*************************新书速递*******************************************************/
            case R.id.ll_new_book: {//新书4本
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeNewBookBeans.get(0).getProductId()) ? fragmentHomeNewBookBeans.get(0).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
            break;
            case R.id.ll_new_book_one: {
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeNewBookBeans.get(1).getProductId()) ? fragmentHomeNewBookBeans.get(1).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            case R.id.ll_new_book_two: {
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeNewBookBeans.get(2).getProductId()) ? fragmentHomeNewBookBeans.get(2).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            case R.id.ll_new_book_three: {
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeNewBookBeans.get(3).getProductId()) ? fragmentHomeNewBookBeans.get(3).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            /********************本周最热9本书的推荐***************************************************/
            case R.id.rl_book_hot: {//第一本
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(0).getProductId()) ? fragmentHomeBeans.get(0).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_hot_two: {//第二本推荐
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(1).getProductId()) ? fragmentHomeBeans.get(1).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_hot_three: {//第三本推荐
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(2).getProductId()) ? fragmentHomeBeans.get(2).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_hot_four: {//第四本推荐
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(3).getProductId()) ? fragmentHomeBeans.get(3).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_hot_five: {//第五本推荐
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(4).getProductId()) ? fragmentHomeBeans.get(4).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_hot_six: {//第六本推荐
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(5).getProductId()) ? fragmentHomeBeans.get(5).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_hot_seven: {//第七本推荐
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(6).getProductId()) ? fragmentHomeBeans.get(6).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_hot_eight: {//第八本推荐
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(7).getProductId()) ? fragmentHomeBeans.get(7).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            case R.id.rl_book_hot_nine: {//第九本推荐
                try {
                    Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(fragmentHomeBeans.get(8).getProductId()) ? fragmentHomeBeans.get(8).getProductId() : "");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            break;
            /************************我的书架*********************************************************/
            case R.id.rl_book_shelf: {//第一本书
                // Books whose status is not "1" are not opened. The slot becomes tappable only
                // after setHomeBookShelf has enabled it, which it does only when the list has an
                // item at this index.
                if (!"1".equals(data.get(0).getStatus())) {
                    return;
                }
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(data.get(0).getProductId()) ? data.get(0).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_shelf_two: {//第二本书
                if (!"1".equals(data.get(1).getStatus())) {
                    return;
                }
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(data.get(1).getProductId()) ? data.get(1).getProductId() : "");
                startActivity(intent);
            }
            break;
            case R.id.rl_book_shelf_three: {//第三本书
                if (!"1".equals(data.get(2).getStatus())) {
                    return;
                }
                Intent intent = new Intent(context, ReadBookDetailsActivity.class);
                intent.putExtra("bookId", CheckUtils.checkNullAndEmpty(data.get(2).getProductId()) ? data.get(2).getProductId() : "");
                startActivity(intent);
            }
            break;
            // The search field is a plain view that opens SearchReadBookActivity; no text is
            // passed along.
            case R.id.rl_search: {//搜索
                Log.e("点击搜索框", "Check");
                Intent intent = new Intent(context, SearchReadBookActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Unregisters from EventBus to match onCreate and cancels the three countdowns, so no tick
     * writes to the views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (time != null) time.cancel();
        if (time2 != null) time2.cancel();
        if (time3 != null) time3.cancel();
    }
}
