/*
 * Three-method callback that OkHttpUtil fills with a parsed result or an error text.
 */
package com.prirator.dushuhuit.capabilities.http;

/**
 * 网络请求回调，全部在主线程调用；onSuccessful 或 onFailure 之后总会调用 onCompleted
 */
public interface ITRequestResult<T> {

    void onSuccessful(T t);

    void onFailure(String errorMsg);

    void onCompleted();
}
