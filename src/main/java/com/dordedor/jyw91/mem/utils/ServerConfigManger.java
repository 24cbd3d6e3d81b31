/*
 * Holds one shared instance, created on first use through a static holder class, and reports the
 * server code, which is fixed at 0.
 */
package com.dordedor.jyw91.mem.utils;

/**
 * 服务器切换设置全局变量控制管理类
 */
public class ServerConfigManger {

    private ServerConfigManger() {
    }

    public static ServerConfigManger getInstance() {
        return ServerConfigMangerHolder.instance;
    }


    /**
     * 获取服务器代码
     */
    public int getServerEN() {
        return 0;
    }

    private static class ServerConfigMangerHolder {
        private static final ServerConfigManger instance = new ServerConfigManger();
    }
}
