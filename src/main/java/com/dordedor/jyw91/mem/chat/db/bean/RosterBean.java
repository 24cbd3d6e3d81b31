/*
 * Plain roster entry with one field per contact attribute. Every field has a getter and a setter,
 * and no value is checked.
 */
package com.dordedor.jyw91.mem.chat.db.bean;

/**
 * 联系人
 */
public class RosterBean {

    /**
     * The id is a primitive int, so an entry that was never assigned one reads as 0 rather than
     * null.
     */
    private int id;

    private String account;

    private String nick;

    private String group;

    /**
     * The initial letter is stored as a String rather than a char, and nothing here derives it
     * from nick.
     */
    private String initialLetter;

    private String avatar;

    private String statusMessage;

    /**
     * The status mode is a plain int with no range check; this class gives its values no meaning.
     */
    private int statusMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public int getStatusMode() {
        return statusMode;
    }

    public void setStatusMode(int statusMode) {
        this.statusMode = statusMode;
    }
}
