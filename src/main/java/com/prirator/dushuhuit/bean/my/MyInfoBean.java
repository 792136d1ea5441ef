/*
 * Response model for a profile: data holds nickname, image URL, sex, VIP and money values as
 * strings, a read club id and flag, three int counters and a list of achievement strings. Only the
 * inner DataBean implements Serializable, not the outer class.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

public class MyInfoBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String nickname;
        private String imageUrl;
        private String sex;
        private String isVip;
        private String vipMoney;
        private String saveMoney;
        private String readClubId;
        private String isHaveReadClub;
        /**
         * These three are ints, so a missing key gives 0 rather than null, and a non-numeric value
         * makes Gson throw, which OkHttpUtil reports through onFailure.
         */
        private int readTime;
        private int readNum;
        private int instatNum;
        private List<String> achievementList;

        public String getNickname() {
            return nickname;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSex() {
            return sex;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getVipMoney() {
            return vipMoney;
        }

        public String getSaveMoney() {
            return saveMoney;
        }

        public String getReadClubId() {
            return readClubId;
        }

        public String getIsHaveReadClub() {
            return isHaveReadClub;
        }

        public int getReadTime() {
            return readTime;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getInstatNum() {
            return instatNum;
        }

        public List<String> getAchievementList() {
            return achievementList;
        }
    }
}
