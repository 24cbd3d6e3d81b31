package com.dordedor.jyw91.mem.ui.view;

/**
 * 图标的位置
 */
public enum IconPosition {

    /**
     * Only left and right exist, so a switch over these two covers every case.
     */
    LEFT,//左边
    RIGHT//右边
}
