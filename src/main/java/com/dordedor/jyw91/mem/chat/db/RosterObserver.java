/*
 * Forwards content-change notifications to an optional RosterDBListener, dispatched through the
 * Handler given to the constructor.
 */
package com.dordedor.jyw91.mem.chat.db;

import android.database.ContentObserver;
import android.os.Handler;

public class RosterObserver extends ContentObserver {

    private RosterDBListener mRosterDBListener;

    public RosterObserver(Handler handler) {
        super(handler);
    }

    public RosterObserver(Handler handler, RosterDBListener mRosterDBListener) {
        super(handler);
        this.mRosterDBListener=mRosterDBListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Without a listener the change is dropped; one can be attached later through the setter.
        if (null!=mRosterDBListener){
            mRosterDBListener.onRosterDBChange(selfChange);
        }
    }

    /**
     * Receives selfChange unchanged from onChange.
     */
    public interface RosterDBListener{
        public void onRosterDBChange(boolean change);
    }

    public RosterDBListener getmRosterDBListener() {
        return mRosterDBListener;
    }

    public void setmRosterDBListener(RosterDBListener mRosterDBListener) {
        this.mRosterDBListener = mRosterDBListener;
    }
}
