/* Stand-in for Umeng share and sign-in (com.umeng.socialize.media): the screen Weibo returns to after a share; with no Weibo app, it just closes. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
