package com.hyphenate.easeui.ui;

import com.common.ui.activity.BaseActivity;

/**
 * Base of the chat kit's screens; everything it offers comes from the app's BaseActivity.
 */
public class EaseBaseActivity extends BaseActivity {
}
