/*
 * Generic RecyclerView adapter that subclasses complete by supplying a row layout through
 * getLayoutId and a bindData routine, with at most one header and one footer view added after
 * construction. getItemCount, getItemViewType and onBindViewHolder all derive positions from the
 * two flags: the header takes position 0 and shifts data by one, the footer takes the slot after
 * the last data item, and neither is ever bound. refreshData and insertdata change the list in
 * place and redraw. BaseViewHolder caches view lookups by id, and setItemText and setItemImage act
 * only when the view has the expected type.
 */
package com.prirator.dushuhuit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    /**
     * Changed in place by refreshData and insertdata, so the constructor's list must support clear
     * and addAll, and the caller sees those changes too.
     */
    private List<T> dataList;
    private Context mContext;
    private View evHeadView;
    private View evFootView;
    private boolean evHeadDrawFlag = false; /*add the head flag*/
    private boolean evFootDrawFlag = false; /*add the foot flag*/
    /**
     * Type codes; any position that is neither header nor footer is a body row.
     */
    private static final int ITEM_STYLE_HEAD = 1;
    private static final int ITEM_STYLE_BODY = 2;
    private static final int ITEM_STYLE_FOOT = 3;

    /**
     * Receives the data index, already shifted past any header, and is never called for the header
     * or footer position.
     */
    protected abstract void bindData(BaseViewHolder holder, int position);

    public abstract int getLayoutId();


    public BaseRecyclerViewAdapter(List<T> list, Context context){
        this.dataList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // E.g. 10 items with both header and footer give 12 positions, with neither 10; an empty
        // list with a footer still counts the footer.
        int count = dataList.size();
        if (evHeadDrawFlag){count = count +1 ;}
        if (evFootDrawFlag){count = count +1 ;}
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        if( evHeadDrawFlag && position ==0 ){
            return ITEM_STYLE_HEAD;
        }else if(evHeadDrawFlag && evFootDrawFlag && position == (dataList.size()+1)){
            return ITEM_STYLE_FOOT;
        }else if(!evHeadDrawFlag && evFootDrawFlag && position == dataList.size()){

            return ITEM_STYLE_FOOT;
        }
        return ITEM_STYLE_BODY;

    }

    /*add head view*/
    public void setHeadView(View view) {
        // The flag is never cleared; a later call replaces the stored view and redraws every row.
        this.evHeadView = view;
        evHeadDrawFlag = true;
        notifyDataSetChanged();
    }


    /*add foot view*/
    public void setFootView(View view) {
        this.evFootView = view;
        evFootDrawFlag = true;
        notifyDataSetChanged();
    }



    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header and footer holders wrap the stored views directly rather than inflating, so each
        // exists as one shared view.
        if (viewType == ITEM_STYLE_HEAD) {
            return new BaseViewHolder(evHeadView);
        }else if (viewType == ITEM_STYLE_FOOT){
            return new BaseViewHolder(evFootView);
        }else {
            View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            return new BaseViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Exactly one of the four flag branches runs per call. With both flags, positions 0 and
        // n+1 return early and the data index is position-1.
        if (evHeadDrawFlag && evFootDrawFlag){
            if(position == 0){return;}
            if(position == dataList.size()+1){return;}
            bindData(holder,position-1);
        }

        // Header only: position 0 is skipped by the check, and e.g. position 3 binds item 2.
        if( position != 0 && evHeadDrawFlag && !evFootDrawFlag) {
            bindData(holder,position-1);
        }

        // Footer only: no offset, and the footer at position n is skipped.
        if( !evHeadDrawFlag && evFootDrawFlag) {
            if(position == dataList.size()){return;}
            bindData(holder,position);
        }

        if( !evHeadDrawFlag && !evFootDrawFlag){
            bindData(holder,position);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<T> list){
        // Replaces the contents of the same list object the constructor received, then redraws all
        // rows.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void insertdata(List<T> list){
        // Appends after the existing items; notifyDataSetChanged redraws every row, header and
        // footer included, not just the new range.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 记录和查找 View view_id
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder{
        private Map<Integer,View> viewMap = new HashMap<>();
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
        public View getView(int viewId) {
            // Each id is looked up once per holder. A null result is stored as null, so that id is
            // looked up again on the next call.
            View cacheView = viewMap.get(viewId);
            if(cacheView == null){
                cacheView = itemView.findViewById(viewId);
                viewMap.put(viewId,cacheView);
            }
            return cacheView;
        }
    }



    /**
     * 设置TextView 文本
     */
    public void setItemText(View itemView, String text) {
        // Views that are not TextViews, including a null from a failed lookup, are passed over
        // without effect.
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            textView.setText(text);
        }
    }

    /**
     * 图片数据设置
     * @param itemView  item view_id
     * @param url   网络图片数据
     * @param defaultResource 本地图片资源,非0时加载它而不加载url，不需要时传0
     */
    public void setItemImage(View itemView,String url,int defaultResource){
        if (itemView instanceof ImageView) {
            ImageView imageView = (ImageView) itemView;
            /*传了本地图片资源就加载本地图片，否则加载网络图片*/
            if(defaultResource==0){
                // Glide.with(mContext) ties the load to the context's lifecycle.
                Glide.with(mContext)
                        .load(url)
                        .into(imageView);
            }else {
                Glide.with(mContext)
                        .load(defaultResource)
                        .into(imageView);
            }
        }
    }




}
