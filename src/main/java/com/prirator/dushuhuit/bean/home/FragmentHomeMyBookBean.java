/*
 * A BaseResp subtype adding only an empty nested DataBean.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

public class FragmentHomeMyBookBean extends BaseResp {

    public static class DataBean {
    }
}
