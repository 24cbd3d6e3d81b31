/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the chat side of the in-process client. Each
 * account's conversations and messages are held in memory; sendMessage stores the message and reports
 * through its callback, and what arrives (receive) is stored and handed to the message listeners. Results
 * and listeners are called on the main thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    // Messages for an account that is not logged in, handed over when it logs in.
    private final Map<String, List<EMMessage>> held = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The conversations of the logged-in account (of no account, "", when logged out). */
    private Map<String, EMConversation> conversations() {
        String key = client.getCurrentUser();
        Map<String, EMConversation> map = conversationsByUser.get(key);
        if (map == null) {
            map = new HashMap<>();
            conversationsByUser.put(key, map);
        }
        return map;
    }

    /** A conversation is known by its id alone; the type is not kept. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations().put(id, conversation);
        }
        return conversation;
    }

    /** Nothing to load: the conversations are already in memory. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message in its conversation and reports the result through the message's callback, which
     * may still be set after this call returns. With no account logged in the send fails.
     */
    public void sendMessage(final EMMessage message) {
        final boolean loggedIn;
        synchronized (this) {
            loggedIn = client.isLoggedInBefore();
            message.setStatus(EMMessage.Status.INPROGRESS);
            if (loggedIn) {
                getConversation(message.conversationId(), null, true).addMessage(message);
            }
        }
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(loggedIn ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
                if (message.messageStatusCallback != null) {
                    if (loggedIn) {
                        message.messageStatusCallback.onSuccess();
                    } else {
                        message.messageStatusCallback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    }
                }
            }
        });
    }

    /** Sends the read receipt of a received message: the message is marked acked. */
    public synchronized void ackMessageRead(String to, String msgId) throws HyphenateException {
        if (!client.isLoggedInBefore()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        EMConversation conversation = conversations().get(to);
        EMMessage message = conversation == null ? null : conversation.getMessage(msgId, false);
        if (message != null) {
            message.setAcked(true);
        }
    }

    /**
     * Stand-in only: what the IM server pushes to this client. Each message goes to its recipient (getTo(),
     * the logged-in account when unset): if that account is logged in, chat messages are stored in their
     * conversations and the listeners get them (commands through onCmdMessageReceived, unstored);
     * otherwise they are held until that account logs in.
     */
    public void receive(List<EMMessage> messages) {
        List<EMMessage> now = new ArrayList<>();
        synchronized (this) {
            String user = client.isLoggedInBefore() ? client.getCurrentUser() : null;
            for (EMMessage message : messages) {
                if (message.getTo() == null) {
                    message.setTo(user);
                }
                if (message.getTo() == null) {
                    throw new IllegalArgumentException("a message needs a recipient: " + message);
                }
                if (message.getTo().equals(user) || message.getChatType() != EMMessage.ChatType.Chat && user != null) {
                    now.add(message);
                } else {
                    List<EMMessage> list = held.get(message.getTo());
                    if (list == null) {
                        list = new ArrayList<>();
                        held.put(message.getTo(), list);
                    }
                    list.add(message);
                }
            }
        }
        deliver(now);
    }

    /** Hands over what was held for the account that just logged in. */
    void deliverHeld(String user) {
        List<EMMessage> list;
        synchronized (this) {
            list = held.remove(user);
        }
        if (list != null) {
            deliver(list);
        }
    }

    private void deliver(List<EMMessage> messages) {
        final List<EMMessage> chat = new ArrayList<>();
        final List<EMMessage> cmd = new ArrayList<>();
        synchronized (this) {
            for (EMMessage message : messages) {
                if (message.getType() == EMMessage.Type.CMD) {
                    cmd.add(message);
                } else {
                    getConversation(message.conversationId(), null, true).addMessage(message);
                    chat.add(message);
                }
            }
        }
        if (chat.isEmpty() && cmd.isEmpty()) {
            return;
        }
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    if (!chat.isEmpty()) {
                        listener.onMessageReceived(chat);
                    }
                    if (!cmd.isEmpty()) {
                        listener.onCmdMessageReceived(cmd);
                    }
                }
            }
        });
    }
}
