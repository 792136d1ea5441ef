/*
 * Carries one string payload that is fixed at construction, plus a public string constant that
 * callers can compare against.
 */
package com.prirator.dushuhuit.bean;

public class Etbean {
    public static final String ET_WX_SHARE_BACK = "wx_share_back";
    private String data;

    /**
     * The payload is set only here; there is no setter, so the value never changes after
     * construction.
     */
    public Etbean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
