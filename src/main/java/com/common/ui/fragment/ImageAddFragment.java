/*
 * Keeps a horizontal list of image paths whose last entry is an "add" placeholder, shown by
 * ImageAddAdapter. Tapping the placeholder opens a picker popup whose buttons come back to
 * onClick, which starts a camera capture or gallery pick through FileSelector; onActivityResult
 * saves the result as a temp file and addImage inserts it before the placeholder. Tapping an image
 * opens ShowBigImageActivity, and the delete action calls removeImage. mData is the shared state,
 * and each change to it is followed by setData on the adapter.
 */
package com.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.common.R;
import com.common.ui.activity.ShowBigImageActivity;
import com.common.ui.adapter.ImageAddAdapter;
import com.common.ui.view.SelectPicPopupWindow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.utils.ActivityJump;
import com.common.utils.BitmapUtil;
import com.common.utils.FileSelector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片添加fragment
 *
 */

public class ImageAddFragment extends Fragment implements OnItemClickListener,View.OnClickListener{

    private RecyclerView mImageRv;
    private ImageAddAdapter mAdapter;

    /** 保存在本地的临时文件名 */
    public String mTmpFileName = "";
    /**
     * Created anew on each placeholder tap and kept so onActivityResult can dismiss it after an
     * image is added.
     */
    private SelectPicPopupWindow mSelectPopupWindow;
    /**
     * Root view from onCreateView; initView and the popup anchor find their views in it, so it
     * must be inflated first.
     */
    private View contain;

    // 图片路径列表，末尾为添加按钮占位 "add"
    private ArrayList<String>mData=new ArrayList<String>();

    /**
     * Returns a copy without the trailing "add" placeholder. It needs a non-empty list: before
     * initView runs, mData may be empty and remove(-1) throws.
     */
    public  ArrayList<String> getmData() {
        // Example: [a.jpg, b.jpg, add] gives [a.jpg, b.jpg], and mData itself is left unchanged.
        ArrayList<String>tmpData=new ArrayList<String>();
        tmpData.addAll(mData);
        tmpData.remove(tmpData.size()-1);
        return tmpData;
    }

    /**
     * This keeps a copy of the given paths. initView keeps them and appends the placeholder,
     * so entries set before onCreateView survive.
     */
    public void setmData( ArrayList<String> mData) {
        this.mData = new ArrayList<String>(mData);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contain= inflater.inflate(R.layout.fragment_image_add, container, false);

        // initView needs contain from the line above and wires up the adapter and its click
        // listener.
        initView();

        setListener();

        return contain;
    }

    private void initView() {

        // 数据初始化

        mImageRv=(RecyclerView) contain.findViewById(R.id.image_add_fragment_rv);

        LinearLayoutManager imageLM=new LinearLayoutManager(getContext());
        imageLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImageRv.setLayoutManager(imageLM);
        mAdapter=new ImageAddAdapter(getContext());
        // remove(Object) drops only the first "add", so a list passed in with the placeholder,
        // such as [a, add], becomes [a] and then [a, add] instead of getting a second one.
        mData.remove("add");
        // The add-button placeholder must stay the last entry.
        mData.add("add");
        mAdapter.setData(mData);

        mImageRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void setListener() {

    }



    /**
     * The placeholder slot is overwritten with the new path and a fresh placeholder is appended:
     * [a, add] plus b gives [a, b, add], and the list scrolls to index 2, the placeholder.
     */
    public void addImage(String path){

        if (mData.size()>=1){
            mData.set(mData.size()-1,path);
        }
        mData.add("add");
        mAdapter.setData(mData);
        if (mData.size()>=1) {
            mImageRv.getLayoutManager().scrollToPosition(mData.size() - 1);
        }

    }

    /**
     * Images come before the placeholder, so an image's adapter position equals its index in
     * mData.
     */
    public void removeImage(int index){
        mData.remove(index);
        mAdapter.setData(mData);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // Only Integer payloads matching ImageAddAdapter's ADD, DELETE or SHOW_BIG_IMG constants
        // are acted on; anything else is ignored.
        if (o instanceof  Integer)
            switch ((Integer) o) {
                case ImageAddAdapter.ADD:
                    // 点击加号，出现弹窗，选择图片方式 拍摄，或选取
                    mSelectPopupWindow = new SelectPicPopupWindow(getActivity(), this);
                    // 显示窗口
                    mSelectPopupWindow.showAtLocation((View) contain.findViewById(R.id.image_add_fragment_rv),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    mSelectPopupWindow.setOutsideTouchable(true);
                    WindowManager.LayoutParams  params =getActivity().getWindow().getAttributes();
                    // Dims the activity window to 70% opacity while the popup shows; the dismiss
                    // listener sets it back to full opacity.
                    params.alpha = 0.7f;
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getActivity().getWindow().setAttributes(params);
                    mSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams  params =getActivity().getWindow().getAttributes();
                            params.alpha = 1.0f;
                            getActivity().getWindow().setAttributes(params);
                        }
                    });


                    break;
                case ImageAddAdapter.DELETE:
                    // 删除照片
                    removeImage(position);
                    break;
                case ImageAddAdapter.SHOW_BIG_IMG:
                    // 点击照片查看大图
                    ArrayList<String>mImgList=new ArrayList<String >();
                    mImgList.addAll(mData);

                    // 传输列表，位置编号
                    if (mImgList.size()>=2){
                        // Runs only with at least one image plus the placeholder; once the
                        // placeholder is dropped, the tapped position indexes the same image in
                        // the list sent as requestString.
                        mImgList.remove(mImgList.size()-1);
                        Bundle bd=new Bundle();
                        bd.putInt("index",position);
                        bd.putStringArrayList("requestString",mImgList);
                        ActivityJump.jumpActivity(getActivity(), ShowBigImageActivity.class,bd);
                    }


                    break;
            }
    }

    @Override
    public void onClick(View v) {

        // Cleared before each choice, so only a capture started by this click sets a path for the
        // REQUEST_CAPTURE branch to read.
        mTmpFileName="";
        // 拍照
        if (R.id.popup_window_select_pic_capture_tv == v.getId()) {
            // The returned path is where the camera image is expected, and onActivityResult checks
            // it.
            mTmpFileName = FileSelector.startPhotoCapture(getActivity(), 1,true);
        } else if (R.id.popup_window_select_pic_select_tv == v.getId()) {
            FileSelector.selectPhoto(getActivity());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only requestCode is inspected; success is judged by non-empty paths and files that
        // exist, and nothing is added otherwise.
        switch(requestCode) {
            case FileSelector.REQUEST_CAPTURE://拍照
                //保存临时文件
                if(!TextUtils.isEmpty(mTmpFileName) && new File(mTmpFileName).exists()) {
                    // The image added is this temp copy, not the original capture file.
                    String tempFilePath = BitmapUtil.saveBitmap2TempFile(mTmpFileName);
                    if(!TextUtils.isEmpty(tempFilePath) && new File(tempFilePath).exists()) {
                        //传输拍摄的文件
                        addImage(tempFilePath);
                        if (mSelectPopupWindow!=null) {
                            mSelectPopupWindow.dismiss();
                        }


                    }
                }
                break;
            case FileSelector.REQUEST_SELECT://选择相册

                // With no intent nothing is read and no image is added.
                if(data != null)
                {
                    Uri uri = data.getData();
                    Bitmap tmpBitmap = null;
                    try {
                        tmpBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        //保存临时文件
                        String tmpFilePath = BitmapUtil.saveBitmap2TempFile(tmpBitmap);
                        if(!TextUtils.isEmpty(tmpFilePath) && new File(tmpFilePath).exists()) {
                            addImage(tmpFilePath);
                            if (mSelectPopupWindow!=null) {
                                mSelectPopupWindow.dismiss();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed read returns before super.onActivityResult is called.
                        return;
                    }
                }
                break;
        }


        super.onActivityResult(requestCode, resultCode, data);

    }
}
