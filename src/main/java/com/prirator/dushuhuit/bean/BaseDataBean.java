/*
 * Response bean holding only a code string, which stays null until something fills it.
 */
package com.prirator.dushuhuit.bean;

public class BaseDataBean extends BaseResp {

    private String code;

    public String getCode() {
        return code;
    }
}
