/*
 * Models a response whose data holds a list of entries, each with an image link, a type string, an
 * href and a description text; everything is Serializable and exposed only through getters.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class FragmentHomeBannerBean extends BaseResp implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String imgUrl;
            /**
             * type is a free String; the class defines no allowed values, so callers decide what
             * each one means.
             */
            private String type;
            private String href;
            private String bananerDscr;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getType() {
                return type;
            }

            public String getHref() {
                return href;
            }

            public String getBananerDscr() {
                return bananerDscr;
            }
        }
    }
}
