/*
 * Lombok-accessed request naming a native page type plus free-form payload data.
 */
package com.elvora.plugin;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SkipNative {

    /**
     * nativeType : login
     * data : "{搜索key：跳转到那个界面}"
     */

    private String nativeType;
    private Object data;
}
