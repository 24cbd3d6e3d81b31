/*
 * Static helpers that show short messages in two styles, keeping no state between calls. The
 * Activity overloads post a Snackbar on the activity window's decor view, except the long
 * resource-id overload, which uses CustomToast; each does nothing when the activity is null. The
 * Context overloads inflate view_toast, fill in its icon and text, and show a vertically centred
 * Toast with a long or short duration.
 */
package com.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;

/**
 * <p>
 * 描述：吐司
 * </p>
 */
public class ToastShow {


    public static void showCustomToast(Activity context, String text) {
        if (context != null) {
            // -1 is Snackbar.LENGTH_SHORT. Anchoring on the decor view gives the Snackbar a parent
            // that spans the whole window.
            Snackbar.make(context.getWindow().getDecorView(), text, -1).show();
        }
    }

    public static void showShortCustomToast(Activity context, String text) {
        if (context != null) {
            Snackbar.make(context.getWindow().getDecorView(), text, -1).show();
        }
    }

    public static void showCustomToast(Activity context, int resId) {
        if (context != null) {
            // Unlike the other Activity overloads, this one shows a CustomToast rather than a
            // Snackbar.
            CustomToast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortCustomToast(Activity context, int resId) {
        if (context != null) {
            // resId is resolved as a string resource through the view's resources.
            Snackbar.make(context.getWindow().getDecorView(), resId, -1).show();
        }
    }


    /**
     * The context must be non-null; unlike the Activity overloads there is no guard, and
     * LayoutInflater.from fails on null.
     */
    public static void showCustomToast(Context context, String text, int imgResId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the Toast takes ownership of the view through setView.
        View view = inflater.inflate(R.layout.view_toast, null);
        TextView textview = (TextView) view.findViewById(R.id.toast_content_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_iv);

        imageView.setImageResource(imgResId);
        textview.setText(text);

        // A Toast built with its constructor and setView can show a custom layout, which
        // Toast.makeText's default text layout cannot.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        // CENTER_VERTICAL with zero offsets places the toast in the vertical middle of the screen.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * Same as the long variant with a String, except that the duration is LENGTH_SHORT.
     */
    public static void showShortCustomToast(Context context, String text, int imgResId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_toast, null);
        TextView textview = (TextView) view.findViewById(R.id.toast_content_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_iv);
        imageView.setImageResource(imgResId);
        textview.setText(text);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public static void showCustomToast(Context context, int resId, int imgResId) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_toast, null);
        TextView textview = (TextView) view.findViewById(R.id.toast_content_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_iv);
        imageView.setImageResource(imgResId);
        // setText(int) looks resId up as a string resource; an id that is not a string throws
        // Resources.NotFoundException.
        textview.setText(resId);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * Same as the long resource-id variant above, except that the duration is LENGTH_SHORT.
     */
    public static void showShortCustomToast(Context context, int resId, int imgResId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_toast, null);
        TextView textview = (TextView) view.findViewById(R.id.toast_content_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.toast_iv);
        imageView.setImageResource(imgResId);
        textview.setText(resId);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(view);
        toast.show();
    }


}
