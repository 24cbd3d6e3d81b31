/*
 * Binds Info items into article rows with a thumbnail, a title, collect, comment and like counts,
 * and a time text. The title colour comes from the item's read flag or, failing that, from a local
 * InfoUnread record looked up by info id with the DAO fetched once from the application's
 * DaoSession. A non-empty keyword passes the title through StringUtil.matcherSearchTextFirst. View
 * types come from Info.getPosition, but every type inflates the same layout. Clicks reach
 * mOnItemClickListener, which is read at click time.
 */
package com.dordedor.jyw91.mem.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.info.Info;
import com.dordedor.jyw91.mem.business.info.InfoUnread;
import com.dordedor.jyw91.mem.business.info.InfoUnreadDao;
import com.common.constant.Constant;
import com.common.ui.adapter.BaseRecyclerViewAdapter;
import com.common.ui.view.RoundImageView;
import com.common.utils.DateUtil;
import com.common.utils.StringUtil;
import com.common.utils.glide.QiNiuImage;

public class HomeInfoRecyclerAdapter extends BaseRecyclerViewAdapter<Info, HomeInfoRecyclerAdapter.HomeInfoViewHolder> {

    private String keyword = "";
    /**
     * Fetched once in the constructor and then queried on every bind of an item not flagged as
     * read.
     */
    private InfoUnreadDao mInfoUnreadDao;

    public HomeInfoRecyclerAdapter(Context context) {
        super(context);
        mInfoUnreadDao = ElvoRaApplication.getInstance().getDaoSession().getInfoUnreadDao();
    }

    public String getKeyword() {

        return keyword;
    }

    /**
     * Only stores the term; rows already bound show the new highlighting only after they are bound
     * again.
     */
    public void setKeyword(String keyword) {

        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {

        // 3 is the fallback for an empty list, an index past the end, a null item or a position
        // outside 0–4. For example, getPosition 2 gives type 2 and getPosition 7 gives 3.
        int type = 3;

        if (getList() != null && getItemCount() > 0) {
            if (position < getList().size()) {
                Info info = getList().get(position);
                if (info != null) {
                    if (info.getPosition() >= 0 && info.getPosition() <= 4) {
                        type = info.getPosition();
                    }
                }
            }
        }
        return type;
    }

    @Override
    public HomeInfoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_info_left, parent, false);
        // Every type, including values outside 0–3, ends with item_home_info_left, so the type
        // only keeps RecyclerView's recycling pools apart.
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            default:
            case 3:
                realContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_info_left, parent, false);
                break;
        }

        return new HomeInfoViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(HomeInfoViewHolder holder, final int position) {

        if (getItemCount() > 0) {
            final Info info = getList().get(position);
            if (info != null) {

                // The boxed read flag is null-checked before it is compared with
                // Constant.INFO.ISREAD; each branch below sets a colour, so a recycled row never
                // keeps the previous item's colour.
                if (info.getReadFlag()!=null&&Constant.INFO.ISREAD==info.getReadFlag()) {
                    holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.light_text_color));
                }else {
                    InfoUnread mInfoUnread = null;
                    if (mInfoUnreadDao != null) {
                        // unique() yields null when no record matches this info id, and that case
                        // takes the deep, unread colour.
                        mInfoUnread = mInfoUnreadDao.queryBuilder().where(InfoUnreadDao.Properties.InfoId.eq(info.getInfoId())).unique();
                    }
                    // A stored InfoUnread record for this id gets the same light colour as an item
                    // flagged as read.
                    if (mInfoUnread != null) {
                        holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.light_text_color));
                    } else {
                        holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.deep_text_color));
                    }
                }


                if (!TextUtils.isEmpty(keyword)) {
                    holder.title.setText(StringUtil.matcherSearchTextFirst(ContextCompat.getColor(mContext, R.color.base_text_color), info.getTitle(), keyword));
                } else {
                    holder.title.setText(info.getTitle());
                }

                // Each count is boxed; a null shows "0", and appending "" turns the number into
                // text, so 12 shows as "12".
                if (info.getCollectCount() != null) {
                    holder.collect.setText(info.getCollectCount() + "");
                } else {
                    holder.collect.setText("0");
                }

                if (info.getReviewCount() != null) {
                    holder.comment.setText(info.getReviewCount() + "");
                } else {
                    holder.comment.setText("0");
                }

                if (info.getThumbUpCount() != null) {
                    holder.like.setText(info.getThumbUpCount() + "");
                } else {
                    holder.like.setText("0");
                }

                if (!TextUtils.isEmpty(info.getThumbnail())) {
                    // The placeholder shows while the thumbnail loads, so a recycled row does not
                    // briefly show its previous image.
                    Glide.with(mContext).load(new QiNiuImage(info.getThumbnail())).placeholder(R.mipmap.view_image_rectangle_defult).dontAnimate().into(holder.iv);
                } else {
                    // Cancels a pending load from the previous item before the default image is
                    // set, so the late load cannot replace it.
                    Glide.clear(holder.iv);
                    holder.iv.setImageResource(R.mipmap.view_image_rectangle_defult);
                }

                if (info.getCreateDate() != null) {
                    holder.time.setText(DateUtil.getStringFormatInterval(mContext, info.getCreateDate()));
                } else {
                    // The text is set to empty rather than skipped, so a recycled row does not
                    // keep the previous item's time.
                    holder.time.setText("");
                }

            }

        }


        // The listener is attached on every bind and checked only when clicked, so a listener set
        // after binding still gets clicks, with the position captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, null);
                }
            }
        });

    }

    /**
     * Caches the six views each row binds, found once when the holder is created.
     */
    public class HomeInfoViewHolder extends RecyclerView.ViewHolder {

        TextView collect, comment, like, title, time;
        RoundImageView iv;

        public HomeInfoViewHolder(View itemView) {

            super(itemView);
            iv = (RoundImageView) itemView.findViewById(R.id.item_home_info_iv);
            title = (TextView) itemView.findViewById(R.id.item_home_info_title);
            collect = (TextView) itemView.findViewById(R.id.item_home_info_collection_num);
            comment = (TextView) itemView.findViewById(R.id.item_home_info_comment_num);
            time = (TextView) itemView.findViewById(R.id.item_home_info_time);
            like = (TextView) itemView.findViewById(R.id.item_home_info_like_num);

        }
    }


}
