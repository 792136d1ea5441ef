/*
 * Shows a book's cover, author, reader count and description, and opens the book when a touch on
 * the cover area ends. Paths whose last character is "f" go to ReadPDFActivity; paths ending in
 * "b" are looked up through BookCollectionShadow and opened in KooReader. The book record comes
 * from the intent and is refreshed from the PAY_BOOK_BEAN table before the screen is filled. Once
 * a book is opened through KooReader, a daemon Timer uploads the global reading progress every
 * minute while upFlag is set; onStop stops the uploads and onRestart sends one more. EventBus
 * events close the screen on a ReadPayEvent or update the shelf state handed to the reader.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.EBApplication;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.ReadPayEvent;
import com.prirator.dushuhuit.bean.db.DaoSession;
import com.prirator.dushuhuit.bean.db.PayBookBean;
import com.prirator.dushuhuit.bean.db.PayBookBeanDao;
import com.prirator.dushuhuit.bean.home.FragmentHomeDetailBean;
import com.prirator.dushuhuit.bean.my.BookReadProgressBean;
import com.prirator.dushuhuit.bean.my.MyInfoBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GloabReadBack;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.ImageUtils;
import com.prirator.dushuhuit.util.SharedUtils;
import com.global.GlobalFinalCodeRead;
import com.ixleria.android.kooreader.KooReader;
import com.ixleria.android.kooreader.events.BookSelfEvent;
import com.ixleria.android.kooreader.libraryService.BookCollectionShadow;
import com.ixleria.kooreader.book.Book;
import com.ixleria.kooreader.book.BookInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打开阅读
 */

public class ReadAfterActivity extends BaseActivity {

    private PayBookBean payBookBean;

    private ImageView showBook_img;
    private ImageView showBook_person;
    private TextView showBook_name;
    private TextView showBook_author;
    private TextView showBook_person_read;
    private RelativeLayout showBook_layout;
    private TextView shoeBook_desc;

    private OkHttpUtil okHttpUtil;

    /**
     * Display details from the intent's "bookInfo" extra; initData and openBook read it without a
     * null check, so the extra must be present.
     */
    private FragmentHomeDetailBean.DataBean data;
    private SharedUtils sharedUtils;
    private String userLogo;
    private Intent intent;
    /**
     * Daemon timer, so its thread does not keep the process alive; it is created once per activity
     * and reused by every startTimer call.
     */
    private Timer timer = new Timer(true);
    private TimerTask task;
    private DaoSession daoSession;
    /**
     * Book record used for opening and for the progress upload; it starts as the intent's
     * "payBook" extra and is replaced by the database row if checkBookInfo finds one.
     */
    private PayBookBean payBookBeanData;

    private BookCollectionShadow myCollection;

    /**
     * Gates the periodic upload: set in openBook and cleared in onStop, so a task run after
     * leaving the screen sends nothing.
     */
    private boolean upFlag = false;

    private boolean isTryRead = false;

    /**
     * Shelf state handed to the reader through BookInfo; it is overwritten by the "isAdd" extra
     * and later by any BookSelfEvent.
     */
    private String isAdd = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_read_after);
        super.onCreate(savedInstanceState);
        okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(ReadAfterActivity.this);
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers receive
        // events between creation and destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        sharedUtils = SharedUtils.getInstance(getApplicationContext());
        showBook_img = (ImageView) findViewById(R.id.showBook_img);
        showBook_person = (ImageView) findViewById(R.id.showBook_person);
        showBook_name = (TextView) findViewById(R.id.showBook_name);
        showBook_author = (TextView) findViewById(R.id.showBook_author);
        showBook_person_read = (TextView) findViewById(R.id.showBook_person_read);
        showBook_layout = (RelativeLayout) findViewById(R.id.showBook_layout);
        shoeBook_desc = (TextView) findViewById(R.id.shoeBook_desc);
        requestParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        verifyStoragePermissions(ReadAfterActivity.this);
        // A fresh BookCollectionShadow replaces the previous one on every resume; the touch
        // handler only creates one itself if this is still null.
        myCollection = new BookCollectionShadow();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each restart sends one progress upload without checking upFlag, which onStop has already
        // cleared.
        requestPushBookInfo();
    }

    /*
     * 获取传递参数
     * */
    private void requestParam() {
        intent = getIntent();
        isTryRead = intent.getBooleanExtra("isTryRead", false);
        data = (FragmentHomeDetailBean.DataBean) intent.getSerializableExtra("bookInfo");
        payBookBeanData = (PayBookBean) intent.getSerializableExtra("payBook");
        userLogo = (String) SharedUtils.getParam(getApplicationContext(), "userLogo", "");
        // getStringExtra returns null when "isAdd" was not passed, replacing the default "0".
        isAdd = intent.getStringExtra("isAdd");
        // Runs last so the database lookup can use the book id of the "payBook" extra.
        checkBookInfo();
    }

    /**
     * Re-reads the book record from the greenDAO database by book id. Each matching row replaces
     * payBookBeanData with a new bean holding only id, book id, name, size, address and read page,
     * so with several rows the last one wins. With no rows or a query exception the intent's bean
     * is kept, and the cursor is closed in finally on every path.
     */
    private void checkBookInfo() {
        String sql = "select * from " + "PAY_BOOK_BEAN" + " where BOOK_ID = ?";
        String[] sqlArgs = new String[]{String.valueOf(payBookBeanData.getBookId())};
        daoSession = EBApplication.getDaoSession();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sql, sqlArgs);
            // A null cursor is treated as a data error: the user is asked to retry and the screen
            // finishes.
            if (cursor == null) {
                Log.e("数据状态", "cursor == null");
                Toast.makeText(ReadAfterActivity.this, "数据异常,请稍后重试!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Column indexes are resolved from the DAO property names rather than fixed positions.
            int _id = cursor.getColumnIndex(PayBookBeanDao.Properties.Id.columnName);
            int _bookIds = cursor.getColumnIndex(PayBookBeanDao.Properties.BookId.columnName);
            int _name = cursor.getColumnIndex(PayBookBeanDao.Properties.BookName.columnName);
            int _size = cursor.getColumnIndex(PayBookBeanDao.Properties.BookSize.columnName);
            int _address = cursor.getColumnIndex(PayBookBeanDao.Properties.BookAddress.columnName);
            int _breadPage = cursor.getColumnIndex(PayBookBeanDao.Properties.BookReadPage.columnName);
            while (cursor.moveToNext()) {
                Long bid = cursor.getLong(_id);
                String bbookIds = cursor.getString(_bookIds);
                String bname = cursor.getString(_name);
                String bsize = cursor.getString(_size);
                String baddress = cursor.getString(_address);
                String breadPage = cursor.getString(_breadPage);
                Log.e("--bid", String.valueOf(bid));
                Log.e("--bbookIds", bbookIds);
                Log.e("--bname", bname);
                Log.e("--bsize", bsize);
                Log.e("--baddress", baddress);
                Log.e("--breadPage", breadPage);
                payBookBeanData = new PayBookBean();
                payBookBeanData.setId(bid);
                payBookBeanData.setBookId(bbookIds);
                payBookBeanData.setBookName(bname);
                payBookBeanData.setBookSize(bsize);
                payBookBeanData.setBookAddress(baddress);
                payBookBeanData.setBookReadPage(breadPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("数据库查询错误", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReadPayEvent event) {
        try {
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void initListeners() {
        showBook_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger-up action opens the book; returning true below consumes the
                // whole gesture, so down and move events do nothing else.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    final String path = payBookBeanData.getBookAddress();
                    // the last character of the path tells the book format
                    String subPath = path.substring(path.length() - 1, path.length());
                    if ("b".equals(subPath)) {
                        File filePath = new File(path);
                        // A missing file is not rejected here; the lookup below decides whether
                        // the book can be opened.
                        if (filePath.exists()) {
                            Log.e("path", path);
                        }
                        if (myCollection == null) {
                            myCollection = new BookCollectionShadow();
                        }
                        // The lookup runs in the Runnable once the library service is bound; if
                        // getBookByFile returns null, a retry toast is shown instead of opening.
                        myCollection.bindToService(ReadAfterActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                Book book = myCollection.getBookByFile(path);
                                if (book != null) {
                                    openBook(book);
                                } else {
                                    Toast.makeText(ReadAfterActivity.this, "打开失败,请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else if ("f".equals(subPath)) {
                        Intent intent = new Intent();
                        intent.setClass(ReadAfterActivity.this, ReadPDFActivity.class);
                        // The PDF screen receives the same, possibly database-refreshed, bean
                        // under the same "payBook" key.
                        intent.putExtra("payBook", payBookBeanData);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds a new TimerTask on each call because a cancelled TimerTask cannot be scheduled again.
     * schedule(task, 0, 60000) runs it at once and then every 60 000 ms on the timer's thread,
     * uploading only while upFlag is true.
     */
    private void startTimer() {
        task = new TimerTask() {
            @Override
            public void run() {
                Log.e("哈喽", "一分钟到了？");
                if (upFlag) {
                    requestPushBookInfo();
                }
            }
        };
        Log.e("阅读进度", GlobalFinalCodeRead.currentPage + "/" + GlobalFinalCodeRead.allPage);
        timer.schedule(task, 0, 60000);
    }

    /**
     * Sends GlobalFinalCodeRead.curProgress as "sche" and the book id as "productId" in an
     * asynchronous GET. The reply's schedule is only logged, and failures are logged without a
     * retry.
     */
    private void requestPushBookInfo() {
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/product/updateReadHowMany", new ITRequestResult<BookReadProgressBean>() {
            @Override
            public void onSuccessful(BookReadProgressBean result) {
                if (result != null) {
                    Log.e("读书进度", result.getData().getSchedule());
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("上传进度", error);
            }

            @Override
            public void onCompleted() {
                Log.e("上传进度", "onCompleted");
            }
        }, BookReadProgressBean.class, new Param("sche", GlobalFinalCodeRead.curProgress), new Param("productId", payBookBeanData.getBookId()));
    }

    @Override
    public void initData() {
        // The avatar URL comes from the cached "userInfo" object; if none is cached, an empty URL
        // is passed together with the person_default drawable.
        MyInfoBean.DataBean myInfoBean = (MyInfoBean.DataBean) ACache.get(ReadAfterActivity.this).getAsObject("userInfo");
        String headImgUrl = "";
        if (myInfoBean != null) {
            headImgUrl = myInfoBean.getImageUrl();
        }
        ImageUtils.setImage(ReadAfterActivity.this, data.getImageUrl(), showBook_img);
        ImageUtils.setRoundImg(ReadAfterActivity.this, headImgUrl, showBook_person, R.drawable.person_default);
        showBook_name.setText(payBookBeanData.getBookName());
        showBook_author.setText(data.getAuthor());
        // For example, a readNum of 120 shows "已有120人阅读".
        showBook_person_read.setText("已有" + data.getReadNum() + "人阅读");
        shoeBook_desc.setText(data.getDescription());
        // One-shot pre-draw hook that removes itself first so it runs once. It caps maxLines at
        // the line count the description laid out to (5 lines gives setMaxLines(5)) and reapplies
        // the text. Returning false cancels this frame, so the next draw uses the new settings.
        shoeBook_desc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                shoeBook_desc.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = shoeBook_desc.getLayout().getLineCount();
                shoeBook_desc.setMaxLines(lineCount);
                shoeBook_desc.setText(data.getDescription());
                return false;
            }
        });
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
    public void onError(String errorNumber, String errorMessage) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookSelfEvent event) {
        // Stores the shelf state as text, so state 1 becomes "1"; a book opened afterwards passes
        // it to BookInfo.
        isAdd = "" + event.getState();
    }

    /**
     * upFlag is set before startTimer so the timer's immediate first run already uploads. The
     * global reader flags and the BookInfo singleton are filled from the intent data before
     * KooReader.openBookActivity, so the reader gets this book's details; the fade animations
     * replace the default transition.
     */
    private void openBook(Book book) {
        upFlag = true;
        startTimer();
        GlobalFinalCodeRead.isOppo = EBApplication.getsInstance().getRoom();
        GlobalFinalCodeRead.readBack = GloabReadBack.getInstance();
        GlobalFinalCodeRead.isTryRead = isTryRead;
        GlobalFinalCodeRead.isListening = false;
        BookInfo bookInfo = BookInfo.getInstance();
        bookInfo.setAuthor(data.getAuthor());
        bookInfo.setImageUrl(data.getImageUrl());
        bookInfo.setIsAdd(isAdd);
        bookInfo.setProductName(data.getProductName());
        bookInfo.setPublishing(data.getPublishing());
        bookInfo.setBookId(data.getProductId());
        KooReader.openBookActivity(this, book, null);
        overridePendingTransition(R.anim.tran_fade_in, R.anim.tran_fade_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing upFlag and cancelling the task stop periodic uploads while the screen is
        // hidden; the Timer itself stays alive for the next openBook.
        upFlag = false;
        if (task != null) {
            task.cancel();
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checks only the write permission; if it is not granted, read and write are both requested
     * with code REQUEST_EXTERNAL_STORAGE. Because onResume calls this, the request is made again
     * on each resume until write access is granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the library service binding and removes the EventBus registration made in
        // onCreate.
        myCollection.unbind();
        EventBus.getDefault().unregister(this);
    }
}
