package com.common.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;

/**
 * 使用 view_toast 布局的文字提示（不带图标），居中显示
 */
public class CustomToast {

    public static Toast makeText(Context context, int resId, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_content_tv);
        textView.setText(resId);
        view.findViewById(R.id.toast_iv).setVisibility(View.GONE);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        return toast;
    }
}
