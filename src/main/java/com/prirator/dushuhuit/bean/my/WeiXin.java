/*
 * Immutable value holding type, errCode, code and id, all set once in the constructor; it is built
 * through that constructor and does not extend BaseResp.
 */
package com.prirator.dushuhuit.bean.my;

public class WeiXin {

    private int type;
    private int errCode;
    private String code;
    private String id;

    public WeiXin(int type, int errCode, String code, String id) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }
}
