package com.dordedor.jyw91.mem.business;

/**
 * 分页返回中的分页信息（pager），客户端不读取其中的字段
 */
public class PageResponseChildBean {
}
