/*
 * Response model adding only a code string to BaseResp.
 */
package com.prirator.dushuhuit.bean.login;

import com.prirator.dushuhuit.bean.BaseResp;

public class LoginBean extends BaseResp {

    private String code;

    public String getCode() {
        return code;
    }
}
