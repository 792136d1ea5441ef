/*
 * Feeds a book-club RecyclerView whose first row is a header of up to three recommended books and
 * whose other rows each show one module of up to three books, with row p drawn from modelDataBeans
 * index p - 1. onCreateViewHolder and onBindViewHolder pick the layout from getItemViewType and
 * fill it from the two lists the constructor received. The header's refresh control and each
 * module's refresh control call the two requestHttpInterface overloads. Those overloads swap in
 * new books and call notifyItemChanged so only the affected row is bound again. Tapping a book
 * opens ActivityReadBookMedia when its finished flag is true and ActivityReadBookInfo otherwise,
 * passing its id, name and icon.
 */
package com.prirator.dushuhuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookDynamicBean;
import com.prirator.dushuhuit.bean.book.ReadBookTabBean;
import com.prirator.dushuhuit.bean.book.ReadBookTuiJianBean;
import com.prirator.dushuhuit.bean.book.ReadBookTuiJianRandomBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.personcenter.ActivityNiceUp;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookInfo;
import com.prirator.dushuhuit.ui.personcenter.ActivityReadBookMedia;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * *************************************************************************
 * *
 * 类的描述：读书会 — 精品推荐Adapter
 * *                    RecycleView 两重子项，头布局 和 Tab内容布局
 * *
 * *************************************************************************
 */

public class ReadBookNiceUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Books for the header row; only indices 0 to 2 are drawn. The no-argument requestHttpInterface
   * clears and refills this same list object, and the header click listeners read it when tapped,
   * so they always see the current contents.
   */
  private List<ReadBookTuiJianBean.DataBean.RecommendBean.ModelDataBean> recommendDataBeans;
  /**
   * One entry per module row: the row at adapter position p shows entry p - 1. getItemCount
   * depends on its size, and the module refresh replaces an entry's book list in place.
   */
  private List<ReadBookTuiJianBean.DataBean.ModelBean> modelDataBeans;
  /**
   * Points at the book list of the module row being bound most recently; each module bind sets it
   * again. Click listeners do not read it; they go back to modelDataBeans.get(position - 1).
   */
  private List<ReadBookTuiJianBean.DataBean.ModelBean.ModelDataBeanX> modelsDataBeans;
  /**
   * Holds the view inflated most recently; each call to onCreateViewHolder overwrites it before
   * wrapping it in a holder.
   */
  private View viewBox;
  /**
   * Page number for the header refresh. It starts at 1 and is pre-incremented as each request is
   * built, so the first tap asks for page 2 and the second for page 3. Nothing in this class
   * resets it.
   */
  private Integer REQUEST_ID = 1;
  private Context context;
  private Activity activity;
  private ZProgressHUD progressHUD;

  /**
   * Only the references are kept, so both lists must be non-null: getItemCount and binding call
   * size() on them. context inflates rows, shows toasts and starts activities; activity is handed
   * to OkHttpUtil and supplies the ViewPager for module "all" taps.
   */
  public ReadBookNiceUpAdapter(ZProgressHUD progressHUD, List<ReadBookTuiJianBean.DataBean.RecommendBean.ModelDataBean> recommendDataBeans, List<ReadBookTuiJianBean.DataBean.ModelBean> modelDataBeans, Context context, Activity activity) {
    this.progressHUD = progressHUD;
    this.recommendDataBeans = recommendDataBeans;
    this.modelDataBeans = modelDataBeans;
    this.context = context;
    this.activity = activity;
  }

  @Override
  public int getItemCount() {
    // The extra row is the header. With 4 modules there are 5 rows, and positions 1 to 4 map to
    // module indices 0 to 3. An empty module list still leaves the header.
    return modelDataBeans.size() + 1;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // getItemViewType returns 0 only for position 0, so exactly one header holder is needed; every
    // other type becomes a module box.
    if (viewType == 0) {
      viewBox = LayoutInflater.from(context)
        .inflate(R.layout.common_readbook_model_1, parent, false);
      return new ViewHolderHeader(viewBox);
    } else {
      viewBox = LayoutInflater.from(context)
        .inflate(R.layout.common_readbook_model_2, parent, false);
      return new ViewHolderBox(viewBox);
    }

  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    // Both cases cast holder to the class onCreateViewHolder built for the same view type, so the
    // casts match as long as the two methods keep using the same type numbers.
    switch (getItemViewType(position)) {
      case 0:
        final ViewHolderHeader viewHolder = (ViewHolderHeader) holder;
        {
          viewHolder.model_2_line_1.setVisibility(View.VISIBLE);
          viewHolder.model_1_type.setText("精品推荐");
          // The header's "all" link opens the full recommendation list, passing the title it
          // should show.
          viewHolder.model_1_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(context, ActivityNiceUp.class);
              intent.putExtra("title", "精品推荐");
              // startActivity from a Context that is not an Activity requires
              // FLAG_ACTIVITY_NEW_TASK; every launch in this adapter sets it for that reason.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(intent);
            }
          });
          // The refresh control fetches the next page. On success the list is rebuilt and this
          // header row is bound again through notifyItemChanged(0).
          viewHolder.model_1_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Log.e("click", "Click");
              requestHttpInterface();
            }
          });
          // All three cards are hidden before the loop shows only those with data. A holder that
          // is bound again after a refresh returns fewer books therefore drops the extra cards.
          // With two books, cards 1 and 2 are visible and card 3 stays hidden.
          viewHolder.model_1_book_click.setVisibility(View.GONE);
          viewHolder.model_2_book_click.setVisibility(View.GONE);
          viewHolder.model_3_book_click.setVisibility(View.GONE);
          // With an empty list the whole recommendation block is hidden. This happens when a
          // refresh returns an empty page, because the list is cleared and nothing is added.
          if (recommendDataBeans.size() > 0) {
            viewHolder.nice_tuijian_layout.setVisibility(View.VISIBLE);
            // Each index selects a fixed card. Books past index 2 match no case and are not drawn.
            for (int i = 0; i < recommendDataBeans.size(); i++) {
              switch (i) {
                case 0:
                  viewHolder.model_1_book_click.setVisibility(View.VISIBLE);
                  //判断是否视频 显示出视频标识
                  if (recommendDataBeans.get(i).isFinished()) {
                    viewHolder.iv_video_1.setVisibility(View.VISIBLE);
                  } else {
                    viewHolder.iv_video_1.setVisibility(View.GONE);
                  }

                  new GlideImageLoader().displayImage(context, recommendDataBeans.get(i).getBookIcon(), viewHolder.model_1_img1);
                  viewHolder.model_1_name1.setText(recommendDataBeans.get(i).getBookName());
                  viewHolder.model_1_zy1.setText(recommendDataBeans.get(i).getBookDesc());

                  // The listener reads recommendDataBeans.get(0) when tapped, not when bound, so
                  // after a refresh it opens the book that is shown now. The name extra is read
                  // back from the card's text view.
                  viewHolder.model_1_book_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      Intent intent = new Intent();
                      if (recommendDataBeans.get(0).isFinished()) {
                        intent.setClass(context, ActivityReadBookMedia.class);
                      } else {
                        intent.setClass(context, ActivityReadBookInfo.class);
                      }
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      intent.putExtra("activityId", recommendDataBeans.get(0).getBookId());
                      intent.putExtra("name", viewHolder.model_1_name1.getText().toString());
                      intent.putExtra("img", recommendDataBeans.get(0).getBookIcon());
                      context.startActivity(intent);
                    }
                  });

                  break;
                case 1:
                  viewHolder.model_2_book_click.setVisibility(View.VISIBLE);
                  //判断是否视频 显示出视频标识
                  if (recommendDataBeans.get(i).isFinished()) {
                    viewHolder.iv_video_2.setVisibility(View.VISIBLE);
                  } else {
                    viewHolder.iv_video_2.setVisibility(View.GONE);
                  }
                  new GlideImageLoader().displayImage(context, recommendDataBeans.get(i).getBookIcon(), viewHolder.model_1_img2);
                  viewHolder.model_1_name2.setText(recommendDataBeans.get(i).getBookName());
                  viewHolder.model_1_zy2.setText(recommendDataBeans.get(i).getBookDesc());

                  viewHolder.model_2_book_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      Intent intent = new Intent();
                      if (recommendDataBeans.get(1).isFinished()) {
                        intent.setClass(context, ActivityReadBookMedia.class);
                      } else {
                        intent.setClass(context, ActivityReadBookInfo.class);
                      }
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      intent.putExtra("activityId", recommendDataBeans.get(1).getBookId());
                      intent.putExtra("name", viewHolder.model_1_name2.getText().toString());
                      intent.putExtra("img", recommendDataBeans.get(1).getBookIcon());
                      context.startActivity(intent);
                    }
                  });
                  break;
                case 2:
                  viewHolder.model_3_book_click.setVisibility(View.VISIBLE);
                  //判断是否视频 显示出视频标识
                  if (recommendDataBeans.get(i).isFinished()) {
                    viewHolder.iv_video_3.setVisibility(View.VISIBLE);
                  } else {
                    viewHolder.iv_video_3.setVisibility(View.GONE);
                  }
                  new GlideImageLoader().displayImage(context, recommendDataBeans.get(i).getBookIcon(), viewHolder.model_1_img3);
                  viewHolder.model_1_name3.setText(recommendDataBeans.get(i).getBookName());
                  viewHolder.model_1_zy3.setText(recommendDataBeans.get(i).getBookDesc());
                  viewHolder.model_3_book_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      Intent intent = new Intent();
                      if (recommendDataBeans.get(2).isFinished()) {
                        intent.setClass(context, ActivityReadBookMedia.class);
                      } else {
                        intent.setClass(context, ActivityReadBookInfo.class);
                      }
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      intent.putExtra("activityId", recommendDataBeans.get(2).getBookId());
                      intent.putExtra("name", viewHolder.model_1_name3.getText().toString());
                      intent.putExtra("img", recommendDataBeans.get(2).getBookIcon());
                      context.startActivity(intent);
                    }
                  });
                  break;
              }
            }
          } else {
            viewHolder.nice_tuijian_layout.setVisibility(View.GONE);
          }
        }
        break;

      case 1:
        final ViewHolderBox viewHolderBox = (ViewHolderBox) holder;
        // Module holders are reused between rows, so the no-data state is reset here and set again
        // only in the else branch below.
        viewHolderBox.tv_no_data.setVisibility(View.GONE);
        viewHolderBox.layout_bottom.setVisibility(View.VISIBLE);

        viewHolderBox.model_2_type.setText(modelDataBeans.get(position - 1).getModelName());
        // Moves the host activity's ViewPager to the tab whose id equals this module's id. If
        // GlobalFinalCode.tabList is null or has no such tab, the page stays at position + 1. For
        // example, a match at list index 3 selects page 3. The activity's layout must contain
        // R.id.readBook_Vp for findViewById to return a pager.
        viewHolderBox.model_2_all.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int item = position + 1;
            List<ReadBookTabBean.DataBean.TabBean> list = GlobalFinalCode.tabList;
            if (list != null) {
              for (int i = 0; i < list.size(); i++) {
                if (modelDataBeans.get(position - 1).getModelId().equals(list.get(i).getTabId())) {
                  item = i;
                  break;
                }
              }
            }
            ViewPager vp = activity.findViewById(R.id.readBook_Vp);
            vp.setCurrentItem(item);
          }
        });

        // Only a module with at least one book gets cards and the refresh listener. A null or
        // empty book list shows the no-data text and hides the card area.
        if (modelDataBeans.get(position - 1).getModelData() != null && modelDataBeans.get(position - 1).getModelData().size() > 0) {
          viewHolderBox.model_2_random_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The position captured at bind time picks both the module id sent to the server and
              // the row refreshed when the answer arrives.
              requestHttpInterface(modelDataBeans.get(position - 1).getModelId(), position);
            }
          });
          modelsDataBeans = modelDataBeans.get(position - 1).getModelData();
          // Up to three books fill the three fixed cards. Further entries match no case and are
          // not shown; the cards and dividers a shorter list leaves out are hidden first.
          viewHolderBox.model_2_line_1.setVisibility(View.GONE);
          viewHolderBox.model_2_book_2.setVisibility(View.GONE);
          viewHolderBox.model_2_line_2.setVisibility(View.GONE);
          viewHolderBox.model_2_book_3.setVisibility(View.GONE);
          for (int i = 0; i < modelsDataBeans.size(); i++) {
            switch (i) {
              case 0:
                //判断isFinished是否为true时显示video
                if (modelsDataBeans.get(0).isFinished()) {
                  viewHolderBox.iv_body_video1.setVisibility(View.VISIBLE);
                  // The time view's tag stores the finished flag as a Boolean, and the click
                  // listener casts it back. Both branches set it, so the tag always holds a
                  // Boolean once a card is bound.
                  viewHolderBox.model_2_time_1.setTag(true);
                } else {
                  viewHolderBox.iv_body_video1.setVisibility(View.GONE);
                  viewHolderBox.model_2_time_1.setTag(false);
                }

                viewHolderBox.model_2_book_1.setVisibility(View.VISIBLE);
                // The book id travels on the card's tag to the click listener. When
                // CheckUtils.checkNullAndEmpty rejects the id, the tag becomes "0".
                viewHolderBox.model_2_book_1.setTag(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookId()) ? modelsDataBeans.get(i).getBookId() : "0");
                viewHolderBox.model_2_name_1.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookName()) ? modelsDataBeans.get(i).getBookName() : "暂无");
                viewHolderBox.model_2_author_1.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookSpeaker()) ? "主讲人 : " + modelsDataBeans.get(i).getBookSpeaker() : "主讲人 : 暂无");
                // shortDate keeps at most the first 10 characters: a 19-character value shows its
                // first 10, and an 8-character value is shown whole. Unlike the speaker line, the
                // fallback text here has no prefix.
                viewHolderBox.model_2_time_1.setText(CheckUtils.checkNullAndEmpty(shortDate(modelsDataBeans.get(i).getBookDate())) ? "时间 : " + shortDate(modelsDataBeans.get(i).getBookDate()) : "暂无");
                viewHolderBox.model_2_address_1.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookAddress()) ? "地址 : " + modelsDataBeans.get(i).getBookAddress() : "暂无");
                viewHolderBox.model_2_desc_1.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookDesc()) ? modelsDataBeans.get(i).getBookDesc() : "");
                // A null or empty icon URL loads the bundled R.drawable.load image instead of a
                // remote one.
                if (modelsDataBeans.get(i).getBookIcon() != null && !"".equals(modelsDataBeans.get(i).getBookIcon())) {
                  new GlideImageLoader().displayImage(context, modelsDataBeans.get(i).getBookIcon(), viewHolderBox.model_2_img_1);
                } else {
                  new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderBox.model_2_img_1);
                }
                viewHolderBox.model_2_book_1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The flag is read from the tag when the card is tapped, so it follows the
                    // latest bind of this holder.
                    if ((Boolean) viewHolderBox.model_2_time_1.getTag()) {
                      intent.setClass(context, ActivityReadBookMedia.class);
                    } else {
                      intent.setClass(context, ActivityReadBookInfo.class);
                    }
                    intent.putExtra("activityId", viewHolderBox.model_2_book_1.getTag() != "" ? viewHolderBox.model_2_book_1.getTag().toString() : "0");
                    intent.putExtra("name", viewHolderBox.model_2_name_1.getText() != "" ? viewHolderBox.model_2_name_1.getText() : "暂无");
                    // The icon is read from modelDataBeans when tapped, so after a module refresh
                    // it comes from the new book list.
                    intent.putExtra("img", modelDataBeans.get(position - 1).getModelData().get(0).getBookIcon());
                    context.startActivity(intent);
                  }
                });
                break;

              case 1:
                //判断isFinished是否为true时显示video
                if (modelsDataBeans.get(1).isFinished()) {
                  viewHolderBox.iv_body_video2.setVisibility(View.VISIBLE);
                  viewHolderBox.model_2_time_2.setTag(true);
                } else {
                  viewHolderBox.iv_body_video2.setVisibility(View.GONE);
                  viewHolderBox.model_2_time_2.setTag(false);
                }

                // The first divider is shown only when a second book exists; case 2 does the same
                // for the second divider. Both were hidden before the loop.
                viewHolderBox.model_2_line_1.setVisibility(View.VISIBLE);

                viewHolderBox.model_2_book_2.setVisibility(View.VISIBLE);
                viewHolderBox.model_2_book_2.setTag(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookId()) ? modelsDataBeans.get(i).getBookId() : "0");
                viewHolderBox.model_2_name_2.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookName()) ? modelsDataBeans.get(i).getBookName() : "暂无");
                viewHolderBox.model_2_author_2.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookSpeaker()) ? "主讲人 : " + modelsDataBeans.get(i).getBookSpeaker() : "主讲人 : 暂无");
                viewHolderBox.model_2_time_2.setText(CheckUtils.checkNullAndEmpty(shortDate(modelsDataBeans.get(i).getBookDate())) ? "时间 : " + shortDate(modelsDataBeans.get(i).getBookDate()) : "暂无");
                viewHolderBox.model_2_address_2.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookAddress()) ? "地址 : " + modelsDataBeans.get(i).getBookAddress() : "暂无");
                viewHolderBox.model_2_desc_2.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookDesc()) ? modelsDataBeans.get(i).getBookDesc() : "");
                if (modelsDataBeans.get(i).getBookIcon() != null && !"".equals(modelsDataBeans.get(i).getBookIcon())) {
                  new GlideImageLoader().displayImage(context, modelsDataBeans.get(i).getBookIcon(), viewHolderBox.model_2_img_2);
                } else {
                  new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderBox.model_2_img_2);
                }
                viewHolderBox.model_2_book_2.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if ((Boolean) viewHolderBox.model_2_time_2.getTag()) {
                      intent.setClass(context, ActivityReadBookMedia.class);
                    } else {
                      intent.setClass(context, ActivityReadBookInfo.class);
                    }
                    intent.putExtra("activityId", viewHolderBox.model_2_book_2.getTag() != "" ? viewHolderBox.model_2_book_2.getTag().toString() : "0");
                    intent.putExtra("name", viewHolderBox.model_2_name_2.getText() != "" ? viewHolderBox.model_2_name_2.getText() : "暂无");
                    intent.putExtra("img", modelDataBeans.get(position - 1).getModelData().get(1).getBookIcon());
                    context.startActivity(intent);
                  }
                });
                break;

              case 2:
                //判断isFinished是否为true时显示video
                if (modelsDataBeans.get(2).isFinished()) {
                  viewHolderBox.iv_body_video3.setVisibility(View.VISIBLE);
                  viewHolderBox.model_2_time_3.setTag(true);
                } else {
                  viewHolderBox.iv_body_video3.setVisibility(View.GONE);
                  viewHolderBox.model_2_time_3.setTag(false);
                }

                // The second divider separates cards 2 and 3, so it becomes visible only together
                // with the third card.
                viewHolderBox.model_2_line_2.setVisibility(View.VISIBLE);

                viewHolderBox.model_2_book_3.setVisibility(View.VISIBLE);
                viewHolderBox.model_2_book_3.setTag(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookId()) ? modelsDataBeans.get(i).getBookId() : "0");
                viewHolderBox.model_2_name_3.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookName()) ? modelsDataBeans.get(i).getBookName() : "暂无");
                viewHolderBox.model_2_author_3.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookSpeaker()) ? "主讲人 : " + modelsDataBeans.get(i).getBookSpeaker() : "主讲人 : 暂无");
                viewHolderBox.model_2_time_3.setText(CheckUtils.checkNullAndEmpty(shortDate(modelsDataBeans.get(i).getBookDate())) ? "时间 : " + shortDate(modelsDataBeans.get(i).getBookDate()) : "暂无");
                viewHolderBox.model_2_address_3.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookAddress()) ? "地址 : " + modelsDataBeans.get(i).getBookAddress() : "暂无");
                viewHolderBox.model_2_desc_3.setText(CheckUtils.checkNullAndEmpty(modelsDataBeans.get(i).getBookDesc()) ? modelsDataBeans.get(i).getBookDesc() : "");
                if (modelsDataBeans.get(i).getBookIcon() != null && !"".equals(modelsDataBeans.get(i).getBookIcon())) {
                  new GlideImageLoader().displayImage(context, modelsDataBeans.get(i).getBookIcon(), viewHolderBox.model_2_img_3);
                } else {
                  new GlideImageLoader().displayImage(context, R.drawable.load, viewHolderBox.model_2_img_3);
                }

                viewHolderBox.model_2_book_3.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if ((Boolean) viewHolderBox.model_2_time_3.getTag()) {
                      intent.setClass(context, ActivityReadBookMedia.class);
                    } else {
                      intent.setClass(context, ActivityReadBookInfo.class);
                    }
                    intent.putExtra("activityId", viewHolderBox.model_2_book_3.getTag() != "" ? viewHolderBox.model_2_book_3.getTag().toString() : "0");
                    intent.putExtra("name", viewHolderBox.model_2_name_3.getText() != "" ? viewHolderBox.model_2_name_3.getText() : "暂无");
                    intent.putExtra("img", modelDataBeans.get(position - 1).getModelData().get(2).getBookIcon());
                    context.startActivity(intent);
                  }
                });
                break;
            }
          }

        } else {
          viewHolderBox.tv_no_data.setVisibility(View.VISIBLE);
          viewHolderBox.layout_bottom.setVisibility(View.GONE);
        }
        break;
    }

  }

  /**
   * 取日期的前10位，不足10位时原样返回
   */
  private String shortDate(String date) {
    // Null is returned as null. A value of 10 characters or fewer is returned unchanged, and a
    // 16-character value is cut to its first 10.
    return date != null && date.length() > 10 ? date.substring(0, 10) : date;
  }

  /**
   * ***********************************
   * 请求精品推荐换一批数据
   * ***********************************
   */
  private void requestHttpInterface() {
    // The instance from getInstance is given this adapter's activity before each request is
    // queued.
    OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
    okHttpUtil.setActivity(activity);
    okHttpUtil.requestAsyncGetEnqueue("http://www.readingclub.example/mall/bookClub/switch",
      new ITRequestResult<ReadBookTuiJianRandomBean>() {

        @Override
        public void onSuccessful(ReadBookTuiJianRandomBean readBookTuiJianRandomBean) {
          // A response counts only when it, its data and its book list are all non-null. Otherwise
          // a "no more data" toast is shown and the header keeps its current books.
          if (readBookTuiJianRandomBean != null && readBookTuiJianRandomBean.getData() != null && readBookTuiJianRandomBean.getData().getModelData() != null) {
            Log.e("接口请求", "推荐换一批接口：" + "http://www.readingclub.example/mall/bookClub/switch?pageNo=" + String.valueOf(REQUEST_ID));
            // The list is cleared and refilled in place rather than replaced, because the header
            // click listeners read this same object. An empty book list leaves it empty, and the
            // header block then hides on rebind.
            recommendDataBeans.clear();
            for (int i = 0; i < readBookTuiJianRandomBean.getData().getModelData().size(); i++) {
              // Each server entry is copied into the header's own bean type, carrying only id,
              // name, description, icon and finished flag, the fields the header binding and its
              // click listeners read.
              ReadBookTuiJianBean.DataBean.RecommendBean.ModelDataBean recommendBean = new ReadBookTuiJianBean.DataBean.RecommendBean.ModelDataBean();
              ReadBookTuiJianRandomBean.DataBean.ModelDataBean modelDataBean = readBookTuiJianRandomBean.getData().getModelData().get(i);

              recommendBean.setBookId(modelDataBean.getBookId());
              recommendBean.setBookName(modelDataBean.getBookName());
              recommendBean.setBookDesc(modelDataBean.getBookDesc());
              recommendBean.setBookIcon(modelDataBean.getBookIcon());
              recommendBean.setFinished(modelDataBean.isFinished());

              recommendDataBeans.add(recommendBean);
            }
            // Only the header row is bound again; module rows are untouched.
            notifyItemChanged(0);
          } else {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
          }
        }

        @Override
        public void onFailure(String throwable) {
          // The failure path only logs and shows a toast. The page number was already advanced
          // when the request was built, so the next tap asks for the following page.
          Log.e("接口请求", "推荐换一批接口：" + "http://www.readingclub.example/mall/bookClub/switch?pageNo=" + String.valueOf(REQUEST_ID));
          Toast.makeText(context, "服务器繁忙,请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCompleted() {
        }
      }, ReadBookTuiJianRandomBean.class, new Param("pageNo", ++REQUEST_ID));
  }


  /**
   * ***********************************
   * 动态Tab换一批 替换对应位置的内容
   * *************************************
   *
   * @param modelId
   * @param position
   */
  private void requestHttpInterface(final String modelId, final int position) {
    // Same request setup as the header refresh, but for one module, keyed by its id.
    OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
    okHttpUtil.setActivity(activity);
    okHttpUtil.requestAsyncGetEnqueue("http://www.readingclub.example/mall/bookClub/changeList",
      new ITRequestResult<ReadBookDynamicBean>() {

        @Override
        public void onSuccessful(final ReadBookDynamicBean readBookDynamicBean) {
          List<ReadBookTuiJianBean.DataBean.ModelBean.ModelDataBeanX> modelDataBeanXES;
          // Only a non-null response with a non-null book list changes anything. An empty list
          // still passes this check and replaces the module's books with an empty list, so the row
          // then shows the no-data state.
          if (readBookDynamicBean != null && readBookDynamicBean.getModelData() != null) {
            Log.e("接口请求 if", "动态Tab换一批接口：" + "http://www.readingclub.example/mall/bookClub/changeList?columnId=" + modelId);
            modelDataBeanXES = new ArrayList<>();
            // The loop only finds index position - 1, the module shown in the tapped row; no other
            // module is changed.
            for (int i = 0; i < modelDataBeans.size(); i++) {
              if (position - 1 == i) {
                // This local list shadows the field of the same name, which is why the assignment
                // below qualifies the field with ReadBookNiceUpAdapter.this.
                List<ReadBookDynamicBean.ModelDataBean> modelDataBeans = readBookDynamicBean.getModelData();
                for (int j = 0; j < modelDataBeans.size(); j++) {
                  ReadBookTuiJianBean.DataBean.ModelBean.ModelDataBeanX modelDataBeanX = new ReadBookTuiJianBean.DataBean.ModelBean.ModelDataBeanX();
                  // Null or empty server fields are stored as "" in the copied bean, while the
                  // finished flag is copied as is.
                  modelDataBeanX.setBookId(CheckUtils.checkNullAndEmpty(modelDataBeans.get(j).getBookId()) ? modelDataBeans.get(j).getBookId() : "");
                  modelDataBeanX.setBookName(CheckUtils.checkNullAndEmpty(modelDataBeans.get(j).getBookName()) ? modelDataBeans.get(j).getBookName() : "");
                  modelDataBeanX.setBookDate(CheckUtils.checkNullAndEmpty(modelDataBeans.get(j).getBookDate()) ? modelDataBeans.get(j).getBookDate() : "");
                  modelDataBeanX.setBookDesc(CheckUtils.checkNullAndEmpty(modelDataBeans.get(j).getBookDesc()) ? modelDataBeans.get(j).getBookDesc() : "");
                  modelDataBeanX.setBookIcon(CheckUtils.checkNullAndEmpty(modelDataBeans.get(j).getBookIcon()) ? modelDataBeans.get(j).getBookIcon() : "");
                  modelDataBeanX.setBookAddress(CheckUtils.checkNullAndEmpty(modelDataBeans.get(j).getBookAddress()) ? modelDataBeans.get(j).getBookAddress() : "");
                  modelDataBeanX.setBookSpeaker(CheckUtils.checkNullAndEmpty(modelDataBeans.get(j).getBookSpeaker()) ? modelDataBeans.get(j).getBookSpeaker() : "");
                  modelDataBeanX.setFinished(modelDataBeans.get(j).isFinished());
                  modelDataBeanXES.add(modelDataBeanX);
                }
                // The module's book list is replaced on the shared entry, so the next bind of this
                // row and its click listeners read the new books.
                ReadBookNiceUpAdapter.this.modelDataBeans.get(i).setModelData(modelDataBeanXES);
              }
            }
            // Uses the adapter position captured when the refresh listener was set, so it rebinds
            // the row that was tapped.
            notifyItemChanged(position);
          } else {
            Log.e("接口请求 else", "动态Tab换一批接口：" + "http://www.readingclub.example/mall/bookClub/changeList?columnId=" + modelId);
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
          }
        }

        @Override
        public void onFailure(String throwable) {
          Log.e("接口请求", "动态Tab换一批接口：" + "http://www.readingclub.example/mall/bookClub/changeList?columnId=" + modelId);
          Toast.makeText(context, "服务器繁忙,请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCompleted() {
        }
      }, ReadBookDynamicBean.class, new Param("columnId", modelId));
  }


  /**
   * ***********************************
   * 适配器两种布局类型判定条件
   * ***********************************
   */
  @Override
  public int getItemViewType(int position) {
    // Position 0 is the header (type 0); every later position is a module row (type 1).
    // onCreateViewHolder and onBindViewHolder both depend on these two numbers.
    int type;
    if (position == 0) {
      type = 0;
    } else {
      type = 1;
    }
    return type;
  }


  /**
   * ***********************************
   * 头布局的ViewHolder
   * *************************************
   */

  class ViewHolderHeader extends RecyclerView.ViewHolder {
    /**
     * Title and "all" link of the header.
     */
    private TextView model_1_type;
    private TextView model_1_all;
    private TextView model_1_name2;
    private TextView model_1_name3;
    private TextView model_1_name1;
    private TextView model_1_zy2;
    private TextView model_1_zy3;
    private TextView model_1_zy1;
    private TextView model_1_random;
    private ImageView model_1_img2;
    private ImageView model_1_img3;
    private ImageView model_1_img1;
    /**
     * Clickable containers of the three recommendation cards. Binding hides them first and shows
     * one for each available book.
     */
    private RelativeLayout model_1_book_click;
    private RelativeLayout model_2_book_click;
    private RelativeLayout model_3_book_click;
    private LinearLayout nice_tuijian_layout;
    private View model_2_line_1;
    private ImageView iv_video_1;
    private ImageView iv_video_2;
    private ImageView iv_video_3;

    /**
     * All header views are looked up once here, so binding does no view lookups. The layout
     * common_readbook_model_1 must contain every id used.
     */
    public ViewHolderHeader(View itemView) {
      super(itemView);

      model_1_book_click = (RelativeLayout) itemView.findViewById(R.id.model_1_book_click);
      model_2_book_click = (RelativeLayout) itemView.findViewById(R.id.model_2_book_click);
      model_3_book_click = (RelativeLayout) itemView.findViewById(R.id.model_3_book_click);
      model_1_type = (TextView) itemView.findViewById(R.id.model_1_type);
      model_1_all = (TextView) itemView.findViewById(R.id.model_1_all);
      model_1_name1 = (TextView) itemView.findViewById(R.id.model_1_name1);
      model_1_zy1 = (TextView) itemView.findViewById(R.id.model_1_zy1);
      model_1_name2 = (TextView) itemView.findViewById(R.id.model_1_name2);
      model_1_zy2 = (TextView) itemView.findViewById(R.id.model_1_zy2);
      model_1_name3 = (TextView) itemView.findViewById(R.id.model_1_name3);
      model_1_zy3 = (TextView) itemView.findViewById(R.id.model_1_zy3);
      model_1_random = (TextView) itemView.findViewById(R.id.model_1_random);
      model_1_img1 = (ImageView) itemView.findViewById(R.id.model_1_img1);
      model_1_img2 = (ImageView) itemView.findViewById(R.id.model_1_img2);
      model_1_img3 = (ImageView) itemView.findViewById(R.id.model_1_img3);
      nice_tuijian_layout = (LinearLayout) itemView.findViewById(R.id.nice_tuijian_layout);
      iv_video_1 = (ImageView) itemView.findViewById(R.id.iv_video_1);
      iv_video_2 = (ImageView) itemView.findViewById(R.id.iv_video_2);
      iv_video_3 = (ImageView) itemView.findViewById(R.id.iv_video_3);
      model_2_line_1 = itemView.findViewById(R.id.model_2_line_1);
    }
  }


  /**
   * ***********************************
   * 内容布局的ViewHolder
   * *************************************
   */

  class ViewHolderBox extends RecyclerView.ViewHolder {
    /**
     * Clickable containers of the three book cards. Their tags hold the book id read by the click
     * listeners.
     */
    private RelativeLayout model_2_book_1;
    private RelativeLayout model_2_book_2;
    private RelativeLayout model_2_book_3;
    private TextView model_2_type;
    private TextView model_2_all;
    private TextView model_2_name_1;
    private TextView model_2_name_2;
    private TextView model_2_name_3;
    private TextView model_2_author_1;
    private TextView model_2_author_2;
    private TextView model_2_author_3;
    /**
     * Besides their text, these time views carry each card's finished flag as a Boolean tag.
     */
    private TextView model_2_time_1;
    private TextView model_2_time_2;
    private TextView model_2_time_3;
    private TextView model_2_address_1;
    private TextView model_2_address_2;
    private TextView model_2_address_3;
    private TextView model_2_desc_1;
    private TextView model_2_desc_2;
    private TextView model_2_desc_3;
    private ImageView model_2_img_1;
    private ImageView model_2_img_2;
    private ImageView model_2_img_3;
    private View model_2_line_1;
    private View model_2_line_2;
    private RelativeLayout model_2_layout;
    private RelativeLayout model_2_random_layout;
    private TextView tv_no_data;
    private LinearLayout layout_bottom;
    private ImageView iv_body_video1;
    private ImageView iv_body_video2;
    private ImageView iv_body_video3;

    /**
     * Looks up every module-row view once. The layout common_readbook_model_2 must contain each
     * id, or the matching field stays null and binding fails when it uses that field.
     */
    public ViewHolderBox(View itemView) {
      super(itemView);
      layout_bottom = (LinearLayout) itemView.findViewById(R.id.layout_bottom);
      tv_no_data = (TextView) itemView.findViewById(R.id.tv_no_data);
      model_2_layout = (RelativeLayout) itemView.findViewById(R.id.model_2_layout);
      model_2_random_layout = (RelativeLayout) itemView.findViewById(R.id.model_2_random_layout);
      model_2_type = (TextView) itemView.findViewById(R.id.model_2_type);
      model_2_all = (TextView) itemView.findViewById(R.id.model_2_all);
      model_2_book_1 = (RelativeLayout) itemView.findViewById(R.id.model_2_book_1);
      model_2_name_1 = (TextView) itemView.findViewById(R.id.model_2_name_1);
      model_2_author_1 = (TextView) itemView.findViewById(R.id.model_2_author_1);
      model_2_time_1 = (TextView) itemView.findViewById(R.id.model_2_time_1);
      model_2_address_1 = (TextView) itemView.findViewById(R.id.model_2_address_1);
      model_2_desc_1 = (TextView) itemView.findViewById(R.id.model_2_desc_1);
      model_2_img_1 = (ImageView) itemView.findViewById(R.id.model_2_img_1);
      model_2_line_1 = itemView.findViewById(R.id.model_2_line_1);
      model_2_book_2 = (RelativeLayout) itemView.findViewById(R.id.model_2_book_2);
      model_2_name_2 = (TextView) itemView.findViewById(R.id.model_2_name_2);
      model_2_author_2 = (TextView) itemView.findViewById(R.id.model_2_author_2);
      model_2_time_2 = (TextView) itemView.findViewById(R.id.model_2_time_2);
      model_2_address_2 = (TextView) itemView.findViewById(R.id.model_2_address_2);
      model_2_desc_2 = (TextView) itemView.findViewById(R.id.model_2_desc_2);
      model_2_img_2 = (ImageView) itemView.findViewById(R.id.model_2_img_2);
      model_2_line_2 = itemView.findViewById(R.id.model_2_line_2);
      model_2_book_3 = (RelativeLayout) itemView.findViewById(R.id.model_2_book_3);
      model_2_name_3 = (TextView) itemView.findViewById(R.id.model_2_name_3);
      model_2_author_3 = (TextView) itemView.findViewById(R.id.model_2_author_3);
      model_2_time_3 = (TextView) itemView.findViewById(R.id.model_2_time_3);
      model_2_address_3 = (TextView) itemView.findViewById(R.id.model_2_address_3);
      model_2_desc_3 = (TextView) itemView.findViewById(R.id.model_2_desc_3);
      model_2_img_3 = (ImageView) itemView.findViewById(R.id.model_2_img_3);
      iv_body_video1 = (ImageView) itemView.findViewById(R.id.iv_body_video1);
      iv_body_video2 = (ImageView) itemView.findViewById(R.id.iv_body_video2);
      iv_body_video3 = (ImageView) itemView.findViewById(R.id.iv_body_video3);
    }
  }
}
