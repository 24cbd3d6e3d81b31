/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the body of a command message, which carries only an action. */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    EMMessage.Type type() {
        return EMMessage.Type.CMD;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
