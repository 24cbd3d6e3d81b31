/*
 * Grid adapter for picking images: server image URLs come first, then locally chosen images, then
 * an add cell when editing is on. getCount and getView both work out each cell's kind from the
 * sizes of the two lists. Every cell reports taps to one listener with its position and an action
 * code, and the caller maps the position back to a list. Turning editing off drops the add cell
 * and hides the delete buttons.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.R;
import com.common.utils.BitmapUtil;
import com.common.utils.glide.QiNiuImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddImageGirdAdapter extends BaseAdapter {
    /**
     * 点击
     **/
    public static final int ADD = 0;
    public static final int DELETE = 1;
    public static final int SHOW_BIG_IMG = 2;

    public static final String ADD_STRING = "add";

    /**
     * Upper bound on the number of cells when editing, the add cell included.
     */
    private static final int MAX_COUNT = 20;
    //是否可编辑
    private boolean isCanDelete = true;

    // getimgs代表从后台取得的URL，addImgs代表用户自己选择的图片
    private List<String> getimgs = new ArrayList<String>();
    /**
     * Both lists are held by reference, not copied, so the caller's later changes show on the next
     * refresh.
     */
    private List<String> addImgs = new ArrayList<String>();

    LayoutInflater mInflater;
    Context mContext;

    public AddImageGirdAdapter(Context ctx, List<String> addImgs) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        this.addImgs = addImgs;
    }

    public AddImageGirdAdapter(Context ctx, List<String> addImgs, List<String> getimgs) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        this.addImgs = addImgs;
        this.getimgs = getimgs;
    }


    public void setData(List<String> addImg, List<String> getimgs) {
        this.addImgs = addImg;
        this.getimgs = getimgs;
        notifyDataSetChanged();
    }

    public List<String> getGetimgs() {
        return getimgs;
    }

    public void setGetimgs(List<String> getimgs1) {
        this.getimgs = getimgs1;
        notifyDataSetChanged();
    }

    public List<String> getAddImgs() {
        return addImgs;
    }

    public void setAddImgs(List<String> addImgs) {
        // Unlike the other setters this does not call notifyDataSetChanged, so the grid only
        // changes on the next refresh.
        this.addImgs = addImgs;
    }

    /**
     * Returns a new list in display order, with server images before local ones.
     */
    public List<String> getAllImgs() {
        List<String> allImgs = new ArrayList<String>();
        allImgs.addAll(this.getimgs);
        allImgs.addAll(this.addImgs);
        return allImgs;
    }

    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        //底部+一个按钮。
        return isCanDelete ? ((getimgs.size() + addImgs.size() + 1) < MAX_COUNT ? getimgs.size() + addImgs.size() + 1 : MAX_COUNT) : getimgs.size() + addImgs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path; callers read the lists directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = mInflater.inflate(R.layout.add_images, null);
            holder = new ViewHolder();
            holder.addtv = (TextView) view.findViewById(R.id.image_add_tv);
            holder.iv = (ImageView) view.findViewById(R.id.image_iv);
            holder.deleteiv = (ImageView) view.findViewById(R.id.image_delete_iv);
            holder.addRl = (RelativeLayout) view.findViewById(R.id.image_add_tv_rl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //顺序显示数据 网络上 -》 本地 -》 添加按钮 ；

        if (position < getimgs.size()) {//第一种情况是数据从网络上获得

            // Each branch sets all three visibilities because convertView may come from a cell of
            // another kind.
            holder.deleteiv.setVisibility(View.VISIBLE);
            holder.addRl.setVisibility(View.GONE);
            holder.iv.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(getimgs.get(position))) {
                Glide.with(mContext).load(new QiNiuImage(getimgs.get(position)))
                        .placeholder(R.mipmap.view_image_square_defult)
                        .crossFade().into(holder.iv);
            } else {
                // Clearing the Glide request keeps an earlier load for this recycled view from
                // replacing the placeholder.
                Glide.clear(holder.iv);
                holder.iv.setImageResource(R.mipmap.view_image_square_defult);
            }
        } else if (position >= getimgs.size() && position < getimgs.size() + addImgs.size()) {//第二种情况是数据从本地获得（有可能是上边加上去的，这个时候要有删除按钮）
            //数据是从本地获取的;

            Glide.clear(holder.iv);
            // Local images are decoded here and set directly, and the Glide clear above stops a
            // pending network load from overwriting this bitmap. Index 0 of addImgs sits at
            // position getimgs.size().
            Bitmap bmp = BitmapUtil.converToBitmap(addImgs.get(position - getimgs.size()));
            holder.iv.setImageBitmap(bmp);
            holder.addRl.setVisibility(View.GONE);
            holder.deleteiv.setVisibility(View.VISIBLE);
            holder.iv.setVisibility(View.VISIBLE);

        } else if (position == getimgs.size() + addImgs.size()) {//此种情况是按钮，需要有加号
            holder.iv.setVisibility(View.INVISIBLE);
            holder.deleteiv.setVisibility(View.GONE);
            holder.addRl.setVisibility(View.VISIBLE);

        }
        // Runs after the branches so it overrides any delete button a branch made visible.
        if (!isCanDelete) {//不能删除时隐藏删除按钮
            holder.deleteiv.setVisibility(View.GONE);
        }

        //回调
        if (mOnItemClickLitener != null) {
            // Listeners are bound again on every call so a recycled view reports its current
            // position; ADD, DELETE or SHOW_BIG_IMG arrives boxed as obj. Nothing is bound when no
            // listener is set.
            holder.addtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position, ADD);
                }
            });
            holder.deleteiv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position, DELETE);
                }
            });

            holder.iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, position, SHOW_BIG_IMG);
                }
            });
        }

        return view;
    }

    public static class ViewHolder {
        TextView addtv;
        RelativeLayout addRl;
        ImageView iv;
        ImageView deleteiv;

    }

    //监听回调
    protected OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //监听事件
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, Object obj);
    }

    /**
     * 回调结果
     */
    public interface OnUploadResultListener {
        void onUploadResult(boolean result, List<File> fileList);
    }

}
