/*
 * Key and value pair for OkHttpUtil requests; the value is stored as text, so a null value is sent
 * as the word null.
 */
package com.prirator.dushuhuit.capabilities.http;

/**
 * 请求参数；无参构造的 Param 没有 key，发送时被跳过
 */
public class Param {

    public String key;
    public String value;

    public Param() {
    }

    public Param(String key, Object value) {
        this.key = key;
        this.value = String.valueOf(value);
    }
}
