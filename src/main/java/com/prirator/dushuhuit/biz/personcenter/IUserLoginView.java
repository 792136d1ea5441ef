/*
 * Login screen contract: the shared view callbacks plus a way to clear its input fields.
 */
package com.prirator.dushuhuit.biz.personcenter;

import com.prirator.dushuhuit.biz.IMvpView;

public interface IUserLoginView extends IMvpView {

    /**
     * 清空控件中的内容
     */
    void clearEditContent();
}
