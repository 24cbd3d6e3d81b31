/*
 * RecyclerView adapter over a list of local image paths, in which an entry equal to ADD_STRING
 * stands for an add cell. Binding first resets each holder's views, then shows either the add cell
 * or a thumbnail decoded from the file. Taps on the add icon, the delete icon or the image report
 * the position and an action code to the base class's item click listener.
 */
package com.common.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;
import com.common.utils.BitmapUtil;

import java.io.File;

public class ImageAddAdapter extends BaseRecyclerViewAdapter<String, ImageAddAdapter.ImageAddViewHolder> {
    /**
     * 点击
     **/
    public static final int ADD = 0;
    public static final int DELETE = 1;
    public static final int SHOW_BIG_IMG = 2;

    public static final String ADD_STRING = "add";

    public ImageAddAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Overrides the base count so the maxVisibleNum cap is ignored and every entry is shown,
        // the add entry included.
        return getList().size();
    }

    public class ImageAddViewHolder extends RecyclerView.ViewHolder {

        ImageView addiv;
        ImageView iv;
        ImageView deleteiv;
        TextView tv;

        public ImageAddViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ImageAddViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = mLayoutInflater.inflate(R.layout.item_add_image, parent, false);
        ImageAddViewHolder holder = new ImageAddViewHolder(convertView);

        holder.addiv = (ImageView) convertView.findViewById(R.id.image_add_iv);
        holder.iv = (ImageView) convertView.findViewById(R.id.image_iv);
        holder.deleteiv = (ImageView) convertView.findViewById(R.id.image_delete_iv);
        holder.tv = (TextView) convertView.findViewById(R.id.image_add_tv);

        return holder;
    }

    @Override
    public void onBindViewHolder(ImageAddViewHolder holder, final int position) {
        String path = getList().get(position);
        // Visibilities are reset first because a holder reused from an add cell would otherwise
        // keep the add layout.
        holder.deleteiv.setVisibility(View.VISIBLE);
        holder.addiv.setVisibility(View.GONE);
        holder.tv.setVisibility(View.GONE);
        holder.iv.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(path)) {
            // The ADD_STRING entry switches to the add layout: plus icon and label visible, delete
            // button and image hidden.
            if (ADD_STRING.equals(path)) {//如果是添加，显示初始化状态
                holder.deleteiv.setVisibility(View.GONE);
                holder.addiv.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
            }

            File file = new File(path);
            // A thumbnail is only made for an existing, non-empty file; otherwise the image view
            // is left as it was.
            if (file.exists() && file.length() > 0) {
                Bitmap bmp = BitmapUtil.createImageThumbnail(path);
                holder.iv.setImageBitmap(bmp);
            }
        }


        //回调
        if (mOnItemClickListener != null) {
            // Listeners are set on every bind, and only when a listener exists; the bound position
            // is captured, so callers index getList() with it.
            holder.addiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, ADD);
                }
            });
            holder.deleteiv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, DELETE);
                }
            });

            holder.iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, SHOW_BIG_IMG);
                }
            });
        }

    }

}
