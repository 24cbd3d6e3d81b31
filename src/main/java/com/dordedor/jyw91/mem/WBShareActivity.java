/*
 * An empty subclass that puts the share SDK's WBShareCallBackActivity under this app's own
 * package.
 */
package com.dordedor.jyw91.mem;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
