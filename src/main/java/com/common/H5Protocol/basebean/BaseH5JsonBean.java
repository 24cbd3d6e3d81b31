package com.common.H5Protocol.basebean;

import java.io.Serializable;

/**
 * 与 H5 交互的 JSON 对象的基类
 */
public class BaseH5JsonBean implements Serializable {
}
