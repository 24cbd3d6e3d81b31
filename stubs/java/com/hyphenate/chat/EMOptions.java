/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the options EMClient is started with. */
package com.hyphenate.chat;

public class EMOptions {
    boolean autoLogin = true;

    /** With auto-login on, EMClient.init resumes the account that was last logged in and not logged out. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
