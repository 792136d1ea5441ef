/*
 * A BaseResp subtype whose nested DataBean and OrderProductListBean declare nothing.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

public class FragmentOrderAllBean extends BaseResp {

    public static class DataBean {

        public static class OrderProductListBean {
        }
    }
}
