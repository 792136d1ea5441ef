/*
 * Models a response whose data is a plain list of strings, returned as stored.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class FragmentHomeHotBean extends BaseResp {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
