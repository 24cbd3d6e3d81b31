/*
 * Shows an image message as a thumbnail and opens the full picture on tap. The source is picked by
 * localOr, which prefers a local path whose file exists and otherwise uses the remote address. The
 * file and voice rows call it as well.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.ui.activity.ShowBigImageActivity;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.io.File;
import java.util.ArrayList;

/**
 * An image message: its thumbnail in the bubble (the local file when it is here, else the remote
 * one); a tap shows the full image.
 */
public class EaseChatRowImage extends EaseChatRow {

    private ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {
        // The shared bubble layout holds both a text view and an image view; this row hides the
        // text and shows the image. It runs from the base constructor, after inflation.
        findViewById(R.id.tv_chatcontent).setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.iv_chatcontent);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSetUpView() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        // Picks the remote candidate: the thumbnail URL, or the full image URL when the thumbnail
        // URL is empty.
        String remote = TextUtils.isEmpty(body.getThumbnailUrl()) ? body.getRemoteUrl() : body.getThumbnailUrl();
        // Falls back in order: the local thumbnail if its file exists, then the local full image
        // if its file exists, then the remote candidate.
        String thumbnail = localOr(body.thumbnailLocalPath(), localOr(body.getLocalUrl(), remote));
        Glide.with(context).load(thumbnail).placeholder(R.mipmap.view_image_square_defult).into(imageView);
        handleSendStatus();
    }

    @Override
    protected void onBubbleClick() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        ArrayList<String> images = new ArrayList<>();
        // The viewer gets a one-item list opened at index 0, holding the local full image when
        // present and the remote one otherwise.
        images.add(localOr(body.getLocalUrl(), body.getRemoteUrl()));
        Intent intent = new Intent(context, ShowBigImageActivity.class);
        intent.putStringArrayListExtra("requestString", images);
        intent.putExtra("index", 0);
        context.startActivity(intent);
    }

    /**
     * The local path when that file exists, else the remote address.
     */
    static String localOr(String local, String remote) {
        // A null or empty local path, or one with no file behind it, yields remote, which may
        // itself be null.
        return !TextUtils.isEmpty(local) && new File(local).exists() ? local : remote;
    }
}
