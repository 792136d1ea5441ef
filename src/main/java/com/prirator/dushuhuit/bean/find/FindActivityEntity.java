/*
 * Models a response carrying a total and a list of entries, each an image link paired with an href
 * target; every level is Serializable.
 */
package com.prirator.dushuhuit.bean.find;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class FindActivityEntity extends BaseResp implements Serializable {

    /**
     * Held as a String, not a number, so it needs parsing before arithmetic.
     */
    private String total;
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String imageUrl;
        private String href;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getHref() {
            return href;
        }
    }
}
