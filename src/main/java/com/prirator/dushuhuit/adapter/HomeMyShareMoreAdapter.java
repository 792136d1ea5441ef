/*
 * Lists share-to-read books with a cover, title and struck-through original price. Each row's
 * button either opens a share sheet or, once the book is marked shared, opens its details screen.
 * The share sheet is one PopupWindow built lazily and reused; each showing rebinds its two WeChat
 * buttons to the tapped book and dims the activity window, which lighton restores on dismiss.
 * Starting a share calls requestModifyStatus through ShareListeners, and a successful reply asks
 * the host to refresh, so the Activity passed in must be a HomeMyShareActivity. The footer
 * handling matches the sibling adapters: one extra position after the last book, never bound.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.FragmentHomeShareMoreBean;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.personcenter.HomeMyShareActivity;
import com.prirator.dushuhuit.ui.personcenter.ReadBookDetailsActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.StringUtils;
import com.prirator.dushuhuit.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * <p> 免费分享的适配器</p>
 */

public class HomeMyShareMoreAdapter extends RecyclerView.Adapter<HomeMyShareMoreAdapter.ViewHolder> {
    public static final int ITEM_TYPE_NORMAL = 0x1111;  //显示普通配置
    public static final int ITEM_TYPE_FOOTER = 0x1113;  //显示底部配置

    private Context context; //上下文
    /**
     * Used for resources, the popup, window dimming, starting activities and the refresh callback.
     * context is used for row inflation, image loading and the WeChat check.
     */
    private Activity activity;
    private List<FragmentHomeShareMoreBean.DataBeanX.DataBean> homeHotAllBean; //书籍列表
    private boolean isHasFooter = false;     //是否拥有底部配置


    public HomeMyShareMoreAdapter(List<FragmentHomeShareMoreBean.DataBeanX.DataBean> homeHotAllBean, Context context, Activity activity) {
        this.homeHotAllBean = homeHotAllBean;
        this.context = context;
        this.activity = activity;
    }

    private View mFooterView;
    /**
     * Holds the most recently inflated row view. showSharePopup uses that view's share button only
     * as the anchor whose window hosts the popup.
     */
    private View viewBox;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The HTTP helper is recreated on every holder creation and bound to the activity;
        // requestModifyStatus uses whichever instance was created last.
        okHttpUtil = new OkHttpUtil();
        okHttpUtil.setActivity(activity);

        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        //初始化布局
        viewBox = LayoutInflater.from(context).inflate(R.layout.item_home_my_share_more, parent, false);
        return new ViewHolder(viewBox);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (isHasFooter) {
            if (position == homeHotAllBean.size()) {
                return;
            } else {
                bindData(holder, position);
            }

        }

        if (!isHasFooter) {
            bindData(holder, position);
        }
    }


    private void bindData(ViewHolder holder, final int position) {
        if (CheckUtils.checkNullAndEmpty(homeHotAllBean.get(position).getImageUrl())) {
            new GlideImageLoader().displayImage(context, homeHotAllBean.get(position).getImageUrl(), holder.fenXiangImg);
        } else {
            new GlideImageLoader().displayImage(context, R.drawable.load, holder.fenXiangImg);
        }
        holder.tv_book_name.setText(CheckUtils.checkNullAndEmpty(homeHotAllBean.get(position).getProductName()) ? homeHotAllBean.get(position).getProductName() : "暂无");
        //中划线
        holder.yuanJia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.yuanJia.setText(CheckUtils.checkNullAndEmpty(homeHotAllBean.get(position).getProductPrice()) ? Html.fromHtml("原价 : <strike>" + homeHotAllBean.get(position).getProductPrice() + "</strike>") : "原价 : 暂无");

        // An isShare value of "0" makes the button share. Any other value, including null, shows
        // the read button, which opens details with the book id.
        if("0".equals(homeHotAllBean.get(position).getIsShare())){
            holder.fenXiangBook.setText("分享");
            holder.fenXiangBook.setBackground(activity.getResources().getDrawable(R.drawable.shareb));
            holder.fenXiangBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePopup(homeHotAllBean.get(position));
                    // The window is dimmed after the popup is shown. Dismissing by outside touch,
                    // back key or a share button restores full brightness.
                    lightoff();
                }
            });

        }else{
            holder.fenXiangBook.setText("");
            holder.fenXiangBook.setBackground(activity.getResources().getDrawable(R.drawable.mfyd_btn));
            holder.fenXiangBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ReadBookDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bookId", homeHotAllBean.get(position).getProductId());
                    activity.startActivity(intent);
                }
            });
        }
    }
    private OkHttpUtil okHttpUtil;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    private View popupView;

    private void showSharePopup(final FragmentHomeShareMoreBean.DataBeanX.DataBean dataBean) {
        // The popup, its dismiss handler and the slide-up animation are built only once; later
        // calls reuse them.
        if (popupWindow == null) {
            //获取my_pop_share.xml文件中的布局
            popupView = LayoutInflater.from(activity).inflate(R.layout.my_pop_share, null);
            //得到一个pop对象
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
            // A background drawable combined with focusable and outside-touchable lets an outside
            // touch or the back key dismiss the popup. Dismissal then runs lighton through the
            // listener above.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //使用插补器
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0);
            // Slides the content up from one parent height below into place, accelerating over 200
            // ms.
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);//毫秒
        }
        // If the sheet is still open from an earlier tap, it is closed before being rebound and
        // shown again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }

        // Listeners are replaced on each call so they capture the current dataBean's product id.
        popupView.findViewById(R.id.wechat_py).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WeChat installed, a toast is shown and the popup stays open.
                if (!StringUtils.isWeixinAvilible(context)) {
                    ToastUtil.makeText(activity, "未安装微信客户端");
                    return;
                } else {
                    //创建分享对象
                    UMWeb web = new UMWeb("http://www.books.example/h5/index.html#/share");
                    web.setTitle("人民读书");//标题
                    UMImage image;
                    image = new UMImage(activity, R.mipmap.readbook_logo);//资源文件
                    web.setThumb(image);  //缩略图
                    web.setDescription("快来下载人民读书吧");//描述
                    // The shared item is a fixed web page with the app logo as its thumbnail. Only
                    // the callback carries the book's product id.
                    new ShareAction(activity).withText("人民读书").withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform
                            ().mPlatform).setCallback(new ShareListeners(context,dataBean.getProductId())).share();
                    popupWindow.dismiss();
                    lighton();
                }

            }
        });
        // Same flow as the friend share above, but it targets the WEIXIN_CIRCLE platform.
        popupView.findViewById(R.id.wechat_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isWeixinAvilible(context)) {
                    ToastUtil.makeText(context, "未安装微信客户端");
                    return;
                } else {
                    //创建分享对象
                    UMWeb web = new UMWeb("http://www.books.example/h5/index.html#/share");
                    web.setTitle("人民读书");//标题
                    UMImage image;
                    image = new UMImage(activity, R.mipmap.readbook_logo);//资源文件
                    web.setThumb(image);  //缩略图
                    web.setDescription("快来下载人民读书吧");//描述
                    new ShareAction(activity).withText("人民读书").withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE
                            .toSnsPlatform().mPlatform).setCallback(new ShareListeners(context,dataBean.getProductId())).share();
                    popupWindow.dismiss();
                    lighton();
                }
            }
        });
        // Placed at the bottom centre of the screen; the slide-in starts on the content right
        // after.
        popupWindow.showAtLocation((View) viewBox.findViewById(R.id.fenXiangBook), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    private void lightoff() {
        // Lowers the whole activity window to 30% opacity while the sheet is open; lighton sets it
        // back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public int getItemViewType(int position) {
        if (!isHasFooter) {
            return ITEM_TYPE_NORMAL;
        }
        if (position == homeHotAllBean.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; a set footer adds one position even when the list is
        // empty.
        return isHasFooter ? homeHotAllBean.size() + 1 : homeHotAllBean.size();
    }

    //缓存  书籍图标、书名、原价、分享按钮
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout gridView;
        private TextView yuanJia;   //原价

        private ImageView fenXiangImg;  //背景图
        private ImageView iv_weixuanzhong;
        private TextView tv_book_name;   //书籍名称
        private Button fenXiangBook;

        public ViewHolder(View convertView) {
            super(convertView);
            gridView = (RelativeLayout) convertView.findViewById(R.id.gridView);
            yuanJia = (TextView) convertView.findViewById(R.id.yuanJia);
            fenXiangImg = (ImageView) convertView.findViewById(R.id.fenXiangImg);
            tv_book_name = (TextView) convertView.findViewById(R.id.tv_book_name);
            fenXiangBook = (Button) convertView.findViewById(R.id.fenXiangBook);
        }
    }

    //分享接口
    class ShareListeners implements UMShareListener {
        private Context context;
        private String productId;
        public ShareListeners(Context context,String productId) {
            this.context = context;
            this.productId = productId;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            requestModifyStatus(productId);
        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("share", "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("shareUM", String.format(" error Message:%s", throwable.getMessage()));
            Log.e("share", "分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("share", "取消了");
        }
    }
    /*
  * 通知服务器该书已分享，成功后刷新列表
  * */
    private void requestModifyStatus(String productId) {
        // Sends productId as a GET parameter and parses the reply as LoginBean. Only success is
        // handled, by refreshing the host list, so on failure the list is left as it was.
        String requestUrl = "http://www.books.example/mall/index/shareProduct";

        okHttpUtil.requestAsyncGetEnqueue(requestUrl, new ITRequestResult<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccessful(LoginBean data) {
                Log.e("分享免费领", "成功");

                ((HomeMyShareActivity)activity).onRefreshData();
            }

            @Override
            public void onFailure(String message) {
            }

        }, LoginBean.class, new Param("productId", productId));
    }
}
