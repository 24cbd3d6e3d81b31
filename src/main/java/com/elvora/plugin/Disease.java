/*
 * Holds one selected disease as a SelectPluginBean, read and replaced through a plain getter and
 * setter pair.
 */
package com.elvora.plugin;

public class Disease {

    /**
     * selectDisease : {"id":123,"text":"收缩血压偏高"}
     */

    private SelectPluginBean selectDisease;

    public SelectPluginBean getSelectDisease() {
        return selectDisease;
    }

    public void setSelectDisease(SelectPluginBean selectDisease) {
        this.selectDisease = selectDisease;
    }

}
