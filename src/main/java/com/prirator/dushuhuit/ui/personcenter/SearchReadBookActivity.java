/*
 * Search screen that shows hot keywords as tappable tags and switches to four tabbed result pages
 * once the user types. initSearchHot fetches the keywords and adds one TextView per keyword to the
 * flow layout; tapping a tag puts its text into the search field. The TextWatcher added in
 * initData reacts to every change: text that passes the check rebuilds the tab fragments and shows
 * the results layout, otherwise the keyword layout returns. The clear icon empties the field,
 * which sends the screen back through that same watcher path.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.SearchVpAdapter;
import com.prirator.dushuhuit.bean.home.FragmentHomeHotBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.fragment.SearchFActiv;
import com.prirator.dushuhuit.fragment.SearchFAll;
import com.prirator.dushuhuit.fragment.SearchFBook;
import com.prirator.dushuhuit.fragment.SearchFClub;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.view.YhFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchReadBookActivity extends BaseActivity {

	private EditText et_search;
	private YhFlowLayout evaluate_tag;
	private ImageView img_clear;
	private LinearLayout layout_search;
	private LinearLayout layout_all;

	private TabLayout tabLayout;
	public ViewPager viewPager;

	private SearchFAll searchFAll;
	private SearchFBook searchFBook;
	private SearchFClub searchFClub;
	private SearchFActiv searchFActiv;

	private List<Fragment> fragmentList;

	private List<String> list_Title;

	//搜索关键词
	public String serachMessage = "";

	/**
	 * Text of the last tapped hot-keyword tag.
	 */
	private String textMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_read_book);
		super.onCreate(savedInstanceState);

		// Needs evaluate_tag and et_search, which are looked up in initViews.
		initSearchHot();
	}

	@Override
	public void initViews() {

		et_search = (EditText) findViewById(R.id.et_search);
		evaluate_tag = (YhFlowLayout) findViewById(R.id.evaluate_tag);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		// Routed to this activity's onClick, which empties the field for img_clear.
		img_clear.setOnClickListener(this);

		layout_search = (LinearLayout) findViewById(R.id.layout_search);

		layout_all = (LinearLayout) findViewById(R.id.layout_all);

		//全部搜索结果
		tabLayout = (TabLayout) findViewById(R.id.tablayout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);


		//EditText 监听 事件
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//处理事件
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏键盘
					hideSoftKeyboard(SearchReadBookActivity.this);
					return true;
				}
				return false;
			}
		});
		// Builds the tabs once at start, so the pager has an adapter before any search.
		refreshData();
	}

	/**
	 * Each call creates fresh fragment instances and a new adapter, replacing the previous pages.
	 * It runs on every text change that passes the check, so each keystroke rebuilds all four
	 * pages.
	 */
	private void refreshData() {
		fragmentList = new ArrayList<Fragment>();
		list_Title = new ArrayList<>();

		searchFAll = new SearchFAll();
		searchFBook = new SearchFBook();
		searchFClub = new SearchFClub();
		searchFActiv = new SearchFActiv();

		//Fragment 数据
		fragmentList.add(searchFAll);
		// The adapter pairs fragment i with title i, so fragmentList and list_Title must keep the
		// same order and length.
		fragmentList.add(searchFBook);
		fragmentList.add(searchFClub);
		fragmentList.add(searchFActiv);

		//Table数据
		list_Title.add("全部");
		list_Title.add("相关书籍");
		list_Title.add("相关读书会");
		list_Title.add("相关活动");

		//适配器
		SearchVpAdapter adapter = new SearchVpAdapter(getFragmentManager(), list_Title, fragmentList, SearchReadBookActivity.this);
		//给ViewPager设置适配器
		viewPager.setAdapter(adapter);
		/*
		 * Initialize TabLayout
		 */
		//将TabLayout和ViewPager关联起来。
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("搜索");
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftKeyboard(Activity activity) {
		// Without a focused view there is no window token to pass, so the method does nothing.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputMethodManager =
					(InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void initData() {
		//EditText 添加 TextWatch (监听搜索数据更改)
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.e("beforeTextChanged", "beforeTextChanged");
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("onTextChanged", "onTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {
				serachMessage = et_search.getText().toString().trim();
				// Example: typing "a" shows the clear icon and the tabbed results. Deleting back
				// to "" or to only spaces hides them and shows the hot keyword area again.
				if (CheckUtils.checkNullAndEmpty(serachMessage)) {
					refreshData();
					img_clear.setVisibility(View.VISIBLE);
					layout_all.setVisibility(View.VISIBLE);
					layout_search.setVisibility(View.GONE);
				} else {
					img_clear.setVisibility(View.GONE);
					layout_all.setVisibility(View.GONE);
					layout_search.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	/**
	 * @Desc 搜索热搜关键词
	 */
	private void initSearchHot() {

		OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
		okHttpUtil.setActivity(SearchReadBookActivity.this);
		okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/search/hotkey", new ITRequestResult<FragmentHomeHotBean>() {
			@Override
			public void onSuccessful(FragmentHomeHotBean result) {
				// A null body or null data list only logs, leaving the tag area empty.
				if (result == null || result.getData() == null) {
					Log.e("请求接口", "热搜[else]http://www.bookmall.example/mall/search/hotkey");
				} else {
					Log.e("请求接口", "热搜[success]http://www.bookmall.example/mall/search/hotkey");

					for (int i = 0; i < result.getData().size(); i++) {

						// One tag per keyword, single line with middle ellipsis, so long keywords
						// stay on one row of the flow layout.
						final TextView tag = new TextView(getApplicationContext());
						tag.setText(result.getData().get(i));
						tag.setTextSize(15);
						tag.setTextColor(Color.parseColor("#1682da"));
						tag.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						tag.setSingleLine();
						tag.setEllipsize(TextUtils.TruncateAt.MIDDLE);
						evaluate_tag.addView(tag);

						tag.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								textMessage = tag.getText().toString();
								// setText fires the TextWatcher, so tapping a tag runs the same
								// path as typing the keyword.
								et_search.setText(textMessage);
							}
						});
					}
				}
			}

			@Override
			public void onFailure(String errString) {
				// On a network failure a toast with the service-error string is shown, and the tag
				// area stays empty.
				GlobalFinalCode.NiceToast(SearchReadBookActivity.this.getApplicationContext(),SearchReadBookActivity.this.getResources().getString(R.string.serviceErr));
				Log.e("请求接口", "热搜[error]http://www.bookmall.example/mall/search/hotkey");
			}

			@Override
			public void onCompleted() {

			}
		}, FragmentHomeHotBean.class, null);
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
	public void onError(String status, String message) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_back:
				// Hides the keyboard before finishing, so it does not stay open over the previous
				// screen.
				GlobalFinalCode.hideKeyboard(this);
				finish();
				break;
			case R.id.img_clear:
				// Emptying the field triggers afterTextChanged, which hides the results and shows
				// the hot keywords again.
				et_search.setText("");
				break;
		}
	}
}
