/*
 * Holds one questionnaire entry as a plain mutable bean: its ids, title, brief, source, and the
 * times it was sent and answered.
 */
package com.dordedor.jyw91.mem.business.question;

/**
 * <p>
 * ClassName：Questionnaire
 * </p>
 * <p>
 * Description：问卷实体
 * <p>
 * <p>
 */

public class Questionnaire {

    /**
     * Both times and all ids are boxed Long, so a value never set stays null; callers reading
     * these should check for null before unboxing them to long, or a NullPointerException follows.
     */
    private Long answerDate;
    private String brief;
    private Long custQnrId;
    private Long patientId;
    private Long sentDate;
    private String source;
    private String title;

    public Long getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(Long answerDate) {
        this.answerDate = answerDate;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public Long getCustQnrId() {
        return custQnrId;
    }

    public void setCustQnrId(Long custQnrId) {
        this.custQnrId = custQnrId;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public Long getSentDate() {
        return sentDate;
    }

    public void setSentDate(Long sentDate) {
        this.sentDate = sentDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
