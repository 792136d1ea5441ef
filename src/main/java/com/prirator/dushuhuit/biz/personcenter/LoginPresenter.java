/*
 * Runs a login request and reports its progress to the attached IUserLoginView. login shows the
 * loading indicator, fetches the security and HTTP bridges from BridgeFactory, and posts the user
 * name with the password after get32MD5Str. The callback hides loading in onCompleted. On success
 * it tells the view and saves a user name preference; on failure it forwards the error to onError.
 */
package com.prirator.dushuhuit.biz.personcenter;

import com.prirator.dushuhuit.bean.home.LoginResp;
import com.prirator.dushuhuit.biz.BasePresenter;
import com.prirator.dushuhuit.bridge.BridgeFactory;
import com.prirator.dushuhuit.bridge.cache.sharePref.EBSharedPrefManager;
import com.prirator.dushuhuit.bridge.http.OkHttpManager;
import com.prirator.dushuhuit.bridge.security.SecurityManager;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.Param;

public class LoginPresenter extends BasePresenter<IUserLoginView> {

    public void login(String username, String password) {
        mvpView.showLoading();

        SecurityManager mSecurityManager = (SecurityManager) BridgeFactory.getBridge("com.prirator.electronicbrand.SECURITY");
        OkHttpManager httpManager = (OkHttpManager) BridgeFactory.getBridge("com.prirator.electronicbrand.HTTP");
        // The presenter's name is passed as the tag of this request.
        httpManager.requestAsyncPostByTag("https://api.example/login.do", getName(), new ITRequestResult<LoginResp>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccessful(LoginResp response) {
                mvpView.onSuccess();
                EBSharedPrefManager mEBSharedPrefManager = (EBSharedPrefManager) BridgeFactory.getBridge("com.prirator.electronicbrand.SHARED_PREFERENCE");
                mEBSharedPrefManager.getKDPreferenceUserInfo().saveString("user_name", "abc");
            }

            @Override
            public void onFailure(String error) {
                // The error text fills the status argument, and the message is left empty.
                mvpView.onError(error, "");
            }
        }, LoginResp.class, new Param("username", username), new Param("pas", mSecurityManager.get32MD5Str(password)));

    }
}
