/*
 * Assigns SearchMoreActivity's no-data TextView and clear Button from the source view, or from the
 * window's decor view when only the activity is given; these are required views of fixed types.
 * unbind clears both fields once and throws IllegalStateException if it is called again.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordedor.jyw91.mem.R;

public class SearchMoreActivity_ViewBinding implements Unbinder {
    private SearchMoreActivity target;

    @UiThread
    public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchMoreActivity_ViewBinding(SearchMoreActivity target, View source) {
        this.target = target;

        target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.search_more_history_no_data, "field 'mNoDataTv'", TextView.class);
        target.mClearBt = Utils.findRequiredViewAsType(source, R.id.search_more_history_clear, "field 'mClearBt'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMoreActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoDataTv = null;
        target.mClearBt = null;
    }
}
