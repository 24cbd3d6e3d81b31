/*
 * One selected item of a selection plugin, with an id and a name; it is Serializable so it can be
 * put into an Intent or Bundle.
 */
package com.elvora.plugin;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 选择插件的选中项，例如 {"id":123,"text":"收缩血压偏高"}。
 * H5的选择项用"text"表示名称，原生代码用name读写，返回给H5时仍使用"text"。
 */
public class SelectPluginBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Long rather than long, so an item without an id keeps null instead of 0.
     */
    private Long id;

    /**
     * fastjson reads the name from "text", or from "name" as an alternate, and always writes it as
     * "text".
     */
    @JSONField(name = "text", alternateNames = {"name"})
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
