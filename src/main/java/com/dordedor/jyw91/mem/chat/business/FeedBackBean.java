/*
 * Holds a single nullable problem id as a plain bean with getter and setter.
 */
package com.dordedor.jyw91.mem.chat.business;

public class FeedBackBean {

    private Long problemId;

    public Long getProblemId() {
        return problemId;
    }

    public void setProblemId(Long problemId) {
        this.problemId = problemId;
    }
}
