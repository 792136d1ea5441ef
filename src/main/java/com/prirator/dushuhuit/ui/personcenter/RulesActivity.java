/*
 * Fetches the agreement text from the server as HTML and shows it in a WebView under the title
 * "章程". requestData runs from onCreate after super.onCreate has returned, and its success callback
 * writes into the WebView looked up in initViews.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.my.RulesBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.ui.base.BaseActivity;

public class RulesActivity extends BaseActivity {

	private WebView rules_activity;

	/**
	 * Holds the last HTML received; it stays empty when the response lacks data.
	 */
	private String htmlContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rules);
		super.onCreate(savedInstanceState);

		// Placed after super.onCreate because the success callback uses rules_activity.
		requestData();
	}

	@Override
	public void initViews() {
		rules_activity = (WebView) findViewById(R.id.rules_activity);
		WebSettings settings = rules_activity.getSettings();
		//设置是否显示缩放按钮，默认false
		settings.setDisplayZoomControls(false);
		//设置WebView是否运行执行JavaScript脚本，默认false。
		settings.setJavaScriptEnabled(true);
		//设置是否支持变焦
		settings.setSupportZoom(false);
		rules_activity.setWebViewClient(new WebViewClient() {

			// Returning true for every URL means links inside the agreement do nothing, and the
			// WebView keeps showing the loaded HTML.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//拦截页面内的跳转
				return true;
			}
		});
	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("章程");
	}

	@Override
	public void initData() {


	}

	@Override
	public void initListeners() {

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
	public void onError(String errMsg, String time) {

	}

	//获取数据
	private void requestData() {
		OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
		okHttpUtil.setActivity(RulesActivity.this);
		okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/my/agreementDetail", new ITRequestResult<RulesBean>() {
			@Override
			public void onSuccessful(RulesBean result) {

				// Each level is checked so that a response missing any part leaves the page blank
				// instead of throwing.
				if (result != null && result.getData() != null && result.getData().getSysParams() != null){
					htmlContent =result.getData().getSysParams().getValue();
					Log.e("获取章程",htmlContent);
					// The HTML string is rendered directly as UTF-8 text/html, with no base URL.
					rules_activity.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
				}
			}

			@Override
			public void onFailure(String errString) {
				Log.e("获取章程","失败");
			}

			@Override
			public void onCompleted() {

			}
		}, RulesBean.class,null);

	}
}
