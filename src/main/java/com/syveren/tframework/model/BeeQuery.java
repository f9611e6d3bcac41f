package com.syveren.tframework.model;

/**
 * 运行环境
 */
public class BeeQuery {

    /**
     * 当前运行环境：1 正式环境，2 开发环境（开发环境下主页会显示调试浮标）
     */
    public static int environment() {
        return 1;
    }
}
