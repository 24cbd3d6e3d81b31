/*
 * Implements ButterKnife's Unbinder for ModifyPhoneActivity. The constructor looks up each
 * required view under the source root, casts it into the activity's fields, and attaches focus and
 * debounced click listeners that forward to the activity's onFocusChange, onClick and doClick.
 * Each view given a listener is also kept in a view… field so unbind can detach it. unbind nulls
 * the activity's fields and these listeners and works once; a second call throws.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.spinner.NiceSpinner;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private ModifyPhoneActivity target;

    /**
     * Each field holds a view that received a listener, so unbind can remove that listener; the
     * names are used as they stand.
     */
    private View view2131755279;
    private View view2131755282;
    private View view2131755250;
    private View view2131755251;
    private View view2131755921;

    @UiThread
    public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
        // Uses the window's decor view as root, so lookups search the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
        this.target = target;

        View view;
        // If the id is not found or the view has another type, ButterKnife's Utils throws
        // IllegalStateException naming the quoted field.
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEt'", ClearEditTextView.class);
        target.mInitCodeSp = Utils.findRequiredViewAsType(source, R.id.init_code_sp, "field 'mInitCodeSp'", NiceSpinner.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.modify_phone_tip_tv, "field 'mPhoneTv'", TextView.class);
        // Found and cast in two steps because the same view is both stored in a field and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.modify_phone_iv, "field 'mPhoneIv' and method 'onFocusChange'");
        target.mPhoneIv = Utils.castView(view, R.id.modify_phone_iv, "field 'mPhoneIv'", ImageView.class);
        view2131755279 = view;
        // Forwards focus changes on this view to the activity with the view and the focus flag.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        target.mMsgCodeIv = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'mMsgCodeIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.modify_phone_bt, "field 'mBt' and method 'onClick'");
        target.mBt = Utils.castView(view, R.id.modify_phone_bt, "field 'mBt'", Button.class);
        view2131755282 = view;
        // DebouncingOnClickListener ignores a click arriving before its queued re-enable has run
        // on the main thread, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Focus changes on the code field reach the activity's onFocusChange, which starts its
        // icon and clear-button handling.
        view = Utils.findRequiredView(source, R.id.msg_code, "field 'mCodeEt' and method 'onFocusChange'");
        target.mCodeEt = Utils.castView(view, R.id.msg_code, "field 'mCodeEt'", ClearEditTextView.class);
        view2131755250 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_msg_code, "field 'mCodeBt' and method 'doClick'");
        target.mCodeBt = Utils.castView(view, R.id.get_msg_code, "field 'mCodeBt'", Button.class);
        view2131755251 = view;
        // Clicks on the code button call the activity's no-argument doClick, which starts
        // getMessageCode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick();
            }
        });
        // The back button gets only a listener and no field.
        view = Utils.findRequiredView(source, R.id.header_left_iv, "method 'onClick'");
        view2131755921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ModifyPhoneActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mPhoneEt = null;
        target.mInitCodeSp = null;
        target.mPhoneTv = null;
        target.mPhoneIv = null;
        target.mMsgCodeIv = null;
        target.mBt = null;
        target.mCodeEt = null;
        target.mCodeBt = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, each of
        // which holds target.
        view2131755279.setOnFocusChangeListener(null);
        view2131755279 = null;
        view2131755282.setOnClickListener(null);
        view2131755282 = null;
        view2131755250.setOnFocusChangeListener(null);
        view2131755250 = null;
        view2131755251.setOnClickListener(null);
        view2131755251 = null;
        view2131755921.setOnClickListener(null);
        view2131755921 = null;
    }
}
