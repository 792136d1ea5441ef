/*
 * Models a response carrying a total and a list of items, each with id, title, discuss value and
 * image link, all read through getters and all Serializable.
 */
package com.prirator.dushuhuit.bean.find;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class FindHotEntity extends BaseResp implements Serializable {

    private String total;
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String title;
        /**
         * Stored as a String like every field here, so any numeric use needs parsing first.
         */
        private String discuss;
        private String imageUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDiscuss() {
            return discuss;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
