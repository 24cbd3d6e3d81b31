/*
 * Shows the first-launch guide only while the stored needGuide flag is true; otherwise it moves
 * straight on to InitLoadActivity.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;

import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.common.ui.activity.BaseGuideActivity;
import com.common.utils.ActivityJump;

public class GuideActivity extends BaseGuideActivity {
    private Boolean needGuide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        needGuide = SharedPreferenceUtil.getInstance().getBoolean("needGuide", true);
        if(!needGuide){
            gotoInitAvtivity();
        }
    }

    @Override
    protected void gotoInitAvtivity() {
        // Clearing the flag before leaving makes later launches skip the guide, and the zero
        // transition hides the screen switch.
        SharedPreferenceUtil.getInstance().putBoolean("needGuide", false);
        ActivityJump.jumpActivity(this, InitLoadActivity.class);
        finish();
        overridePendingTransition(0, 0);
    }
}
