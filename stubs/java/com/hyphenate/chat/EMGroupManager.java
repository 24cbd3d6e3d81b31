/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): groups; the in-process client has none to load. */
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** Nothing to load: the client keeps everything in memory, and this app joins no groups. */
    public void loadAllGroups() {
    }
}
