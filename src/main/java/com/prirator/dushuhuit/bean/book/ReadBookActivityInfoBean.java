/*
 * Activity detail response: data holds an activityInfo with name, icon, date, address, speaker and
 * description strings, plus a person section listing entries of type, name and dscr. The whole
 * tree is Serializable. Fields have only getters, so unfilled values read as null, or as 0 for
 * type.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class ReadBookActivityInfoBean extends BaseResp implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Java serialization writes every reachable field, so each nested type must implement
     * Serializable or writing the outer bean fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private PersonBean person;
        private ActivityInfoBean activityInfo;

        public PersonBean getPerson() {
            return person;
        }

        public ActivityInfoBean getActivityInfo() {
            return activityInfo;
        }

        public static class PersonBean implements Serializable {

            /**
             * Reads null, not empty, when never filled.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {

                /**
                 * type is an int here, while the person entries of ReadBookMediaBean carry type as
                 * a String, so the two cannot be compared directly.
                 */
                private int type;
                private String name;
                private String dscr;

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getDscr() {
                    return dscr;
                }
            }
        }

        public static class ActivityInfoBean implements Serializable {

            private String activityIcon;
            private String activityName;
            private String activityDate;
            private String activityAddress;
            private String personSpeaker;
            private String activityDesc;

            public String getActivityIcon() {
                return activityIcon;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getActivityDate() {
                return activityDate;
            }

            public String getActivityAddress() {
                return activityAddress;
            }

            public String getPersonSpeaker() {
                return personSpeaker;
            }

            public String getActivityDesc() {
                return activityDesc;
            }
        }
    }
}
