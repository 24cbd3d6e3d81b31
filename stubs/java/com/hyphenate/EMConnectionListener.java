/* Stand-in for the Hyphenate chat SDK (com.hyphenate): told when the in-process client connects or is disconnected. */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
