/*
 * Callbacks a presenter uses to drive a screen: toggle the loading indicator and report success or
 * failure.
 */
package com.prirator.dushuhuit.biz;

public interface IMvpView {

    /**
     * 显示Loading
     */
    void showLoading();

    /**
     * 隐藏Loading
     */
    void hideLoading();

    /**
     * 操作成功
     */
    void onSuccess();

    /**
     * 操作失败
     */
    void onError(String status, String message);

}
