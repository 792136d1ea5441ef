/*
 * Models a response whose data object carries a list of tabs, each a pair of id and display name;
 * every nested level implements Serializable, so the whole tree can go through Java serialization
 * together.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class ReadBookTabBean extends BaseResp implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null when unset, so callers must check before iterating; getTab returns the stored list
         * itself, not a copy.
         */
        private List<TabBean> tab;

        public List<TabBean> getTab() {
            return tab;
        }

        public static class TabBean implements Serializable {

            private String tabId;
            private String tabName;

            public String getTabId() {
                return tabId;
            }

            public String getTabName() {
                return tabName;
            }
        }
    }
}
