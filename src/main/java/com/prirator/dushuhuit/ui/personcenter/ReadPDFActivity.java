/*
 * Shows a purchased book's PDF file, opens it at the page saved in the local database, and reports
 * reading progress to the server. The book bean comes from the launching intent's "payBook" extra
 * in checkRequestParam. initShowPDF then opens the file at the bean's bookAddress and starts a
 * repeating timer task. Each page change saves the page to the database and sets upFlag. The timer
 * task uploads readPage and countPage only once upFlag is set.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.EBApplication;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.db.DaoSession;
import com.prirator.dushuhuit.bean.db.PayBookBean;
import com.prirator.dushuhuit.bean.my.BookReadProgressBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ReadPDFActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
		OnDrawListener, View.OnClickListener {

	private PDFView pdf;

	private LinearLayout common_back;
	private TextView tv_title;

	private Intent intent;
	private PayBookBean payBookBean;
	/**
	 * Daemon timer, so its thread does not keep the process alive; it runs the progress-upload
	 * task scheduled in displayFromFile.
	 */
	private Timer timer = new Timer(true);

	private DaoSession daoSession;
	private TimerTask task;

	private OkHttpUtil okHttpUtil;

	/**
	 * readPage starts at the saved page and countPage stays 0 until the first page change. After
	 * that, both hold the latest values from onPageChanged, and the upload sends them as readPage
	 * and totalPage.
	 */
	private int readPage;
	private int countPage;
	/**
	 * Set by the first page change; until then the timer ticks send nothing.
	 */
	private boolean upFlag = false;

	// Handler
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_read_pdf);
		super.onCreate(savedInstanceState);
		okHttpUtil = new OkHttpUtil();
		okHttpUtil.setActivity(ReadPDFActivity.this);
		// initShowPDF dereferences payBookBean and pdf, which are assigned in initViews, so both
		// must already be set when this call runs.
		initShowPDF();
	}

	@Override
	public void initViews() {
		pdf = (PDFView)findViewById(R.id.pdf);
		common_back = (LinearLayout) findViewById(R.id.common_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		checkRequestParam();
	}

	private void checkRequestParam() {
		intent = getIntent();
		payBookBean = (PayBookBean) intent.getSerializableExtra("payBook");

	}

	//初始化展示PDF
	private void initShowPDF() {
		displayFromFile(payBookBean.getBookAddress());
	}

	@Override
	public void initData() {
		tv_title.setText(payBookBean.getBookName());
	}


	private void initListener() {
		common_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_back:
				finish();
				break;
		}
	}

	//加载文件
	private void displayFromFile(String filePath) {

		task = new java.util.TimerTask() {
			@Override
			public void run() {
				Log.e("哈喽", "一分钟到了？");
				if (upFlag){
					requestPushBookInfo();
				}
			}
		};

		// The saved page is stored as a string; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException before the document loads.
		readPage = Integer.parseInt(payBookBean.getBookReadPage());

		// defaultPage opens the document at the saved page index, so reopening the book resumes
		// where onPageChanged last saved.
		pdf.fromFile(new File(filePath))
				.defaultPage(Integer.parseInt(payBookBean.getBookReadPage()))
				.onPageChange(this)
				.onLoad(this)
				.onDraw(this)
				.enableSwipe(true)
				.enableDoubletap(true)
				.enableAnnotationRendering(false)
				.swipeHorizontal(true)
				.pageSnap(true)
				.autoSpacing(true)
				.pageFling(true)
				.enableAntialiasing(true)
				.spacing(0)
				.load();
		// The first run is immediate (delay 0), then the task repeats every 60000 ms, once a
		// minute.
		timer.schedule(task, 0, 60000);
	}


	//上传进度
	private void requestPushBookInfo() {
		// Sends the page, the page count and the book id; on success only the returned schedule is
		// logged.
		okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/product/updateReadHowMany", new ITRequestResult<BookReadProgressBean>() {
			@Override
			public void onSuccessful(BookReadProgressBean result) {
				if (result != null) {
					Log.e("读书进度", result.getData().getSchedule());
				}
			}

			@Override
			public void onFailure(String errString) {
				Log.e("上传进度", errString);
			}

			@Override
			public void onCompleted() {
				Log.e("上传进度", "onCompleted");
			}
		}, BookReadProgressBean.class, new Param("readPage", readPage), new Param("totalPage", countPage), new Param("productId", payBookBean.getBookId()));

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		readPage = page;
		countPage = pageCount;
		Log.e("翻页", "页码(" + page + "/" + pageCount + ")");
		daoSession = EBApplication.getDaoSession();
		// Example: turning to page 5 of 120 stores "5" in the bean and its database row. The next
		// open then starts at page 5, and the next timer tick sends readPage 5 and totalPage 120.
		payBookBean.setBookReadPage(String.valueOf(page));
		daoSession.getPayBookBeanDao().update(payBookBean);
		upFlag =true;
	}

	@Override
	public void onError(String status, String message) {

	}

	@Override
	public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

	}

	@Override
	public void loadComplete(int nbPages) {
	}

	@Override
	public void initListeners() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the task stops further progress requests after the activity is gone.
		task.cancel();
	}
}
