/*
 * Sells the annual membership and offers app sharing through two popups that share the popupView,
 * popupWindow and animation fields. The buy button builds a payment popup where the user picks
 * WeChat Pay or Alipay, then confirms; the share icons build a popup for WeChat chat or Moments.
 * onClick nulls popupWindow before each popup so the right layout is always inflated again.
 * SHOP_ID, made once in initViews, is the orderId for both payment endpoints. The window is dimmed
 * while a popup shows and restored when it closes.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.action.ALiPayAction;
import com.prirator.dushuhuit.bean.WXBean;
import com.prirator.dushuhuit.bean.home.PayResultALiBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.MD5Utils;
import com.prirator.dushuhuit.util.ShareWxUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.security.SecureRandom;

public class MemberIntroductionActivity extends BaseActivity {
	private TextView tv_right;

	private TextView vip_money;
	private Button bt_member_introduciton;
	/**
	 * Values of the WeChat order body's key=value pairs, by position; slots 1 to 5 fill the
	 * PayReq.
	 */
	private String[] wxCheck;
	private String SHOP_ID;
	/**
	 * The confirm button compares against these exact strings, so the click handlers must assign
	 * the same text.
	 */
	private String payType = "微信支付";
	private View popupView;
	private PopupWindow popupWindow;
	private WXBean wxBean;
	private PayResultALiBean.DataBean payResultALiBean;
	/**
	 * Alipay order body from the alipayMember request; it stays null until that request succeeds
	 * and is what payV2 receives.
	 */
	private String zfbPay;
	private IWXAPI api;

	private TranslateAnimation animation;
	private OkHttpUtil okHttpUtil;
	private ZProgressHUD progressHUD;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_member_introduction);
		super.onCreate(savedInstanceState);
		// Created and registered once per activity; requestWeiXinBuy uses it to check that WeChat
		// is installed and to send the pay request.
		api = WXAPIFactory.createWXAPI(MemberIntroductionActivity.this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		okHttpUtil = new OkHttpUtil();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new HUD on every resume; the payment callbacks show and dismiss whichever instance is
		// current.
		progressHUD = new ZProgressHUD(MemberIntroductionActivity.this);
	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("会员介绍");
		tv_share_img_one.setImageResource(R.mipmap.share_read_book_details);
		tv_share.setVisibility(View.VISIBLE);
		// Both tv_share and tv_share_img_one go to onClick's share case.
		tv_share.setOnClickListener(this);
		tv_right = findViewById(R.id.tv_right);
		tv_right.setVisibility(View.GONE);
		tv_share_img_one.setOnClickListener(this);
		tv_share.bringToFront();
		tv_share.setOnClickListener(this);
		tv_share_img.setVisibility(View.GONE);
		tv_share_img_one.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initViews() {
		vip_money = findViewById(R.id.vip_money);
		vip_money.setText("￥" + GlobalFinalCode.VIP_MONEY);
		// Order id is "M" followed by two random numbers from 0 to 999998 joined as text, e.g. 42
		// and 7001 give "M427001". Its length varies, and it stays fixed for this activity
		// instance, so repeat purchases on the same screen reuse it.
		SecureRandom random = new SecureRandom();
		String one = "M" + random.nextInt(999999);
		String mTwo = String.valueOf(one + random.nextInt(999999));
		SHOP_ID = mTwo;
		bt_member_introduciton = findViewById(R.id.bt_member_introduciton);
	}

	@Override
	public void initListeners() {
		bt_member_introduciton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_member_introduciton:
			// Buying always starts with WeChat selected. Nulling popupWindow makes changeIcon
			// inflate a fresh payment popup instead of reusing a share popup left in the field.
			payType = "微信支付";
			popupWindow = null;
			buyBlack();
			break;
		case R.id.tv_share:
		case R.id.tv_share_img_one:
			popupWindow = null;
			onShare();
			break;
		default:
			break;
		}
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
	public void onError(String code, String msg) {

	}

	/*
	 * 请求微信
	 **/
	private void requestWeiXinBuy() {
		// Fetches a signed WeChat order for SHOP_ID, checks the signature locally, then hands the
		// payment to the WeChat app.
		okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/paymentResult/wxPayMember", new ITRequestResult<WXBean>() {

			@Override
			public void onSuccessful(final WXBean mWxBean) {
				boolean wxAppInstalled = api.isWXAppInstalled();
				if (!wxAppInstalled) {
					Toast.makeText(MemberIntroductionActivity.this, "您还没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
					progressHUD.dismissWithFailure();
				} else {
					wxBean = mWxBean;
					// The body is a query-style string whose last pair is the signature. The MD5
					// of everything before the last '&' must equal the text after the last '='.
					// For a=1&b=2&sign=X, the digest of "a=1&b=2" is compared with X.
					String body = wxBean.getData().getBody();
					int i = body.lastIndexOf("&");
					String str = body.substring(0, i);
					Log.e("str", str);
					String md5Res = MD5Utils.MD5(str);
					Log.e("md5Res", md5Res);
					i = body.lastIndexOf("=");
					String sign = body.substring(i + 1, body.length());
					Log.e("md5Res.equals(sign)", md5Res + "/" + sign);
					if (md5Res.equals(sign)) {
						// Each pair's value after its first '=' is stored by position. The array
						// has seven slots, so a body with more pairs, or a pair with nothing after
						// '=', throws.
						String[] wxstr = body.split("&");
						wxCheck = new String[7];
						for (int j = 0; j < wxstr.length; j++) {
							String str1 = wxstr[j];
							wxCheck[j] = str1.split("=")[1];
						}
						progressHUD.dismiss();
						if (wxBean != null) {
							PayReq req = new PayReq();
							req.appId = "YOUR_WX_APP_ID";
							// Positions 1 to 5 of the body give partnerId, prepayId, nonceStr,
							// timeStamp and sign; the package value is fixed.
							req.partnerId = wxCheck[1];
							req.prepayId = wxCheck[2];
							req.packageValue = "Sign=WXPay";
							req.nonceStr = wxCheck[3];
							req.timeStamp = wxCheck[4];
							req.sign = wxCheck[5];
							api.sendReq(req);
							// Set as soon as the request is sent to WeChat, before any payment
							// result is known.
							GlobalFinalCode.VIP_PAY = true;
						}
					} else {
						// On a signature mismatch nothing is sent to WeChat.
						progressHUD.dismissWithFailure("订单异常");
					}
				}
			}

			@Override
			public void onFailure(String strError) {
				progressHUD.dismissWithFailure("订单异常!");
			}

			@Override
			public void onCompleted() {
			}
		}, WXBean.class, new Param("orderId", SHOP_ID));
	}

	/**
	 * 分享
	 **/
	private void onShare() {
		changeIcons();
		lightoff();
	}

	private void changeIcons() {
		// Nulling first means the share popup is rebuilt on every call, so the null check always
		// passes and isShowing below is false.
		popupWindow = null;
		if (popupWindow == null) {
			// 1、加载弹出框布局
			popupView = View.inflate(this, R.layout.my_pop_share, null);
			popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					lighton();
				}
			});
			// 4、使弹出框能获取焦点
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// 5、设置弹出框动画
			animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
					1, Animation.RELATIVE_TO_PARENT, 0);// 平移动画—— 从底部进入
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setDuration(200);
		}

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			lighton();
		}
		/**
		 * 按钮事件
		 */
		// 微信
		View wechat_py = popupView.findViewById(R.id.wechat_py);
		wechat_py.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareWxUtils.shareWx(MemberIntroductionActivity.this,
						MemberIntroductionActivity.this.getApplicationContext(), "http://www.bookmall.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", null, null);
				// dismiss already triggers lighton through the dismiss listener; the second call
				// sets the same alpha again.
				popupWindow.dismiss();
				lighton();

			}
		});
		popupView.findViewById(R.id.wechat_pyq).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShareWxUtils.shareWxCircle(MemberIntroductionActivity.this,
								MemberIntroductionActivity.this.getApplicationContext(), "http://www.bookmall.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", null, null);
						popupWindow.dismiss();
						lighton();
					}
				});


		// 6、显示弹出框
		popupWindow.showAtLocation(
				(View) findViewById(R.id.rl_priority_recommendation), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
				0, 0);
		popupView.startAnimation(animation);
	}

	/**
	 * 购买
	 **/
	private void buyBlack() {
		// 购买
		changeIcon();
		lightoff();
	}


	private void changeIcon() {
		// Built only when popupWindow is null, which onClick ensures on every buy tap, so
		// listeners and texts are attached afresh each time.
		if (popupWindow == null) {
			// 1、加载弹出框布局
			popupView = View.inflate(this,
					R.layout.order_payment_method, null);
			final RelativeLayout weiXin = popupView.findViewById(R.id.weiXin);
			final RelativeLayout zhiFuBao = popupView
					.findViewById(R.id.zhiFuBao);
			TextView tv_price = popupView.findViewById(R.id.tv_price);
			TextView tv_book_name = popupView.findViewById(R.id.tv_book_name);
			TextView tv_writer_name = popupView.findViewById(R.id.tv_writer_name);
			tv_writer_name.setVisibility(View.GONE);
			tv_price.setText(GlobalFinalCode.VIP_MONEY + " 元");
			tv_book_name.setText("年费会员");
			weiXin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 微信支付
					weiXin.setBackground(getResources().getDrawable(
							R.drawable.round_pay_utils));
					zhiFuBao.setBackground(getResources().getDrawable(
							R.drawable.round_pay_gray_utils));
					payType = "微信支付";
				}
			});
			zhiFuBao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 支付宝支付
					weiXin.setBackground(getResources().getDrawable(
							R.drawable.round_pay_gray_utils));
					zhiFuBao.setBackground(getResources().getDrawable(
							R.drawable.round_pay_utils));
					payType = "支付宝支付";
					/*
					 * 得到支付宝支付信息
					 **/
					okHttpUtil.requestAsyncGetEnqueue("http://www.bookmall.example/mall/paymentResult/alipayMember", new ITRequestResult<PayResultALiBean>() {
						@Override
						public void onSuccessful(PayResultALiBean bean) {
							if (bean != null) {
								payResultALiBean = bean.getData();
								zfbPay = payResultALiBean.getBody();
								Log.e("zfbPay", "成功" + zfbPay);
							}
						}

						@Override
						public void onFailure(String strError) {
							progressHUD.dismissWithFailure("服务器异常!");
							Log.e("zfbPay", "失败" + zfbPay + "/ http://www.bookmall.example/mall/paymentResult/alipay?orderId=" + SHOP_ID + "&tradeMoney= ");
						}

						@Override
						public void onCompleted() {
						}
					}, PayResultALiBean.class, new Param("orderId", SHOP_ID));

				}
			});

			popupWindow = new PopupWindow(popupView,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					lighton();
				}
			});
			// 4、使弹出框能获取焦点
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// 5、设置弹出框动画
			animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
					1, Animation.RELATIVE_TO_PARENT, 0);// 平移动画—— 从底部进入
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setDuration(200);
			popupView.findViewById(R.id.bt_sure_pay).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (payType.equals("微信支付")) {
								// 微信支付
								progressHUD.setMessage("正在加载");
								// requestWeiXinBuy's callbacks dismiss this HUD on success,
								// failure, a missing app or a bad signature.
								progressHUD.show();
								// VIP_PAY_RETURN_BOOK_INFORMATION is always set to the opposite of
								// BOOK_PAY_VIP before either payment starts.
								if (!GlobalFinalCode.BOOK_PAY_VIP) {
									GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = true;
								} else {
									GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = false;
								}
								Log.e("微信支付", "开始支付");
								Log.e("订单号", SHOP_ID);
								requestWeiXinBuy();
							} else if (payType.equals("支付宝支付")) {
								// 支付宝
								Log.e("支付宝支付", "开始支付");
								Log.e("订单号", SHOP_ID);

								if (!GlobalFinalCode.BOOK_PAY_VIP) {
									GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = true;
								} else {
									GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = false;
								}
								// On success HomeActivity opens as a new task with showPage "4".
								// End and failure only report through the HUD, which this branch
								// never shows.
								ALiPayAction aLiPayAction = new ALiPayAction(MemberIntroductionActivity.this, "http://www.bookmall.example/mall/paymentResult/alipay/notify_url", SHOP_ID) {
									@Override
									protected void onSuccess() {
										// 支付成功返回
										Log.e("支付宝", "会员购买");
										Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra("showPage", "4");
										startActivity(intent);
									}

									@Override
									protected void onEnd() {
										progressHUD.dismissWithFailure("交易结束!");
									}

									@Override
									protected void onFail() {
										progressHUD.dismissWithFailure("交易异常!");
									}
								};
								aLiPayAction.payV2(zfbPay);
							}
							// The popup closes as soon as either payment starts, while the payment
							// itself runs asynchronously.
							popupWindow.dismiss();
							lighton();
						}
					});
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			lighton();
		}
		// Centred horizontally in the window that holds the buy button.
		popupWindow.showAtLocation(
				(View) findViewById(R.id.bt_member_introduciton), Gravity.CENTER_HORIZONTAL,
				0, 0);
		popupView.startAnimation(animation);
	}

	private void lightoff() {
		WindowManager.LayoutParams layoutParams = MemberIntroductionActivity
				.this.getWindow().getAttributes();
		// Dims the whole activity window to 30% opacity behind a popup; lighton sets it back to
		// fully opaque.
		layoutParams.alpha = 0.3f;
		getWindow().setAttributes(layoutParams);
	}

	private void lighton() {
		WindowManager.LayoutParams layoutParams = MemberIntroductionActivity
				.this.getWindow().getAttributes();
		layoutParams.alpha = 1f;
		getWindow().setAttributes(layoutParams);
	}
}
