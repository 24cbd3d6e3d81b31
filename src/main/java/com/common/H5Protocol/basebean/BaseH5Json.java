/*
 * Extends BaseH5JsonBean with two untyped Object fields, con and body, each reachable through a
 * plain getter and setter.
 */
package com.common.H5Protocol.basebean;

public class BaseH5Json extends BaseH5JsonBean {
    private Object con;
    private Object body;

    public Object getCon() {
        return con;
    }

    public void setCon(Object con) {
        this.con = con;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
