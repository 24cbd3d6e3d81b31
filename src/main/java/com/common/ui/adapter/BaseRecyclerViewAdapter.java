/*
 * Generic RecyclerView adapter base that keeps its own item list and leaves view holders and
 * binding to subclasses. The mutators copy into or change the internal list and then refresh the
 * whole view. getItemCount can cap how many items show without removing any from the list.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.common.ui.view.swiperecycler.interfaces.OnItemChildClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ArrayList<T> mList;

    protected Context mContext;
    public LayoutInflater mLayoutInflater;


    /**
     * -1 means no cap; it is set through setMaxVisibleNum and read by getItemCount.
     */
    private int maxVisibleNum = -1;

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemChildClickListener mOnItemChildClickListener;

    public class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }
    }

    public int getMaxVisibleNum() {
        return maxVisibleNum;
    }

    /**
     * 可以最多显示的数目
     *
     * @param maxVisibleNum
     */
    public void setMaxVisibleNum(int maxVisibleNum) {
        this.maxVisibleNum = maxVisibleNum;
    }

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener mOnItemChildClickLitener) {
        this.mOnItemChildClickListener = mOnItemChildClickLitener;
    }

    /**
     * 设置数据源
     *
     * @param list
     */
    public void setData(List<T> list) {

        // A null list empties the data.
        mList.clear();
        if (null != list) {
            // Items are copied into the internal list, so later edits to the passed list do not
            // reach the adapter.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据源
     *
     * @param
     */
    public void setoneData(T list) {

        mList.clear();
        mList.add(list);
        notifyDataSetChanged();
    }

    /**
     * 在后面增加数据
     *
     * @param list
     */
    public void addData(List<T> list) {
        if (null != list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除一条数据
     *
     * @param posion 位置
     */
    public void removeOneData(int posion) {
        // A position outside the list makes ArrayList.remove throw IndexOutOfBoundsException.
        mList.remove(posion);
        notifyDataSetChanged();
    }

    /**
     * 移除所有数据
     */
    public void removeAll() {

        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加一条数据
     *
     * @param
     */
    public void AddOneData(T t) {
        mList.add(t);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Example: a cap of 3 with 5 items shows 3, and with 2 items shows 2; any cap other than
        // -1 acts as a limit, so 0 shows nothing.
        return -1 == maxVisibleNum ? mList.size() : maxVisibleNum <= mList.size() ? maxVisibleNum : mList.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public ArrayList<T> getList() {
        // Returns the live internal list; changes made through it need a notify call to reach the
        // view.
        return mList;
    }

    public void setmList(ArrayList<T> mList) {
        // Replaces the list reference without refreshing the view.
        this.mList = mList;
    }
}
