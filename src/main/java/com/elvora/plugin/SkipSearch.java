/*
 * Holds a single type string behind plain accessors, next to six string constants naming search
 * targets, including disease, doctor, hospital and their select variants.
 */
package com.elvora.plugin;

public class SkipSearch {

    public static final String DISEASE = "disease";
    public static final String INFO = "info";
    public static final String DOCTOR = "doctor";
    public static final String HOSPITAL = "hospital";
    public static final String SELECT_DISEASE = "selectdisease";
    public static final String SELECT_DOCTOR = "selectdoctor";

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
