/*
 * Links a view of type V to a presenter through attach and detach; getName gives a name, which
 * LoginPresenter passes as its request tag.
 */
package com.prirator.dushuhuit.biz;

public interface Presenter<V> {

    /**
     * 将IMvpView对象加入Presenter
     * @param iMvpView {@link IMvpView}
     */
    void attachView(V iMvpView);

    /**
     * 将IMvpView对象从Presenter移除
     */
    void detachView(V iMvpView);

    /**
     * 获取Presenter的唯一标识名称
     * @return unique name
     */
    String getName();
}
