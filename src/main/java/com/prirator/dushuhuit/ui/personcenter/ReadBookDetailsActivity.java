/*
 * Shows one book's detail page and runs reading, listening, bookshelf, sharing and buying from it.
 * On each resume it can refresh VIP status, and when a global refresh flag is set it reads the
 * "bookId" extra and starts the detail and comment requests side by side. The detail callback, or
 * its cache fallback, fills bookInfoBean, fragmentHomeDetailBean, BOOK_TYPE and ADD_BOOKSHELF, and
 * every later click reads those fields. Reading looks the book up in the local PAY_BOOK_BEAN table
 * and either opens the stored file or downloads it, records a row and then opens it. Buying picks
 * one of several popups from login, VIP, price and special-zone state, and each popup dims the
 * window until it is dismissed.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.prirator.dushuhuit.EBApplication;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.ReadPayEvent;
import com.prirator.dushuhuit.bean.book.AllCommentBean;
import com.prirator.dushuhuit.bean.db.DaoSession;
import com.prirator.dushuhuit.bean.db.PayBookBean;
import com.prirator.dushuhuit.bean.db.PayBookBeanDao;
import com.prirator.dushuhuit.bean.home.FragmentHomeDetailBean;
import com.prirator.dushuhuit.bean.login.IsVipBean;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.ATCircleImageView;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.KKDialog;
import com.prirator.dushuhuit.util.ShareWxUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍详情页面
 */

public class ReadBookDetailsActivity extends BaseActivity {
    /**
     * The whole detail response, including the isAdd and isBuy flags that sit outside the data
     * list. It stays null until a detail request succeeds or a cached copy is found, and it is
     * passed as-is to the introduction and audio screens.
     */
    private FragmentHomeDetailBean bookInfoBean;            //获取到的书本信息
    /**
     * Per-app cache used for two keys: "bookInfoVip" for the membership answer and "bookInfo" +
     * bookId for each book's detail, both written with a lifetime of 86400.
     */
    private ACache aCache;
    /**
     * Set in the comment callback to the latest page of comments; the three comment rows are
     * filled from it.
     */
    private AllCommentBean allCommentBean;          //获取所有评论信息
    /**
     * Rebuilt for each row the database lookup reads, so after the loop it holds the last matching
     * row. It is sent to the reader as "payBook", or deleted when that row lacks a name or a file
     * path.
     */
    private PayBookBean payBookBean;
    /**
     * Assigned only in requestDBBookInfo. The download callback reuses it to insert the new row,
     * so a download is only ever started after a lookup has set it.
     */
    private DaoSession daoSession;
    /**
     * Product id taken from the launching intent. It is the key for the detail cache and the
     * "productId" parameter for the detail, comment, bookshelf and read-count requests.
     */
    private String bookId;                          //书籍ID
    /**
     * Loading overlay shown by the read button and closed by the database lookup or by the
     * download callbacks, with success or failure text.
     */
    private ZProgressHUD progressHUD;
    /**
     * File extension for downloads: ".pdf" when isPDF is "1", otherwise ".epub". It is set when
     * the detail is shown and appended to the product id to name the file, so product "123" is
     * saved as "123.epub" for a non-PDF book.
     */
    private String BOOK_TYPE;                       //书籍类型
    /**
     * Always two decimals and at least one integer digit: 12.5 gives "12.50", 0.456 gives "0.46"
     * and 3 gives "3.00". It is used for every price shown on the page and in the VIP special
     * popup.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Page sent with the comment request. Nothing in this class changes it, so comments always
     * come from page 1.
     */
    private int PAGE_NUMBER = 1;

    private TextView tv_one;
    private TextView tv_three;
    private ImageView iv_book_details;
    private ExpandableTextView info_content;
    private RelativeLayout rl_three;
    private RelativeLayout rl_one;
    private TextView tv_book_name;
    private FrameLayout fl_tiaozhuan;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private RelativeLayout rl_add_bookshelf;
    /**
     * "0" means the book is not on the shelf and "1" means it is. It is set from isAdd when the
     * detail arrives, flipped by the add and remove success callbacks, read by the shelf button to
     * choose between adding and a confirm-to-remove dialog, and passed to the reader as "isAdd".
     */
    private String ADD_BOOKSHELF = "0";
    private TextView tv_read_number;
    private ImageView iv_join;
    private TextView tv_jiarushujia;
    private RelativeLayout readBook_btn;
    private TextView iv_buy;
    private RelativeLayout tingBook_btn;
    private RelativeLayout checkAll;
    private LinearLayout rl_evalute;
    private ATCircleImageView circle_image_one;
    private ATCircleImageView circle_image_two;
    private ATCircleImageView circle_image_three;
    private TextView tv_name_one;
    private TextView tv_name_two;
    private TextView tv_name_three;
    private TextView tv_content_one;
    private TextView tv_content_two;
    private TextView tv_content_three;
    private TextView tv_meitituijian;
    private TextView tv_bianjituijian;
    private TextView tv_meitituijian_xiangqing;
    private TextView tv_bianjituijian_xiangqing;


    private ImageView iv_order_details_book_of_entity;      //图书
    private ImageView iv_order_details_e_book;              //电子书
    private ImageView iv_car;
    private RelativeLayout rl_under_debate_three;
    private View view_three;
    private View view_four;
    private RelativeLayout rl_under_debate_two;
    private TextView tv_more;
    private TextView bookInfo_money;
    private TextView bookInfo_money_old;

    /**
     * The detail's data list; element 0 is this book and is the only element read. A null value
     * means the detail has not loaded, and the read, buy and event handlers test for that before
     * touching it.
     */
    private List<FragmentHomeDetailBean.DataBean> fragmentHomeDetailBean;
    /**
     * Shared by every popup builder below. Each builder overwrites popupWindow and popupView, so a
     * confirm handler's popupWindow.dismiss() acts on whichever popup was built most recently.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Slide-in animation rebuilt by each popup builder and started on popupView right after the
     * popup is shown.
     */
    private TranslateAnimation animation;

    private TextView tv_woderful;
    private TextView tv_woderful_del;

    /**
     * Recomputed on every showPay call: the book's isSpecial value when it passes
     * checkNullAndEmpty, otherwise "0". Only "1" sends the purchase flow to the special-zone
     * dialogs.
     */
    private String isSpecical;  //判断是否是特价专区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before the base class's onCreate runs. The EventBus registration
        // below lasts until onDestroy, so ReadPayEvent is delivered for the whole life of the
        // activity.
        setContentView(R.layout.activity_read_book_details);
        super.onCreate(savedInstanceState);
        aCache = ACache.get(getApplicationContext());
        progressHUD = new ZProgressHUD(this);
        EventBus.getDefault().register(this);       //订阅事件
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("start", "start");
    }

    @Override
    protected void onResume() {
        // Membership and book data are fetched here, not in onCreate, so they are requested again
        // each time the page comes back to the foreground.
        Log.e("onResume", "onResume");
        super.onResume();
        // Runs on every resume while logged in, so after returning from MemberIntroductionActivity
        // the membership flag is re-read before the next read or buy click.
        if (GlobalFinalCode.LOGIN_STATUS) {
            requestPersonIsVip(); //判断是否VIP
        }
        //重新刷新
        if (GlobalFinalCode.IS_REFERENCE_BOOK_INFORMATION) {
            // Book data loads only while GlobalFinalCode.IS_REFERENCE_BOOK_INFORMATION is true.
            // Otherwise the fields keep their previous values; on a first open they stay null, so
            // the read and buy clicks do nothing.
            CheckIntentData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no event reaches the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);     //取消订阅
    }


    @Override
    public void setHeader() {
        super.setHeader();
        // Clears the header title and swaps in the detail-page share icon. Both tv_share and
        // tv_share_img_one are routed to onClick, where either one opens the share popup.
        title.setText("");
        tv_share_img_one.setImageResource(R.mipmap.share_read_book_details);
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(this);
        tv_share_img_one.setOnClickListener(this);
        tv_share.bringToFront();
        tv_share_img.setVisibility(View.GONE);
        tv_share_img_one.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        // Only binds views to fields; click listeners are attached separately in initListeners,
        // and the page's text is filled later by setBookInfoContent and the comment callback.
        tv_woderful = (TextView) findViewById(R.id.tv_woderful);
        tv_woderful_del = (TextView) findViewById(R.id.tv_woderful_del);
        view_three = findViewById(R.id.view_three);
        view_four = findViewById(R.id.view_four);
        rl_under_debate_three = (RelativeLayout) findViewById(R.id.rl_under_debate_three);
        rl_under_debate_two = (RelativeLayout) findViewById(R.id.rl_under_debate_two);
        rl_evalute = (LinearLayout) findViewById(R.id.rl_evalute);
        circle_image_one = (ATCircleImageView) findViewById(R.id.circle_image_one);
        circle_image_two = (ATCircleImageView) findViewById(R.id.circle_image_two);
        circle_image_three = (ATCircleImageView) findViewById(R.id.circle_image_three);
        tv_name_one = (TextView) findViewById(R.id.tv_name_one);
        tv_name_two = (TextView) findViewById(R.id.tv_name_two);
        tv_name_three = (TextView) findViewById(R.id.tv_name_three);
        tv_content_one = (TextView) findViewById(R.id.tv_content_one);
        tv_content_two = (TextView) findViewById(R.id.tv_content_two);
        tv_content_three = (TextView) findViewById(R.id.tv_content_three);

        tv_meitituijian = (TextView) findViewById(R.id.tv_meitituijian);
        tv_bianjituijian = (TextView) findViewById(R.id.tv_bianjituijian);
        tv_meitituijian_xiangqing = (TextView) findViewById(R.id.tv_meitituijian_xiangqing);
        tv_bianjituijian_xiangqing = (TextView) findViewById(R.id.tv_bianjituijian_xiangqing);
        iv_order_details_book_of_entity = (ImageView) findViewById(R.id.iv_order_details_book_of_entity);
        iv_order_details_e_book = (ImageView) findViewById(R.id.iv_order_details_e_book);

        info_content = (ExpandableTextView) findViewById(R.id.info_content);
        fl_tiaozhuan = (FrameLayout) findViewById(R.id.fl_tiaozhuan);
        tv_read_number = (TextView) findViewById(R.id.tv_read_number);
        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        tv_more = (TextView) findViewById(R.id.tv_more);
        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        tv_book_name = (TextView) findViewById(R.id.tv_book_name);
        iv_book_details = (ImageView) findViewById(R.id.iv_book_details);
        rl_add_bookshelf = (RelativeLayout) findViewById(R.id.rl_add_bookshelf);
        iv_join = (ImageView) findViewById(R.id.iv_join);
        tv_jiarushujia = (TextView) findViewById(R.id.tv_jiarushujia);
        readBook_btn = (RelativeLayout) findViewById(R.id.readBook_btn);
        tingBook_btn = (RelativeLayout) findViewById(R.id.tingBook_btn);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_three = (TextView) findViewById(R.id.tv_three);
        bookInfo_money = (TextView) findViewById(R.id.bookInfo_money);
        bookInfo_money_old = (TextView) findViewById(R.id.bookInfo_money_old);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        iv_buy = (TextView) findViewById(R.id.iv_buy);
        checkAll = (RelativeLayout) findViewById(R.id.checkAll);
    }

    /**
     * 请求用户是否是VIP
     */
    private void requestPersonIsVip() {
        // Asynchronous membership check. On success the bean is cached under "bookInfoVip" and
        // IS_VIP becomes true only when isVip is "1". On failure the cached bean, if present,
        // decides instead; with no cache IS_VIP keeps whatever value it already had.
        OkHttpUtil request = OkHttpUtil.getInstance();
        request.setActivity(this);
        request.requestAsyncGetEnqueue("http://www.readmall.example/mall/memberUserInfo/isMember", new ITRequestResult<IsVipBean>() {
            @Override
            public void onSuccessful(IsVipBean isVipBean) {
                if (isVipBean != null && isVipBean.getData().getIsVip() != null) {
                    aCache.put("bookInfoVip", isVipBean, 86400 * 1);
                    if ("1".equals(isVipBean.getData().getIsVip())) {
                        GlobalFinalCode.IS_VIP = true;
                    } else {
                        GlobalFinalCode.IS_VIP = false;
                    }
                }
            }

            @Override
            public void onFailure(String str) {
                //上面请求失败,走缓存
                if (aCache.getAsObject("bookInfoVip") != null) {
                    if ("1".equals(((IsVipBean) aCache.getAsObject("bookInfoVip")).getData().getIsVip())) {
                        GlobalFinalCode.IS_VIP = true;
                    } else {
                        GlobalFinalCode.IS_VIP = false;
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

        }, IsVipBean.class, null);
    }

    private void CheckIntentData() {
        // The "bookId" extra is read straight from getExtras() and cast to String. If it fails
        // checkNullAndEmpty, the page shows a toast saying the book information is abnormal and
        // closes.
        if (!CheckUtils.checkNullAndEmpty((String) getIntent().getExtras().get("bookId"))) {
            Toast.makeText(this, "书籍信息异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            bookId = (String) getIntent().getExtras().get("bookId");
            if (!CheckUtils.checkNullAndEmpty(bookId)) {
                Toast.makeText(this, "书籍信息异常", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                //加载书籍信息
                initDataOne();
                // Both requests are queued at once. The comment list does not wait for the detail,
                // and each callback updates only its own views.
                initProductEvaluate();
            }
        }
    }

    /**
     * 获取书籍详情,请求失败时走缓存
     */
    private void initDataOne() {
        // Fetches the product detail for bookId. A response with data is cached under "bookInfo" +
        // bookId (book "42" uses "bookInfo42"), so a later failed request for the same book can
        // still render from that copy. A response without data, or a failure with nothing cached,
        // shows a toast and closes the page.
        OkHttpUtil request = OkHttpUtil.getInstance();
        request.setActivity(this);
        request.requestAsyncGetEnqueue("http://www.readmall.example/mall/product/detail", new ITRequestResult<FragmentHomeDetailBean>() {
            @Override
            public void onSuccessful(FragmentHomeDetailBean detailBean) {
                if (detailBean != null && detailBean.getData() != null) {
                    aCache.put("bookInfo" + bookId, detailBean, 86400);
                    Log.e("请求", "书籍详情:http://www.readmall.example/mall/product/detail?productId=" + bookId);
                    bookInfoBean = detailBean;
                    // Both fields are assigned before setBookInfoContent runs, because it reads
                    // isAdd through the bookInfoBean field rather than its parameter, and later
                    // clicks read fragmentHomeDetailBean.
                    fragmentHomeDetailBean = bookInfoBean.getData();
                    setBookInfoContent(detailBean, fragmentHomeDetailBean);
                } else {
                    Toast.makeText(ReadBookDetailsActivity.this, "书籍数据异常", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(String str) {
                Log.e("请求", "书籍详情:http://www.readmall.example/mall/product/detail?productId=" + bookId);
                Log.e("Response->Failure", "请求失败:【" + str + "】");
                // Failure path: the cached detail for this same book id is rendered exactly as a
                // fresh response would be, so the page works offline for books viewed within the
                // cache lifetime.
                if (aCache.getAsObject("bookInfo" + bookId) != null) {
                    FragmentHomeDetailBean cachedBean = (FragmentHomeDetailBean) aCache.getAsObject("bookInfo" + bookId);
                    bookInfoBean = cachedBean;
                    fragmentHomeDetailBean = cachedBean.getData();
                    setBookInfoContent(bookInfoBean, fragmentHomeDetailBean);
                } else {
                    Toast.makeText(ReadBookDetailsActivity.this, "书籍数据异常", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onCompleted() {
            }

        }, FragmentHomeDetailBean.class, new Param("productId", bookId));
    }

    /**
     * Publisher text of the current book, copied into every order intent as "publishing". It stays
     * "" until a detail has been shown.
     */
    private String publishing = "";

    private void setBookInfoContent(FragmentHomeDetailBean resultAllData, List<FragmentHomeDetailBean.DataBean> fragmentHomeBean) {
        // Reads only element 0 of the data list, so that list must hold at least one entry. The
        // VIP price goes into a global for other screens, and publishing is kept for the order
        // intents built by the popups.
        GlobalFinalCode.VIP_MONEY = resultAllData.getData().get(0).getVipMoney();

        publishing = resultAllData.getData().get(0).getPublishing();
        //设置添加书架状态
        if (bookInfoBean.getIsAdd().equals("0")) {
            tv_jiarushujia.setText("加入书架");
            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.add_book_no, iv_join);
            this.ADD_BOOKSHELF = "0";
        } else if (bookInfoBean.getIsAdd().equals("1")) {
            tv_jiarushujia.setText("已加入书架");
            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.add_book_yes, iv_join);
            this.ADD_BOOKSHELF = "1";
        }

        // Only a purchased book changes the buy button. The button is disabled so its click no
        // longer reaches showPay, and it switches to the greyed "已购买" (purchased) look. An
        // unpurchased book leaves the layout's default button.
        if ("1".equals(resultAllData.getIsBuy())) {       //已购买
            rl_one.setEnabled(false);
            iv_car.setBackground(getResources().getDrawable(R.drawable.buy_no));
            iv_buy.setTextColor(getResources().getColor(R.color.buyNo));
            iv_buy.setText("已购买");
        }

        if ("1".equals(fragmentHomeBean.get(0).getIsPDF())) {
            BOOK_TYPE = ".pdf";
        } else {
            BOOK_TYPE = ".epub";

        }

        // Missing title or author falls back to "暂无" (none yet), and a missing read count shows
        // "1人阅读". A count of "57" shows as "57人阅读".
        tv_book_name.setText(CheckUtils.checkNullAndEmpty(fragmentHomeBean.get(0).getProductName()) ? fragmentHomeBean.get(0).getProductName() : "暂无");
        tv_one.setText(CheckUtils.checkNullAndEmpty(fragmentHomeBean.get(0).getAuthor()) ? fragmentHomeBean.get(0).getAuthor() : "暂无");
        tv_read_number.setText(CheckUtils.checkNullAndEmpty(fragmentHomeBean.get(0).getReadNum()) ? fragmentHomeBean.get(0).getReadNum() + "人阅读" : "1人阅读");
        // The product price is formatted with two decimals, so 19.9 is shown as "￥19.90" and 0 as
        // "￥0.00".
        bookInfo_money.setText(CheckUtils.checkNullAndEmpty(String.valueOf(fragmentHomeBean.get(0).getProductPrice())) ? "￥" + decimalFormat.format(fragmentHomeBean.get(0).getProductPrice()) : "￥0.00");

        // When androidDiscount is "0" or "0.00", only the product price is shown. For any other
        // value, including null, the Android price appears in bookInfo_money_old and the product
        // price is struck through. For example, price 20 with androidPrice 16 shows "￥20.00"
        // crossed out next to "￥16.00".
        if ("0".equals(fragmentHomeBean.get(0).getAndroidDiscount()) || "0.00".equals(fragmentHomeBean.get(0).getAndroidDiscount())) {
            bookInfo_money_old.setVisibility(View.GONE);
        } else {
            bookInfo_money_old.setVisibility(View.VISIBLE);
            bookInfo_money_old.setText(CheckUtils.checkNullAndEmpty(String.valueOf(fragmentHomeBean.get(0).getAndroidPrice())) ? "￥" + decimalFormat.format(fragmentHomeBean.get(0).getAndroidPrice()) : "");
            if (CheckUtils.checkNullAndEmpty(String.valueOf(fragmentHomeBean.get(0).getProductPrice()))) {
                bookInfo_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
            }
        }

        // The publisher line is blanked rather than hidden when empty, so the layout keeps its
        // spacing.
        if (TextUtils.isEmpty(fragmentHomeBean.get(0).getPublishing())) {
            tv_three.setText("");
        } else {
            tv_three.setText(fragmentHomeBean.get(0).getPublishing());
        }
        // The description goes into the expandable text view, which can collapse long text; a
        // missing description sets empty content.
        info_content.setContent(CheckUtils.checkNullAndEmpty(fragmentHomeBean.get(0).getDescription()) ? fragmentHomeBean.get(0).getDescription() : "");
        // Falls back to the bundled placeholder cover when the book has no image URL.
        if (CheckUtils.checkNullAndEmpty(fragmentHomeBean.get(0).getImageUrl())) {
            new GlideImageLoader().displayImage(getApplicationContext(), fragmentHomeBean.get(0).getImageUrl(), iv_book_details);
        } else {
            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, iv_book_details);
        }
        // Each recommendation block (editor, media and excerpt) shows its heading and body only
        // when its text passes checkNullAndEmpty. Otherwise both views are set to GONE and take no
        // space.
        if (CheckUtils.checkNullAndEmpty(fragmentHomeBean.get(0).getEditRecommend())) {
            tv_bianjituijian_xiangqing.setText(fragmentHomeBean.get(0).getEditRecommend());
            tv_bianjituijian.setVisibility(View.VISIBLE);
            tv_bianjituijian_xiangqing.setVisibility(View.VISIBLE);
        } else {
            tv_bianjituijian.setVisibility(View.GONE);
            tv_bianjituijian_xiangqing.setVisibility(View.GONE);
        }
        if (CheckUtils.checkNullAndEmpty(fragmentHomeBean.get(0).getMediaRecommend())) {
            tv_meitituijian_xiangqing.setText(fragmentHomeBean.get(0).getMediaRecommend());
            tv_meitituijian.setVisibility(View.VISIBLE);
            tv_meitituijian_xiangqing.setVisibility(View.VISIBLE);
        } else {
            tv_meitituijian.setVisibility(View.GONE);
            tv_meitituijian_xiangqing.setVisibility(View.GONE);
        }
        if (CheckUtils.checkNullAndEmpty(fragmentHomeBean.get(0).getWonderful())) {
            tv_woderful_del.setText(fragmentHomeBean.get(0).getWonderful());
            tv_woderful.setVisibility(View.VISIBLE);
            tv_woderful_del.setVisibility(View.VISIBLE);
        } else {
            tv_woderful.setVisibility(View.GONE);
            tv_woderful_del.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReadPayEvent event) {
        // A ReadPayEvent opens the purchase flow on the main thread. It is ignored until detail
        // data exists, because showPay reads element 0 of the list.
        if (null != fragmentHomeDetailBean){
            showPay();
        }
    }

    @Override
    public void initListeners() {
        // The share buttons' listeners were already attached in setHeader; every listener here is
        // this activity, so all taps arrive in onClick.
        fl_tiaozhuan.setOnClickListener(this);
        rl_three.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_one.setOnClickListener(this);
        rl_add_bookshelf.setOnClickListener(this);
        readBook_btn.setOnClickListener(this);
        tingBook_btn.setOnClickListener(this);
        checkAll.setOnClickListener(this);
    }


    private void initAddBookShelf(String add_bookshelf) {
        // Removing from the shelf asks for confirmation first, while adding is sent at once. In
        // both cases the icon and label change only after the server call succeeds.
        if ("1".equals(add_bookshelf)) {            //从书架移除
            new KKDialog(this, "", "是否将书移出书架？", "取消", "确认").showDialog(new KKDialog.OkListener() {
                @Override
                public void onOK() {
                    removeBookShelf();
                }
            });
        } else {     //添加至书架
            addBookShelf();
        }
    }

    /**
     * 添加至书架
     */
    private void addBookShelf() {
        // The label, icon and ADD_BOOKSHELF change only in onSuccessful, and the response body is
        // not inspected. A failed request leaves the page showing the old shelf state and only
        // logs.
        OkHttpUtil request = OkHttpUtil.getInstance();
        request.setActivity(this);
        request.requestAsyncGetEnqueue("http://www.readmall.example/mall/bookshelf/add", new ITRequestResult<LoginBean>() {
            @Override
            public void onSuccessful(LoginBean loginBean) {
                Log.e("请求", "加入书架[success]：http://www.readmall.example/mall/bookshelf/add?productId=" + bookId);
                new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.add_book_yes, iv_join);
                tv_jiarushujia.setText("已加入书架");
                ADD_BOOKSHELF = "1";        //书架已添加
                Toast.makeText(ReadBookDetailsActivity.this, "已加入书架", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String str) {
                Log.e("请求", "加入书架[success]：http://www.readmall.example/mall/bookshelf/add?productId=" + bookId);
            }

            @Override
            public void onCompleted() {
            }

        }, LoginBean.class, new Param("productId", bookId));
    }

    /**
     * 从书架移出
     */
    private void removeBookShelf() {
        // Mirror of addBookShelf: a successful call resets ADD_BOOKSHELF to "0" and restores the
        // "加入书架" (add to shelf) label and icon. A failure only logs.
        OkHttpUtil request = OkHttpUtil.getInstance();
        request.setActivity(this);
        request.requestAsyncGetEnqueue("http://www.readmall.example/mall/bookshelf/del", new ITRequestResult<LoginBean>() {
            @Override
            public void onSuccessful(LoginBean loginBean) {
                Log.e("请求", "移除书架[success]：http://www.readmall.example/mall/bookshelf/del?productId=" + bookId);
                new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.add_book_no, iv_join);
                tv_jiarushujia.setText("加入书架");
                ADD_BOOKSHELF = "0";        //书架已移除
                Toast.makeText(ReadBookDetailsActivity.this, "已移出书架", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String str) {
                Log.e("请求", "移除书架[error]：http://www.readmall.example/mall/bookshelf/del?productId=" + bookId);
            }

            @Override
            public void onCompleted() {
            }

        }, LoginBean.class, new Param("productId", bookId));
    }

    /**
     * 获取图书评论
     * <p>
     * pageNo （int）页码
     * productId（string）
     */

    private void initProductEvaluate() {
        // Fetches one page of comments and shows at most the first three in fixed rows. A failed
        // request hides the whole comment block.
        OkHttpUtil request = OkHttpUtil.getInstance();
        request.setActivity(this);
        request.requestAsyncGetEnqueue("http://www.readmall.example/mall/product/evaluate", new ITRequestResult<AllCommentBean>() {
            @Override
            public void onSuccessful(AllCommentBean allCommentBean) {
                Log.e("请求", "书籍评论：http://www.readmall.example/mall/product/evaluate?productId=" + bookId + "&pageNo=" + PAGE_NUMBER);
                // An empty list hides the whole comment block. The blocks below are then all
                // skipped, so the rows inside keep whatever they held before.
                if (allCommentBean.getData().getData().size() == 0) {
                    rl_evalute.setVisibility(View.GONE);
                } else {
                    rl_evalute.setVisibility(View.VISIBLE);
                }
                ReadBookDetailsActivity.this.allCommentBean = allCommentBean;
                // The three blocks run in order, and each later block re-shows what the first one
                // hid, so the count sets the final state. With 2 comments, the first block fills
                // row one and hides rows two and three plus both dividers; the second block then
                // shows row two and view_three again, while row three and view_four stay hidden.
                if (allCommentBean.getData().getData().size() >= 1) {
                    Glide.with(getApplicationContext()).load(allCommentBean.getData().getData().get(0).getIconImageUrl()).asBitmap().into(circle_image_one);
                    tv_name_one.setText(allCommentBean.getData().getData().get(0).getNickName());
                    tv_content_one.setText(allCommentBean.getData().getData().get(0).getUserEvaluation());
                    rl_under_debate_two.setVisibility(View.GONE);
                    rl_under_debate_three.setVisibility(View.GONE);
                    view_three.setVisibility(View.GONE);
                    view_four.setVisibility(View.GONE);
                }
                if (allCommentBean.getData().getData().size() >= 2) {
                    Glide.with(getApplicationContext()).load(allCommentBean.getData().getData().get(1).getIconImageUrl()).asBitmap().into(circle_image_two);
                    tv_name_two.setText(allCommentBean.getData().getData().get(1).getNickName());
                    tv_content_two.setText(allCommentBean.getData().getData().get(1).getUserEvaluation());
                    rl_under_debate_two.setVisibility(View.VISIBLE);
                    view_three.setVisibility(View.VISIBLE);
                    view_four.setVisibility(View.GONE);
                }
                // Only three or more comments reveal the third row and its divider; comments past
                // the third are not shown here and are reached through the "check all" button.
                if (allCommentBean.getData().getData().size() >= 3) {
                    Glide.with(getApplicationContext()).load(allCommentBean.getData().getData().get(2).getIconImageUrl()).asBitmap().into(circle_image_three);
                    tv_name_three.setText(allCommentBean.getData().getData().get(2).getNickName());
                    tv_content_three.setText(allCommentBean.getData().getData().get(2).getUserEvaluation());
                    rl_under_debate_three.setVisibility(View.VISIBLE);
                    view_four.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String e) {
                Log.e("请求", "书籍评论：http://www.readmall.example/mall/product/evaluate?productId=" + bookId + "&pageNo=" + PAGE_NUMBER);
                // A failed request hides the comment block instead of showing stale or empty rows.
                rl_evalute.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
            }

        }, AllCommentBean.class, new Param("productId", bookId), new Param("pageNo", PAGE_NUMBER));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.checkAll:
                // Wrapped in try so that a tap before the detail has loaded, when
                // fragmentHomeDetailBean is null and get(0) throws, just does nothing.
                try {
                    Intent intent = new Intent(this, ActivityAllComment.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("productId", fragmentHomeDetailBean.get(0).getProductId());
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;
            case R.id.fl_tiaozhuan:
                // Opens the introduction screen with no extras, unlike rl_three and tv_more, which
                // also pass the loaded detail bean as "bookInfoBean".
                startActivity(new Intent(this, ReadBookDetailsIntroduceActivity.class));
                break;
            case R.id.rl_three: {
                //书籍简介
                Intent intent = new Intent(this, ReadBookDetailsIntroduceActivity.class);
                // bookInfoBean is null here if the detail has not arrived yet, and it is passed
                // through unchanged.
                intent.putExtra("bookInfoBean", bookInfoBean);
                startActivity(intent);
                break;
            }
            case R.id.tv_more: {
                Intent intent = new Intent(this, ReadBookDetailsIntroduceActivity.class);
                intent.putExtra("bookInfoBean", bookInfoBean);
                startActivity(intent);
                break;
            }
            // ADD_BOOKSHELF decides whether this tap adds the book or asks before removing it.
            case R.id.rl_add_bookshelf:
                //加入书架
                initAddBookShelf(ADD_BOOKSHELF);
                break;
            case R.id.rl_one:
                //购买书
                if (fragmentHomeDetailBean == null) break;      //详情未加载
                // Reached only while rl_one is enabled; a purchased book disables it in
                // setBookInfoContent.
                showPay();
                break;
            case R.id.readBook_btn:
                //阅读
                if (!GlobalFinalCode.LOGIN_STATUS) {
                    // Login is checked first. When logged in but the detail is still null, the tap
                    // is ignored without any message.
                    noLoginStatus("您还没有登录,登录后即可阅读");
                } else if (fragmentHomeDetailBean != null) {      //详情已加载
                    // The overlay shown here is closed by requestDBBookInfo when a stored file is
                    // found, by its catch block, or by the download callbacks.
                    progressHUD.setMessage("正在加载");
                    progressHUD.show();
                    //免费、已购买、会员、非特价或安卓免费时正常阅读
                    if ((0.0 == fragmentHomeDetailBean.get(0).getProductPrice())
                            || "1".equals(bookInfoBean.getIsBuy())
                            || GlobalFinalCode.IS_VIP
                            || "0".equals(fragmentHomeDetailBean.get(0).getIsSpecial())
                            || "免费".equals(fragmentHomeDetailBean.get(0).getAndroidDiscount())) {

                        // Full access when any one of these holds: the price is exactly 0.0, the
                        // book is bought, the user is VIP, isSpecial is "0", or androidDiscount is
                        // "免费" (free). Otherwise the same lookup runs with isTry true, so the
                        // reader opens in trial mode. The second argument is 0 for PDF and 1 for
                        // EPUB.
                        if ("1".equals(bookInfoBean.getData().get(0).getIsPDF())) {        //PDF
                            requestDBBookInfo(fragmentHomeDetailBean.get(0).getProductId(), 0, false);
                        } else {                            //EPUB
                            requestDBBookInfo(fragmentHomeDetailBean.get(0).getProductId(), 1, false);
                        }
                    } else {       //其余情况试读
                        if ("1".equals(bookInfoBean.getData().get(0).getIsPDF())) {        //PDF
                            requestDBBookInfo(fragmentHomeDetailBean.get(0).getProductId(), 0, true);
                        } else {                            //EPUB
                            requestDBBookInfo(fragmentHomeDetailBean.get(0).getProductId(), 1, true);
                        }
                    }
                }

                break;
            case R.id.tingBook_btn:
                //听书
                if (!GlobalFinalCode.LOGIN_STATUS) {
                    noLoginStatus("您还没有登录,登录后即可听书");
                } else {
                    // Listening needs only a login. The detail bean, possibly still null, and the
                    // raw bookId are both passed to the audio screen, which is started with
                    // NEW_TASK.
                    Intent intent = new Intent(this, AudioBookActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bookInfo", bookInfoBean);
                    intent.putExtra("productId", bookId);
                    startActivity(intent);
                }


                break;
            // Both header share controls open the same bottom share popup.
            case R.id.tv_share_img_one:
            case R.id.tv_share:

                onShare();
                break;
        }
    }

    /**
     * 抽一个方法来弹出不同类型的弹窗
     */
    private void showPay() {
        // Not logged in leads to the login prompt. Free books, with price 0.0 or androidDiscount
        // "免费", only get a notice dialog. Otherwise one of four popups is chosen by VIP status and
        // the special-zone flag: VIP and special goes to vipBuySpecialBook, VIP and normal to
        // onShareSaleMemberOne, non-VIP and special to buySpecialBook, and non-VIP and normal to
        // onShareSaleOne.
        if (GlobalFinalCode.LOGIN_STATUS) {
            if (//免费
            (0.0 == fragmentHomeDetailBean.get(0).getProductPrice())
                    || "免费".equals(fragmentHomeDetailBean.get(0).getAndroidDiscount())) {
                new KKDialog(this, "您现在可以免费阅读此书", true, "提示").showDialog(null);
            } else {
                // A missing or empty isSpecial counts as the normal market ("0").
                if (CheckUtils.checkNullAndEmpty(fragmentHomeDetailBean.get(0).getIsSpecial())) {
                    isSpecical = fragmentHomeDetailBean.get(0).getIsSpecial();
                } else {
                    isSpecical = "0";
                }
                //获取数据
                String productPrice = decimalFormat.format(fragmentHomeDetailBean.get(0).getProductPrice());
                // productPrice above is already formatted text such as "12.50", while eMoney keeps
                // the raw Android price as a double. Which of the two reaches a dialog depends on
                // whether a discount is set.
                String pDisCount = fragmentHomeDetailBean.get(0).getAndroidDiscount();
                double eMoney = fragmentHomeDetailBean.get(0).getAndroidPrice();
                double vipDiscountPrice = fragmentHomeDetailBean.get(0).getVipDiscountPrice();  //会员价格
                String name = fragmentHomeDetailBean.get(0).getProductName();
                String author = fragmentHomeDetailBean.get(0).getAuthor();
                String imageUrl = fragmentHomeDetailBean.get(0).getImageUrl();
                final String productId = fragmentHomeDetailBean.get(0).getProductId();
                String vipDiscount = fragmentHomeDetailBean.get(0).getVipDiscount();
                fragmentHomeDetailBean.get(0).getIsLowPrice();     //是否为最低价
                Log.e("触发购买", "当前会员状态：" + GlobalFinalCode.IS_VIP);
                // IS_VIP was last set by requestPersonIsVip, either from a fresh answer or from
                // the cache, so a slow membership reply may still show the earlier state.
                if (GlobalFinalCode.IS_VIP) {    //vip
                    if ("1".equals(isSpecical)) {        //特价专区
                        // Matched by position, eMoney lands in the discount-price slot,
                        // vipDiscountPrice in the VIP-price slot, and productId in the last slot,
                        // which the popup later sends as "eProductId".
                        vipBuySpecialBook(vipDiscount, "", productPrice, eMoney, vipDiscountPrice, name, author, "", pDisCount, "0", imageUrl, "", productId);
                    } else {
                        // pDisCount fills the androidDiscount slot and the literal "0" fills the
                        // pDisCount slot, so changeIconSaleMemberOne takes its "0" branch and
                        // shows productPrice with the free-read label.
                        onShareSaleMemberOne("", productPrice, name, author, "", pDisCount, "0", imageUrl, "", productId);
                    }
                } else {  //普通用户
                    if ("1".equals(isSpecical)) {       //特价专区
                        // With discount "0" the formatted price is shown, for example "12.50".
                        // Otherwise String.valueOf(eMoney) gives plain double text: 9.9 becomes
                        // "9.9" and 10 becomes "10.0". buyType "0" sends the popup's buy button
                        // down its e-book branch.
                        if ("0".equals(pDisCount)) {     //未设置折扣
                            buySpecialBook(vipDiscount, "", productPrice, name, author, imageUrl, "", productId, "0", "", pDisCount);
                        } else {         //设置了折扣
                            buySpecialBook(vipDiscount, "", String.valueOf(eMoney), name, author, imageUrl, "", productId, "0", "", pDisCount);
                        }
                    } else {        //普通市场
                        // Same price choice as the special-zone branch, but for the normal-market
                        // popup, whose second button leads to membership.
                        if ("0".equals(pDisCount)) {
                            onShareSaleOne("", productPrice, name, author, imageUrl, "", productId, "0", "", pDisCount);
                        } else {
                            onShareSaleOne("", String.valueOf(eMoney), name, author, imageUrl, "", productId, "0", "", pDisCount);
                        }
                    }
                }
            }
        } else {                     //退回登陆界面
            noLoginStatus("您还没有登录,请先登录!");
        }

    }

    /**
     * 未登陆状态回掉
     */
    private void noLoginStatus(String msg) {
        // Builds a custom two-button dialog with the given message. Cancel only closes it, and
        // confirm closes it and opens the login screen.
        View dialog_layout = LayoutInflater.from(this).inflate(R.layout.common_reset_login, null);
        //设置对话框的背景颜色
        dialog_layout.setBackgroundColor(Color.parseColor("#00000000"));
        TextView tv_title = (TextView) dialog_layout.findViewById(R.id.readBook_tiShi);
        tv_title.setText(msg);
        // show() comes before getWindow().setContentView, because the dialog installs its own
        // content when first shown and that would replace this layout if it were set earlier.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(dialog_layout);
        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        builder.getWindow().findViewById(R.id.read_book_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.getWindow().findViewById(R.id.read_book_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                // CLEAR_TOP reuses an existing login screen in the task and removes whatever sits
                // above it, instead of stacking a new one.
                Intent intent = new Intent(ReadBookDetailsActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * 查询数据库里面是否包含该书
     * <p>
     * 已经下载 阅读下载的文件
     * 未下载  显示下载
     */
    private void requestDBBookInfo(String bookID, int isBegin, boolean isTry) {
        //数据库查询语句
        String selectBook = "select * from PAY_BOOK_BEAN where BOOK_ID = ?";
        // Runs raw SQL against the greenDAO table with the id bound as an argument, and takes
        // column indexes from PayBookBeanDao.Properties so they follow the DAO's column names.
        daoSession = EBApplication.getDaoSession();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(selectBook, new String[]{String.valueOf(bookID)});  //使用数据库的查询语句

            if (cursor == null) {
                Log.e("数据状态", "cursor == null");
                Toast.makeText(this, "数据异常,请稍后重试!", Toast.LENGTH_SHORT).show();
            } else {
                // The defaults stay empty when no row matches, which sends control to the download
                // branch below.
                String bookIds = "", name = "", size = "", address = "";
                Long id = null;
                String readPage = null;
                //1.将ID对应的全部信息全部遍历出来
                int columnBid = cursor.getColumnIndex(PayBookBeanDao.Properties.Id.columnName);
                int columnBookId = cursor.getColumnIndex(PayBookBeanDao.Properties.BookId.columnName);
                int columnName = cursor.getColumnIndex(PayBookBeanDao.Properties.BookName.columnName);
                int columnSize = cursor.getColumnIndex(PayBookBeanDao.Properties.BookSize.columnName);
                int columnAddress = cursor.getColumnIndex(PayBookBeanDao.Properties.BookAddress.columnName);
                int columnPage = cursor.getColumnIndex(PayBookBeanDao.Properties.BookReadPage.columnName);

                // Each matching row overwrites the locals and payBookBean, so when several rows
                // share a BOOK_ID the last row read is the one used.
                while (cursor.moveToNext()) {
                    id = cursor.getLong(columnBid);
                    bookIds = cursor.getString(columnBookId);
                    name = cursor.getString(columnName);
                    size = cursor.getString(columnSize);
                    address = cursor.getString(columnAddress);
                    readPage = cursor.getString(columnPage);

                    Log.e("bid", String.valueOf(id));
                    Log.e("bookIds", bookIds);
                    Log.e("name", name);
                    Log.e("size", size);
                    Log.e("address", address);
                    Log.e("readPage", readPage);
                    //将数据库的数据赋值到实体封装类
                    payBookBean = new PayBookBean();
                    payBookBean.setId(id);
                    payBookBean.setBookId(bookIds);
                    payBookBean.setBookName(name);
                    payBookBean.setBookSize(size);
                    payBookBean.setBookAddress(address);
                    payBookBean.setBookReadPage(readPage);
                }

                // checkNullAndEmpty here is the same check that turns away a missing bookId in
                // CheckIntentData, applied to both the stored name and the file path.
                if (CheckUtils.checkNullAndEmpty(name) && CheckUtils.checkNullAndEmpty(address)) {//如果存在,则说明已经下载过,需传递过去下载地址
                    progressHUD.dismiss();
                    //找到名字和地址,则直接采用下载的资源阅读
                    Intent intent = new Intent();
                    // PDF (0) and EPUB (1) both start ReadAfterActivity here; the stored file path
                    // carries the extension chosen at download time.
                    if (isBegin == 0) {
                        intent.setClass(this, ReadAfterActivity.class);
                    } else if (isBegin == 1) {
                        intent.setClass(this, ReadAfterActivity.class);
                    }
                    // Extras for the reader: the stored row, element 0 of the detail, the user's
                    // logo, whether this is a trial read, and the shelf flag.
                    intent.putExtra("payBook", payBookBean);
                    intent.putExtra("bookInfo", fragmentHomeDetailBean.get(0));
                    intent.putExtra("userLogo", GlobalFinalCode.USER_LOGO);
                    intent.putExtra("isTryRead", isTry);        //控制是否是试读
                    intent.putExtra("isAdd", ADD_BOOKSHELF);       //是否添加书架
                    startActivity(intent);
                    // The read count is only reported when a stored file is opened; the path that
                    // opens a freshly downloaded book does not call it.
                    addReadNumber();        //增加阅读数量
                } else {                        //未下载的要更新数据库
                    // The row just read is deleted when its name or path is missing, so the insert
                    // after the download does not add a second row beside it.
                    if (payBookBean != null) {
                        daoSession.getPayBookBeanDao().delete(payBookBean);
                    }
                    Log.e("数据状态", "未找到 -> 开始下载 存库");
                    // The product id for the download comes from the detail, not from the bookID
                    // argument; every caller passes the same detail product id.
                    String productId = fragmentHomeDetailBean.get(0).getProductId();
                    //开始下载
                    downloadBookData(productId, isBegin, isTry);
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup closes the overlay with "加载失败" (load failed). The
            // finally block closes the cursor on every path, including the early return with a
            // null cursor.
            e.printStackTrace();
            progressHUD.dismissWithFailure("加载失败");
            Log.e("数据库查询错误", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 增加阅读量
     */
    private void addReadNumber() {
        // Reports one read of bookId to the server. The result is only logged, so a failure does
        // not affect the reader that has already been opened.
        OkHttpUtil request = OkHttpUtil.getInstance();
        request.setActivity(this);
        request.requestAsyncGetEnqueue("http://www.readmall.example/mall/product/updateReadNum", new ITRequestResult<LoginBean>() {
            @Override
            public void onSuccessful(LoginBean loginBean) {
                if (loginBean != null) {
                    Log.e("增加阅读数量", "成功");
                }
            }

            @Override
            public void onFailure(String str) {
                Log.e("增加阅读数量", "失败");
            }

            @Override
            public void onCompleted() {
            }

        }, LoginBean.class, new Param("productId", bookId));
    }

    /**
     * 下载书籍数据,完成后存库并打开阅读
     */
    private void downloadBookData(String productId, int isBegin, boolean isTry) {
        // The new thread only builds and queues the call. OkHttp then runs the callbacks on its
        // own thread, so every UI change below goes through runOnUiThread. startTime is captured
        // before the thread starts, so the logged total covers queueing, transfer and the database
        // insert.
        final String url = "http://www.readmall.example/mall/product/download?productId=" + productId;
        long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                // A transport failure, with no response at all, only closes the overlay with the
                // failure text; nothing is written to disk or to the database.
                new OkHttpClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(final Request request, IOException e) {
                        e.printStackTrace();

                        Log.e("下载失败", "download failed - " + url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressHUD.dismissWithFailure("加载失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        BufferedSink sink = null;
                        String data;
                        try {
                            // Any non-2xx status becomes an IOException handled by the catch block
                            // below, so an error page is never saved as a book file.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code() + " " + url);
                            }
                            // The file goes straight into the external storage root as product id
                            // plus BOOK_TYPE; BOOK_TYPE must already be set by setBookInfoContent.
                            String dit = Environment.getExternalStorageDirectory() + "/";
                            Log.e("路径", dit);
                            final File file = new File(dit + productId + BOOK_TYPE);      //创建存储路径和文件名
                            // The canonical-path check rejects any name that would resolve outside
                            // external storage, for example a product id containing "../". The
                            // IOException it throws ends in the same failure overlay as any other
                            // error.
                            if (!isInsideFolder(Environment.getExternalStorageDirectory(), file)) {
                                throw new IOException("invalid book path: " + file.getPath());
                            }
                            // Streams the response body straight into the file without holding the
                            // whole book in memory.
                            sink = Okio.buffer(Okio.sink(file));
                            //将请求接口的响应报文放到指定的文件中
                            sink.writeAll(response.body().source());
                            sink.close();
                            //已完成数据下载,将信息入数据库
                            final PayBookBean payBookBean = new PayBookBean();
                            // The new row records id, title, the written file's byte length and
                            // the path. It starts at read page "0", and its Id is not set here.
                            payBookBean.setBookId(productId);     //书籍ID
                            payBookBean.setBookName(fragmentHomeDetailBean.get(0).getProductName());
                            payBookBean.setBookSize(String.valueOf(file.length()));     //存储文件大小
                            payBookBean.setBookAddress(dit + productId + BOOK_TYPE);//存储文件路径地址
                            //刚下载的书,默认阅读到第一页
                            payBookBean.setBookReadPage("0");

                            //将这些数据存入数据库
                            daoSession.getPayBookBeanDao().insert(payBookBean);
                            // The row is inserted before switching to the UI thread, so a later
                            // lookup for this book finds the file instead of downloading it again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressHUD.dismissWithSuccess("加载完毕");
                                    Intent intent = new Intent();
                                    if (isBegin == 0) {
                                        intent.setClass(ReadBookDetailsActivity.this, ReadAfterActivity.class);
                                    } else if (isBegin == 1) {
                                        intent.setClass(ReadBookDetailsActivity.this, ReadAfterActivity.class);
                                    }
                                    // Same extras as the stored-file path minus "userLogo". The
                                    // reader opens from the freshly inserted row with its path and
                                    // size.
                                    intent.putExtra("payBook", payBookBean);
                                    intent.putExtra("bookInfo", fragmentHomeDetailBean.get(0));
                                    intent.putExtra("isTryRead", isTry);        //控制是否是试读
                                    intent.putExtra("isAdd", ADD_BOOKSHELF);       //是否添加
                                    startActivity(intent);
                                }
                            });
                            data = "download success " + "文件大小：" + file.length() + "/ 文件地址：" + dit + productId + BOOK_TYPE;
                            Log.e("DOWNLOAD", data);
                            // Measured after the file write and insert, and logged only on
                            // success.
                            long totalTime = System.currentTimeMillis() - startTime;
                            data = "totalTime=" + totalTime;
                            Log.e("DOWNLOAD", data);
                        } catch (Exception e) {
                            e.printStackTrace();

                            Log.e("下载失败 - Exception", "download failed" + url);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressHUD.dismissWithFailure("加载失败");
                                }
                            });
                        } finally {
                            if (sink != null) {
                                sink.close();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 判断文件是否位于指定目录之内
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Compares canonical paths, so "." and ".." segments and symbolic links are resolved
        // before the check.
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The trailing separator stops a sibling folder from matching. With base "/a/b", the
        // target "/a/bc/x" fails because it does not start with "/a/b/", while "/a/b/x" passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    //会员点击购买原价的弹窗
    private void onShareSaleMember(final String pMoney, final String eMoney, final String pDisCount, final String imageUrl, final String author, final String name, final String pProductId, final String eProductId) {
        //动态改变图标
        changeIconSaleMember(pMoney, eMoney, pDisCount, imageUrl, author, name, pProductId, eProductId);
        //让背景变暗
        lightoff();
    }

    /**
     * 会员点击特价专区
     */
    private void vipBuySpecialBook(String vipDiscount, String vipMoney, String productPrice, double pMoney_charge, double v_pMoney_charge, String name, String author, String productId, String pDisCount, String eDisCount, String imageUrl, String eProductId, String bookId) {
        // Builds and shows the popup first, then dims the window; the popup's dismiss listener
        // brightens it again.
        checkVipBuySpecialBook(vipDiscount, vipMoney, productPrice, pMoney_charge, v_pMoney_charge, name, author, productId, eDisCount, imageUrl, eProductId, bookId);
        lightoff();
    }

    //会员购买特价书籍的弹窗
    private void checkVipBuySpecialBook(final String vipDiscount, String vipMoney, final String productPrice, final double discountPrice, final double vipDiscountPrice, final String name, final String author, String productId, String eDisCount, final String imageUrl, String pProductId, final String eProductId) {
        //定义PopupWindow
        popupWindow = null;
        // Reuses the member layout, but only the HTML price line is shown; the discount,
        // member-discount and original-price views are hidden.
        popupView = View.inflate(this, R.layout.read_book_sale_member_one, null);
        final TextView tv_zhekoujia = (TextView) popupView.findViewById(R.id.tv_zhekoujia);
        // The strike-through is set although this view is hidden right below, so it has no visible
        // effect in this popup.
        tv_zhekoujia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
        final TextView tv_price = (TextView) popupView.findViewById(R.id.tv_price);
        final TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        final TextView tv_writer = (TextView) popupView.findViewById(R.id.tv_writer);
        final TextView tv_writer_one = (TextView) popupView.findViewById(R.id.tv_writer_one);
        final TextView tv_mianfeiyuedu = (TextView) popupView.findViewById(R.id.tv_mianfeiyuedu);
        final TextView tv_huiyuanzhekou = (TextView) popupView.findViewById(R.id.tv_huiyuanzhekou);
        final TextView tv_yuanjia = (TextView) popupView.findViewById(R.id.tv_yuanjia);

        tv_price.setText("¥" + productPrice);
        tv_name.setText(name);
        tv_writer.setText("作者");
        tv_writer_one.setText(author);
        //会员折扣: 原价加删除线,后面显示折后价
        tv_mianfeiyuedu.setText(Html.fromHtml("会员" + vipDiscount + "折<span>&nbsp;</span><font color=#333333><strike>"
                + decimalFormat.format(fragmentHomeDetailBean.get(0).getProductPrice())
                + "</strike></font><span>&nbsp;</span><font color='#FFFFFF'>"
                + decimalFormat.format(fragmentHomeDetailBean.get(0).getAndroidPrice()) + "</font>"));
        // The HTML line just set reads "会员" + vipDiscount + "折", then the struck product price in
        // dark grey, then the Android price in white. For example, vipDiscount "8", price 20 and
        // androidPrice 16 show "会员8折", a crossed-out "20.00" and "16.00".
        tv_mianfeiyuedu.setVisibility(View.VISIBLE);
        tv_zhekoujia.setVisibility(View.GONE);
        tv_huiyuanzhekou.setVisibility(View.GONE);
        tv_yuanjia.setVisibility(View.GONE);

        // WRAP_CONTENT lets the popup size itself to the layout.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消背景变暗
                lighton();
            }
        });

        // 设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置可以获取焦点
        popupWindow.setFocusable(true);

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 动画效果
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);

        // Slides the popup up from one parent height below its final place to its place, speeding
        // up over 200 ms.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        //确认支付
        popupView.findViewById(R.id.bt_sure_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the lower of vipDiscountPrice and discountPrice as "eMoney", turned into
                // text by string joining. 8.0 against 10.0 sends "8.0", 12.0 against 10.0 sends
                // "10.0", and equal prices send the VIP value.
                Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("author", author);
                intent.putExtra("name", name);
                intent.putExtra("eProductId", eProductId);
                intent.putExtra("publishing", publishing);
                //选用较低的价格
                if (vipDiscountPrice > discountPrice) {
                    Log.e("会员价格:" + vipDiscountPrice, "普通折后价:" + discountPrice + "最后选用折后价");
                    intent.putExtra("eMoney", "" + discountPrice);
                } else {
                    Log.e("会员价格:" + vipDiscountPrice, "普通折后价:" + discountPrice + "最后选用Vip");
                    intent.putExtra("eMoney", "" + vipDiscountPrice);
                }
                startActivity(intent);
                // Dismissing already runs the dismiss listener's lighton; the direct call
                // afterwards only sets the same full brightness again.
                popupWindow.dismiss();
                //让背景从暗到亮
                lighton();
            }
        });

        // 显示窗口
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();                        //取消显示
            //让背景从暗到亮
            lighton();
        }
        // Shown horizontally centered in the window that holds tv_meitituijian, with the slide
        // animation started on the content after showing.
        popupWindow.showAtLocation((View) findViewById(R.id.tv_meitituijian), Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }


    //会员点击会员免费的弹窗
    private void onShareSaleMemberOne(String eMoney, String pMoney, String name, String author, String eDisCount, String androidDiscount, String pDisCount, String imageUrl, String eProductId, String productId) {
        // Arguments are forwarded in the popup's own order: eMoney, pMoney, name, author,
        // eDisCount, then pDisCount and the image and id values. The popup is built before the
        // window is dimmed.
        changeIconSaleMemberOne(eMoney, pMoney, name, author, eDisCount, pDisCount, imageUrl, eProductId, productId);
        lightoff();
    }

    //动态改变会员免费图标
    private void changeIconSaleMemberOne(final String eMoney, final String pMoney, final String name, final String author, final String eDisCount, String pDisCount, final String imageUrl, final String eProductId, final String productId) {
        //定义PopupWindow
        popupWindow = null;
        // Inflates a fresh member layout on every call, so labels never carry over from an earlier
        // popup.
        popupView = View.inflate(this, R.layout.read_book_sale_member_one, null);
        final TextView tv_zhekoujia = (TextView) popupView.findViewById(R.id.tv_zhekoujia);
        tv_zhekoujia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
        final TextView tv_price = (TextView) popupView.findViewById(R.id.tv_price);
        final TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        final TextView tv_writer = (TextView) popupView.findViewById(R.id.tv_writer);
        final TextView tv_writer_one = (TextView) popupView.findViewById(R.id.tv_writer_one);
        final TextView tv_mianfeiyuedu = (TextView) popupView.findViewById(R.id.tv_mianfeiyuedu);
        final TextView tv_huiyuanzhekou = (TextView) popupView.findViewById(R.id.tv_huiyuanzhekou);
        final TextView tv_yuanjia = (TextView) popupView.findViewById(R.id.tv_yuanjia);

        // pDisCount "0" shows pMoney with the free-read label for members. Any other value shows
        // eMoney and its discounted value instead.
        if (pDisCount.equals("0")) {
            tv_price.setText("¥" + pMoney);
            tv_name.setText(name);
            tv_writer.setText("作者");
            tv_writer_one.setText(author);
            tv_mianfeiyuedu.setVisibility(View.VISIBLE);
            tv_zhekoujia.setVisibility(View.GONE);
            tv_huiyuanzhekou.setVisibility(View.GONE);
            tv_yuanjia.setVisibility(View.GONE);
        } else {
            tv_price.setText(eMoney);
            tv_name.setText(name);
            tv_writer_one.setText(author);
            tv_mianfeiyuedu.setVisibility(View.GONE);
            tv_huiyuanzhekou.setVisibility(View.GONE);
            tv_zhekoujia.setText(eMoney);

            // The discount is counted in tenths: eMoney "20" with eDisCount "8" gives 20 × 8 / 10
            // = 16.0, shown as "¥16.0". Both strings must parse as numbers.
            double eDiscount = Double.valueOf(eMoney) * Double.valueOf(eDisCount) / 10;
            tv_yuanjia.setText("¥" + eDiscount);
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消背景变暗
                lighton();
            }
        });

        // 设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置可以获取焦点
        popupWindow.setFocusable(true);

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 动画效果
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);

        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        //确认支付
        popupView.findViewById(R.id.bt_sure_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming reads the full book (isTry false) right away, with PDF passed as 0
                // and EPUB as 1, through the same lookup-or-download path as the read button.
                if ("1".equals(fragmentHomeDetailBean.get(0).getIsPDF())) {        //PDF
                    //设置信息
                    progressHUD.setMessage("正在加载");
                    progressHUD.show();
                    requestDBBookInfo(fragmentHomeDetailBean.get(0).getProductId(), 0, false);
                } else {                            //EPUB
                    requestDBBookInfo(fragmentHomeDetailBean.get(0).getProductId(), 1, false);
                }
                popupWindow.dismiss();
                //让背景从暗到亮
                lighton();
            }
        });

        // 显示窗口
        if (popupWindow.isShowing()) {

            popupWindow.dismiss();                        //取消显示
            //让背景从暗到亮
            lighton();
        }
        // Same placement and slide-in as the other centered purchase popups.
        popupWindow.showAtLocation((View) findViewById(R.id.tv_meitituijian), Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    //动态改变会员图标
    private void changeIconSaleMember(final String pMoney, final String eMoney, final String pDisCount, final String imageUrl, final String author, final String name, final String pProductId, final String eProductId) {
        //定义PopupWindow
        popupWindow = null;
        // A one-element array, so the anonymous row listeners can change the chosen option. 1
        // (free read) is selected until a row is tapped.
        final int[] my_category = {1};
        // A different layout from the single-option member popup: three selectable rows, each with
        // its own price line.
        popupView = View.inflate(this, R.layout.read_book_sale_member, null);

        final TextView tv_zhekoujia = (TextView) popupView.findViewById(R.id.tv_zhekoujia);
        final TextView tv_huiyuanzhekou = (TextView) popupView.findViewById(R.id.tv_huiyuanzhekou);
        final TextView tv_yuanjia = (TextView) popupView.findViewById(R.id.tv_yuanjia);
        final TextView tv_mianfeiyuedu = (TextView) popupView.findViewById(R.id.tv_mianfeiyuedu);

        final RelativeLayout rl_one = (RelativeLayout) popupView.findViewById(R.id.rl_one);
        final RelativeLayout rl_two = (RelativeLayout) popupView.findViewById(R.id.rl_two);
        final RelativeLayout rl_three = (RelativeLayout) popupView.findViewById(R.id.rl_three);
        final TextView tv_e_book_price = (TextView) popupView.findViewById(R.id.tv_e_book_price);
        final TextView tv_paper_price = (TextView) popupView.findViewById(R.id.tv_paper_price);
        final TextView tv_e_paper_price = (TextView) popupView.findViewById(R.id.tv_e_paper_price);

        tv_zhekoujia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线

        tv_e_book_price.setText("¥0.00");
        // Both paper-related lines show pMoney × pDisCount / 10: "30" with "8" gives 24.0, shown
        // as "¥24.0". The e-book row is fixed at "¥0.00" for members.
        tv_paper_price.setText("¥" + Double.valueOf(pMoney) * Double.valueOf(pDisCount) / 10);
        tv_e_paper_price.setText("¥" + Double.valueOf(pMoney) * Double.valueOf(pDisCount) / 10);

        // The tapped row gets buy_popwindow_no and the other two get buy_popwindow_yes. Option 1
        // shows only the free-read label and hides the price lines.
        rl_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_category[0] = 1;

                tv_zhekoujia.setVisibility(View.GONE);
                tv_huiyuanzhekou.setVisibility(View.GONE);
                tv_yuanjia.setVisibility(View.GONE);
                tv_mianfeiyuedu.setVisibility(View.VISIBLE);

                rl_one.setBackgroundResource(R.mipmap.buy_popwindow_no);
                rl_two.setBackgroundResource(R.mipmap.buy_popwindow_yes);
                rl_three.setBackgroundResource(R.mipmap.buy_popwindow_yes);
            }
        });
        // Option 3 shows the original pMoney struck through and the discounted value, for example
        // "30" and "24.0" with discount "8".
        rl_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_category[0] = 3;
                tv_zhekoujia.setVisibility(View.VISIBLE);
                tv_huiyuanzhekou.setVisibility(View.VISIBLE);
                tv_yuanjia.setVisibility(View.VISIBLE);
                tv_mianfeiyuedu.setVisibility(View.GONE);

                tv_zhekoujia.setText(pMoney);
                tv_yuanjia.setText("" + Double.valueOf(pMoney) * Double.valueOf(pDisCount) / 10);

                rl_one.setBackgroundResource(R.mipmap.buy_popwindow_yes);
                rl_two.setBackgroundResource(R.mipmap.buy_popwindow_no);
                rl_three.setBackgroundResource(R.mipmap.buy_popwindow_yes);
            }
        });
        // Option 4 shows the same prices as option 3; the two differ only in what confirm sends.
        rl_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_category[0] = 4;
                tv_zhekoujia.setVisibility(View.VISIBLE);
                tv_huiyuanzhekou.setVisibility(View.VISIBLE);
                tv_yuanjia.setVisibility(View.VISIBLE);
                tv_mianfeiyuedu.setVisibility(View.GONE);
                //改变文字显示
                tv_zhekoujia.setText(pMoney);
                tv_yuanjia.setText("" + Double.valueOf(pMoney) * Double.valueOf(pDisCount) / 10);

                rl_one.setBackgroundResource(R.mipmap.buy_popwindow_yes);
                rl_two.setBackgroundResource(R.mipmap.buy_popwindow_yes);
                rl_three.setBackgroundResource(R.mipmap.buy_popwindow_no);
            }
        });


        // Same popup behavior as the other purchase dialogs: transparent background, focusable,
        // closed by an outside tap, and brightening the window on dismiss.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消背景变暗
                lighton();
            }
        });

        // 设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置可以获取焦点
        popupWindow.setFocusable(true);

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 动画效果
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);

        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        //确认支付
        popupView.findViewById(R.id.bt_sure_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm dispatches on the chosen option. 1 opens ReadPDFActivity with no extras,
                // 3 opens the order screen with oneProduct "2", and 4 opens it with oneProduct "3"
                // and also sends eMoney.
                if ((my_category[0] == 1)) {//免费阅读
                    //跳转免费阅读
                    Intent intent = new Intent(getApplicationContext(), ReadPDFActivity.class);
                    startActivity(intent);
                } else if ((my_category[0] == 3)) {
                    // huiyuan "1" marks this order as coming from a member; the paper id, price
                    // and discount travel with it.
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("huiyuan", "1");
                    intent.putExtra("oneProduct", "2");
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", author);
                    intent.putExtra("name", name);
                    intent.putExtra("pProductId", pProductId);
                    intent.putExtra("eProductId", eProductId);
                    intent.putExtra("pMoney", pMoney);
                    intent.putExtra("pDiscount", pDisCount);
                    intent.putExtra("publishing", publishing);
                    Log.e("buyer", "onClick: " + imageUrl + author + name);
                    startActivity(intent);
                } else if ((my_category[0] == 4)) {
                    // Same as option 3 plus the e-book price, so the order screen receives both
                    // products.
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("huiyuan", "1");
                    intent.putExtra("oneProduct", "3");
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", author);
                    intent.putExtra("name", name);
                    intent.putExtra("pProductId", pProductId);
                    intent.putExtra("eProductId", eProductId);
                    intent.putExtra("pMoney", pMoney);
                    intent.putExtra("eMoney", eMoney);
                    intent.putExtra("pDiscount", pDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                }
            }
        });

        // 显示窗口
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();                        //取消显示
            //让背景从暗到亮
            lighton();
        }
        // Shown and animated the same way as the other centered popups.
        popupWindow.showAtLocation((View) findViewById(R.id.tv_meitituijian), Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * 分享按钮
     */
    private void onShare() {
        //动态改变图标
        changeIcon();
        //让背景变暗
        lightoff();
    }

    /**
     * Builds a full-width share sheet. Either share button passes the app share page, title and
     * blurb to ShareWxUtils and then closes the sheet.
     */
    private void changeIcon() {
        //定义PopupWindow
        popupView = LayoutInflater.from(this).inflate(R.layout.my_pop_share, null);
        // MATCH_PARENT width lets the sheet span the screen, unlike the purchase popups that wrap
        // their content.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消背景变暗
                lighton();
            }
        });
        // 设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // Same upward slide as the purchase popups: from one parent height below to its final
        // place, over 200 ms.
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);

        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        if (popupWindow.isShowing()) {

            popupWindow.dismiss();                        //取消显示
            //让背景从暗到亮
            lighton();
        }
        //分享
        popupView.findViewById(R.id.wechat_py).setOnClickListener(new View.OnClickListener() {
            // The shared content is fixed and does not depend on the current book. The sheet
            // closes after the share call returns.
            @Override
            public void onClick(View view) {
                //分享给朋友
                ShareWxUtils.shareWx(ReadBookDetailsActivity.this, getApplicationContext(), "http://www.readmall.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", "", null);
                popupWindow.dismiss();                        //取消显示
                //让背景从暗到亮
                lighton();
            }
        });
        popupView.findViewById(R.id.wechat_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享到朋友圈
                ShareWxUtils.shareWxCircle(ReadBookDetailsActivity.this, getApplicationContext(), "http://www.readmall.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", "", null);
                popupWindow.dismiss();                        //取消显示
                //让背景从暗到亮
                lighton();
            }
        });
        // Placed at the bottom of the window that holds readBook_btn, horizontally centered.
        popupWindow.showAtLocation((View) findViewById(R.id.readBook_btn), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * 直接购买进入的界面
     */
    private void onShareSale(String pMoney, final String eMoney, final String pDisCount, final String eDisCount, final String name, final String auther, final String imageUrl, final String pProductId, final String eProductId) {
        //动态改变图标
        changeIconSale(pMoney, eMoney, pDisCount, eDisCount, name, auther, imageUrl, pProductId, eProductId);
        //让背景变暗
        lightoff();
    }


    /**
     * Three-option sale popup. The rows and bt_two change the selection kept in my_category, and
     * the two buttons open the order screen with a oneProduct code chosen from that selection.
     */
    private void changeIconSale(final String pMoney, final String eMoney, final String pDisCount, final String eDisCount, final String name, final String auther, final String imageUrl, final String pProductId, final String eProductId) {
        //定义PopupWindow
        popupWindow = null;
        // Starts at 1, so pressing a button without choosing a row orders as option 1.
        final int[] my_category = {1};
        popupView = View.inflate(this, R.layout.read_book_sale, null);

        final RelativeLayout rl_one = (RelativeLayout) popupView.findViewById(R.id.rl_one);
        final RelativeLayout rl_two = (RelativeLayout) popupView.findViewById(R.id.rl_two);
        final RelativeLayout rl_three = (RelativeLayout) popupView.findViewById(R.id.rl_three);
        final TextView bt_one = (TextView) popupView.findViewById(R.id.bt_one);
        final TextView bt_two = (TextView) popupView.findViewById(R.id.bt_two);

        // Brings the buttons in front of sibling views in their layout so they receive taps.
        bt_one.bringToFront();
        bt_two.bringToFront();
        // Row one selects option 1 and sets the button labels to "直接购买" (buy now) and "会员免费" (free
        // for members).
        rl_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                my_category[0] = 1;

                rl_one.setBackgroundResource(R.mipmap.buy_popwindow_no);
                rl_two.setBackgroundResource(R.mipmap.buy_popwindow_yes);
                rl_three.setBackgroundResource(R.mipmap.buy_popwindow_yes);

                bt_one.setText("直接购买");
                bt_two.setText("会员免费");

            }
        });
        bt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_category[0] = 3;
                rl_one.setBackgroundResource(R.mipmap.buy_popwindow_no);
                rl_two.setBackgroundResource(R.mipmap.buy_popwindow_yes);
                rl_three.setBackgroundResource(R.mipmap.buy_popwindow_yes);

                bt_one.setText("直接购买");
                bt_two.setText("会员折");

            }
        });
        rl_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                my_category[0] = 4;
                rl_one.setBackgroundResource(R.mipmap.buy_popwindow_no);
                rl_two.setBackgroundResource(R.mipmap.buy_popwindow_yes);
                rl_three.setBackgroundResource(R.mipmap.buy_popwindow_yes);

                bt_one.setText("直接购买");
                bt_two.setText("会员折");
            }
        });
        //确认支付
        bt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // oneProduct code by option: 1 sends "9" with e-book extras, 3 sends "11" with
                // paper extras, and anything else sends "13" with both sets. huiyuan is always "0"
                // from this popup.
                if ((my_category[0] == 1)) {//直接购买
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("huiyuan", "0");
                    intent.putExtra("oneProduct", "9");
                    intent.putExtra("name", name);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("eProductId", eProductId);
                    intent.putExtra("eMoney", eMoney);
                    intent.putExtra("eDiscount", eDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                } else if ((my_category[0] == 3)) {//会员折
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("huiyuan", "0");
                    intent.putExtra("oneProduct", "11");
                    intent.putExtra("name", name);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("pProductId", pProductId);
                    intent.putExtra("pMoney", pMoney);
                    intent.putExtra("pDiscount", pDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                } else {//两种价格,一个原价，一个特价
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("huiyuan", "0");
                    intent.putExtra("oneProduct", "13");
                    intent.putExtra("name", name);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("pProductId", pProductId);
                    intent.putExtra("pMoney", pMoney);
                    intent.putExtra("pDiscount", pDisCount);
                    intent.putExtra("eProductId", eProductId);
                    intent.putExtra("eMoney", eMoney);
                    intent.putExtra("eDiscount", eDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                }
            }
        });
        bt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The second button uses codes 10, 12 and 14 with the same extras as the matching
                // bt_one case.
                if ((my_category[0] == 1)) {//直接购买
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("huiyuan", "0");
                    intent.putExtra("oneProduct", "10");
                    intent.putExtra("name", name);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("eProductId", eProductId);
                    intent.putExtra("eMoney", eMoney);
                    intent.putExtra("eDiscount", eDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                } else if ((my_category[0] == 3)) {
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("huiyuan", "0");
                    intent.putExtra("oneProduct", "12");
                    intent.putExtra("name", name);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("pProductId", pProductId);
                    intent.putExtra("pMoney", pMoney);
                    intent.putExtra("pDiscount", pDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                } else {//两种价格,一个原价，一个特价 把所有参数都传进去
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("huiyuan", "0");
                    intent.putExtra("oneProduct", "14");
                    intent.putExtra("name", name);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("pProductId", pProductId);
                    intent.putExtra("pMoney", pMoney);
                    intent.putExtra("pDiscount", pDisCount);
                    intent.putExtra("eProductId", eProductId);
                    intent.putExtra("eMoney", eMoney);
                    intent.putExtra("eDiscount", eDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                }
            }
        });

        // Built after the listeners are attached; the listeners only read the selection when
        // tapped.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消背景变暗
                lighton();
            }
        });

        // 设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置可以获取焦点
        popupWindow.setFocusable(true);

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 动画效果
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);

        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        //确认支付
        popupView.findViewById(R.id.bt_sure_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 显示窗口
        if (popupWindow.isShowing()) {

            popupWindow.dismiss();                        //取消显示
            //让背景从暗到亮
            lighton();
        }
        // Shown and animated like the other centered popups.
        popupWindow.showAtLocation((View) findViewById(R.id.tv_meitituijian), Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * 特价专区：普通用户点击特价专区
     */
    private void buySpecialBook(String vipMoney, String pMoney, String productPrice, String name, String auther, String imageUrl, String pProductId, String eProductId, String buyType, String pDisCount, String eDisCount) {
        //动态改变图标
        buySpecialBookPop(vipMoney, pMoney, productPrice, name, auther, imageUrl, pProductId, eProductId, buyType, pDisCount, eDisCount);
        //让背景变暗
        lightoff();
    }

    //普通用户点击特价专区
    private void buySpecialBookPop(final String vipMoney, final String pMoney, final String productPrice, final String name, final String auther, final String imageUrl, final String pProductId, final String eProductId, final String buyType, final String pDisCount, final String eDisCount) {
        //定义PopupWindow
        popupWindow = null;
        // Special-zone popup for non-members, with a buy-now button and a member-discount button
        // labelled "会员" + vipMoney + "折". The value "8" gives "会员8折".
        popupView = View.inflate(this, R.layout.read_book_sale_one, null);
        TextView tv_price = (TextView) popupView.findViewById(R.id.tv_price);
        TextView tv_shuji = (TextView) popupView.findViewById(R.id.tv_shuji);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        TextView tv_writer = (TextView) popupView.findViewById(R.id.tv_writer);
        TextView tv_writer_one = (TextView) popupView.findViewById(R.id.tv_writer_one);
        TextView bt_one = (TextView) popupView.findViewById(R.id.bt_one);
        TextView bt_two = (TextView) popupView.findViewById(R.id.bt_two);

        // Brings the buttons in front of sibling views so they receive taps.
        bt_one.bringToFront();
        bt_two.bringToFront();
        tv_price.setText("￥" + productPrice);
        tv_shuji.setText("书籍");
        tv_name.setText(name);
        tv_writer.setText("作者");
        tv_writer_one.setText(auther + " 著");
        bt_one.setText("直接购买");
        // vipMoney here carries the book's vipDiscount from showPay, so the label shows the member
        // discount.
        bt_two.setText("会员" + vipMoney + "折");
        //直接购买
        bt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buyType "1" orders the paper product and leaves the popup open. Any other value,
                // including the "0" from showPay, orders the e-book with productPrice as "eMoney"
                // and then closes the popup.
                if (buyType.equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("name", name);
                    intent.putExtra("pProductId", pProductId);
                    intent.putExtra("pMoney", pMoney);
                    intent.putExtra("pDiscount", pDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                } else {
                    // eDiscount carries the book's Android discount, passed in by showPay through
                    // the last argument.
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("name", name);
                    intent.putExtra("eProductId", eProductId);
                    intent.putExtra("eMoney", productPrice);
                    intent.putExtra("eDiscount", eDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                    //隐藏弹窗
                    popupWindow.dismiss();
                    //让背景从暗到亮
                    lighton();
                }
            }
        });
        //开通会员
        bt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //购买vip设置->会员介绍里跳转标记
                GlobalFinalCode.VIP_PAY_RESULT_PRODUCT_ID = bookId;     //设置购买VIP时,书籍返回标记
                // Records this book as the return target and clears
                // VIP_PAY_RETURN_BOOK_INFORMATION before opening the membership screen. The
                // membership check in onResume updates IS_VIP when the user comes back.
                GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = false;
                //直接跳转充值
                Intent intent = new Intent(ReadBookDetailsActivity.this, MemberIntroductionActivity.class);
                startActivity(intent);
                //隐藏弹窗
                popupWindow.dismiss();
                //让背景从暗到亮
                lighton();
            }
        });
        // Same transparent, focusable, outside-dismiss setup as the other purchase popups.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消背景变暗
                lighton();
            }
        });

        // 设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置可以获取焦点
        popupWindow.setFocusable(true);

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 动画效果
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);

        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        // 显示窗口
        if (popupWindow.isShowing()) {

            popupWindow.dismiss();                        //取消显示
            //让背景从暗到亮
            lighton();
        }
        // Centered and slid in like the other purchase popups.
        popupWindow.showAtLocation((View) findViewById(R.id.tv_meitituijian), Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }


    /**
     * 购买原价的弹窗
     */
    private void onShareSaleOne(String pMoney, final String eMoney, final String name, final String auther, final String imageUrl, final String pProductId, final String eProductId, final String buyType, final String pDisCount, final String eDisCount) {
        //动态改变图标
        changeIconSaleOne(pMoney, eMoney, name, auther, imageUrl, pProductId, eProductId, buyType, pDisCount, eDisCount);
        //让背景变暗
        lightoff();
    }

    /**
     * 普通用户购买的弹窗
     */
    private void changeIconSaleOne(final String pMoney, final String eMoney, final String name, final String auther, final String imageUrl, final String pProductId, final String eProductId, final String buyType, final String pDisCount, final String eDisCount) {
        //定义PopupWindow
        popupWindow = null;
        // Normal-market popup for non-members. It shows eMoney as the price, with buttons for
        // buying now and for becoming a member.
        popupView = View.inflate(this, R.layout.read_book_sale_one, null);
        TextView tv_price = (TextView) popupView.findViewById(R.id.tv_price);
        TextView tv_shuji = (TextView) popupView.findViewById(R.id.tv_shuji);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        TextView tv_writer = (TextView) popupView.findViewById(R.id.tv_writer);
        TextView tv_writer_one = (TextView) popupView.findViewById(R.id.tv_writer_one);
        TextView bt_one = (TextView) popupView.findViewById(R.id.bt_one);
        TextView bt_two = (TextView) popupView.findViewById(R.id.bt_two);

        bt_one.bringToFront();
        bt_two.bringToFront();
        // eMoney is either formatted text ("12.50") or plain double text ("9.9"), depending on
        // whether showPay found a discount.
        tv_price.setText("￥" + eMoney);
        tv_shuji.setText("书籍");
        tv_name.setText(name);
        tv_writer.setText("作者");
        tv_writer_one.setText(auther);
        bt_one.setText("直接购买");
        bt_two.setText("会员免费");
        //直接购买
        bt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buyType "1" orders the paper product and keeps the popup open. Any other value
                // orders the e-book at eMoney and closes the popup.
                if (buyType.equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("name", name);
                    intent.putExtra("pProductId", pProductId);
                    intent.putExtra("pMoney", pMoney);
                    intent.putExtra("pDiscount", pDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), SureOrderMessageActivity.class);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("author", auther);
                    intent.putExtra("name", name);
                    intent.putExtra("eProductId", eProductId);
                    intent.putExtra("eMoney", eMoney);
                    intent.putExtra("eDiscount", eDisCount);
                    intent.putExtra("publishing", publishing);
                    startActivity(intent);
                    //收起弹窗
                    popupWindow.dismiss();
                    lighton();
                }
            }
        });
        //开通会员
        bt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //购买vip设置->会员介绍里跳转标记
                GlobalFinalCode.VIP_PAY_RESULT_PRODUCT_ID = bookId;     //设置购买VIP时,书籍返回标记
                // Records this book as the return target and sets BOOK_PAY_VIP, then opens the
                // membership screen and closes the popup.
                GlobalFinalCode.BOOK_PAY_VIP = true;
                //直接跳转充值
                Intent intent = new Intent(ReadBookDetailsActivity.this, MemberIntroductionActivity.class);
                startActivity(intent);
                //隐藏弹窗
                popupWindow.dismiss();
                //让背景从暗到亮
                lighton();
            }
        });
        // Full width, unlike the other purchase popups, because it drops down below the price line
        // instead of being centered.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消背景变暗
                lighton();
            }
        });

        // 设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置可以获取焦点
        popupWindow.setFocusable(true);

        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 动画效果
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);

        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        // 显示窗口
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();                        //取消显示
            //让背景从暗到亮
            lighton();
        }
        // Anchored under bookInfo_money, one pixel down. The slide animation built above is not
        // started for this popup.
        popupWindow.showAsDropDown(findViewById(R.id.bookInfo_money), 0, 1);
    }

    /**
     * 获取当前Activity的屏幕背景,让背景变暗
     */
    private void lightoff() {
        // Setting alpha to 0.3 dims the whole activity window, content included. The attributes
        // must be written back with setAttributes for the change to apply, and every popup's
        // dismiss listener undoes it through lighton.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * 让屏幕从暗到亮
     */
    private void lighton() {
        // Restores full opacity. Running it more than once, as the confirm handlers and dismiss
        // listeners do, just sets the same value again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Left empty: this screen shows loading through progressHUD directly.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Empty: book data is fetched from onResume through CheckIntentData instead.
     */
    @Override
    public void initData() {
    }

    /**
     * Request errors are handled inside each ITRequestResult callback instead of here.
     */
    @Override
    public void onError(String status, String message) {

    }

    /**
     * Empty for the same reason as showLoading: progressHUD is closed by the code that opened it.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Left empty: every success is handled in its request's own callback.
     */
    @Override
    public void onSuccess() {
    }
}
