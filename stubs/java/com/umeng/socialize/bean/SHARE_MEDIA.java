/* Stand-in for Umeng share and sign-in (com.umeng.socialize.bean): the platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE }
