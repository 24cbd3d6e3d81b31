/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the content of a message; its subclass fixes the message's type. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
    abstract EMMessage.Type type();
}
