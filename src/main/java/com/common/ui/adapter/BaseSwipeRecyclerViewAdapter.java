/*
 * List-keeping adapter base built on ListBaseAdapter, whose constructor also receives the context.
 * The data mutators change a private list and refresh the whole view, and getItemCount can cap how
 * many items show. The click listener setter overrides the parent's and stores the listener in
 * this class's own field.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.common.ui.view.swiperecycler.interfaces.OnItemChildClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.swipe.ListBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public  abstract class BaseSwipeRecyclerViewAdapter<T> extends ListBaseAdapter<T>{
    private ArrayList<T> mList;

    protected Context mContext;
    public LayoutInflater mLayoutInflater;


    /**
     * -1 means no cap on the count that getItemCount reports.
     */
    private int maxVisibleNum = -1;

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemChildClickListener mOnItemChildClickLitener;

    public int getMaxVisibleNum() {
        return maxVisibleNum;
    }

    /**
     *
     * 可以最多显示的数目
     * @param maxVisibleNum
     */
    public void setMaxVisibleNum(int maxVisibleNum) {
        this.maxVisibleNum = maxVisibleNum;
    }

    public BaseSwipeRecyclerViewAdapter(Context context) {
        super(context);
        this.mContext = context;
        mList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    public void setOnItemChildClickLitener(OnItemChildClickListener mOnItemChildClickLitener) {
        this.mOnItemChildClickLitener = mOnItemChildClickLitener;
    }

    /**
     * 设置数据源
     * @param list
     */
    public void setData(List<T> list){

        // When list is null the data is cleared.
        mList.clear();
        if(null != list){
            // Copies the items, so the adapter never shares the caller's list.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * 设置数据源
     * @param
     */
    public void setoneData(T list){

        mList.clear();
        mList.add(list);
        notifyDataSetChanged();
    }

    /**
     * 在后面增加数据
     * @param list
     */
    public void addData(List<T> list){
        if(null != list){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除一条数据
     * @param posion 位置
     */
    public void removeOneData(int posion){
        // The position must be within the list, or ArrayList.remove throws.
        mList.remove(posion);
        notifyDataSetChanged();
    }

    /**
     * 移除所有数据
     */
    public void removeAll(){

        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加一条数据
     * @param
     */
    public void AddOneData(T t){
        mList.add(t);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Reports the smaller of cap and size when a cap is set: a cap of 10 with 4 items gives 4,
        // and a cap of 4 with 10 items gives 4.
        return -1 == maxVisibleNum ? mList.size() : maxVisibleNum <= mList.size() ? maxVisibleNum : mList.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public ArrayList<T> getList(){
        // The live list; edits made through it need a notify call to show.
        return mList;
    }

    public void setmList(ArrayList<T> mList) {
        // Swaps the reference without notifying the view.
        this.mList = mList;
    }
}
