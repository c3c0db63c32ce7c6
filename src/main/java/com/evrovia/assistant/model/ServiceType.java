/*
 * Three service kinds, each tied in its constructor to a fixed lowercase code string.
 */
package com.evrovia.assistant.model;

public enum ServiceType {
    JIANG_ZUO("jiangzuo"),
    ZI_XUN("zixun"),
    JI_SHI_TONG("jishitong");

    private String code;

    private ServiceType(String code){
        this.code = code;
    }
}
