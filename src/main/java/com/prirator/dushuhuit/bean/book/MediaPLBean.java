/*
 * Holds a nested, serializable response: a status code and message, then a data block with a count
 * and a list of evaluation entries, and for each entry a product value and a member record. Every
 * class here only stores and returns what its setters receive, with no checks, copying or derived
 * values. So reading data, then an entry, then its memberUserInfo needs a null check at each step.
 * Each nested class implements Serializable itself, because Java serialization of a MediaPLBean
 * walks the whole object graph and fails on any class in it that does not.
 */
package com.prirator.dushuhuit.bean.book;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field changes it, and a stream written before the change then fails to deserialize.
 */
public class MediaPLBean extends BaseResp implements Serializable{

    /**
     * Status code kept as text; this class never interprets or checks it.
     */
    private String code;
    private String msg;
    /**
     * Null until setData runs, so callers must test it before reading total or the entry list.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing MediaPLBean
     * instance.
     */
    public static class DataBean implements Serializable{

        /**
         * Defaults to 0 when never set, and nothing ties it to the list size, so total 25 with a
         * list of 10 entries is kept as given.
         */
        private int total;
        /**
         * Null until set; the list is stored as the caller passed it, not copied, and its order is
         * kept.
         */
        private List<ProdEvaluationListBean> prodEvaluationList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the same list object that was stored, or null; adding to or removing from it
         * changes this bean.
         */
        public List<ProdEvaluationListBean> getProdEvaluationList() {
            return prodEvaluationList;
        }

        /**
         * Keeps the caller's reference, so later changes the caller makes to that list also show
         * here and in serialized output.
         */
        public void setProdEvaluationList(List<ProdEvaluationListBean> prodEvaluationList) {
            this.prodEvaluationList = prodEvaluationList;
        }

        /**
         * One evaluation entry. All nine fields are reference types, so each getter returns null
         * for any field never set.
         */
        public static class ProdEvaluationListBean implements Serializable{

            private String evaluationId;
            private String productId;
            /**
             * Separate from memberUserInfo's own userId; nothing here checks that the two match.
             */
            private String userId;
            private String userEvaluation;
            /**
             * Kept as raw text; this class defines no allowed values for it.
             */
            private String audit;
            /**
             * Raw text with no allowed values enforced here.
             */
            private String type;
            /**
             * Stored as text, not as a date type, so any ordering or comparison requires parsing
             * it first.
             */
            private String createTime;
            /**
             * Must itself be Serializable for this entry to serialize, which MemberUserInfoBean
             * is.
             */
            private MemberUserInfoBean memberUserInfo;
            /**
             * Typed Object, so any value fits. Serialization throws NotSerializableException if
             * the stored runtime value is not Serializable.
             */
            private Object product;

            public String getEvaluationId() {
                return evaluationId;
            }

            public void setEvaluationId(String evaluationId) {
                this.evaluationId = evaluationId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserEvaluation() {
                return userEvaluation;
            }

            public void setUserEvaluation(String userEvaluation) {
                this.userEvaluation = userEvaluation;
            }

            public String getAudit() {
                return audit;
            }

            public void setAudit(String audit) {
                this.audit = audit;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Null when no member record was set; check it before reading its fields.
             */
            public MemberUserInfoBean getMemberUserInfo() {
                return memberUserInfo;
            }

            public void setMemberUserInfo(MemberUserInfoBean memberUserInfo) {
                this.memberUserInfo = memberUserInfo;
            }

            /**
             * Returns the raw Object, so a cast to the wrong type throws ClassCastException; test
             * the type with instanceof first.
             */
            public Object getProduct() {
                return product;
            }

            /**
             * Accepts any value without a type check; the runtime type decides whether later casts
             * and serialization succeed.
             */
            public void setProduct(Object product) {
                this.product = product;
            }

            /**
             * Member record mixing String, int and Object fields. For the Object fields, the
             * runtime value decides which casts work and whether serialization succeeds. The int
             * fields default to 0, so an unset count reads the same as a real zero.
             */
            public static class MemberUserInfoBean implements Serializable{

                private String userId;
                private String loginId;
                private Object password;
                private Object realName;
                private String userLevel; //VIP等级
                private String userLogo;//用户头像
                private String registorTime; //注册日期
                private Object memberBirthday;
                /**
                 * Primitive int, so it is 0 until set and can never be null.
                 */
                private int readTime;
                private Object userTag;
                private Object email;
                private String sex; //性别
                private Object provinceId;// 省ID
                private Object cityId;// 市ID
                private Object memberBeginTime;// 会员开始时间
                /**
                 * Text, while memberBeginTime is Object, so comparing the two requires converting
                 * both to one type first.
                 */
                private String memberEndTime;// 会员到期时间
                private String mobile;// 手机号
                private String nickname;// 昵称
                private Object errorTimes;// 密码错误次数
                private Object modifyTime;// 数据修改时间
                private Object bookCoin;// 书币
                private int onlineMinute;// 在线分钟
                /**
                 * Typed Object like blackList; this class does not relate the two values.
                 */
                private Object isBlock;//是否加入黑名单
                private Object lastLoginTime;//最后一次登录时间
                private Object lastModifyPwdDate;// 最后一次修改密码日期
                private Object lastModLoginNameTime;//最后一次修改用户名日期
                private Object clientIp;//ip地址
                private Object lastLoginOs;//操作系统
                private Object clientMac;//MAC地址
                private Object lastLoginChannels;//上一次登录渠道
                private Object lastLoginWay;//上一次登录方式
                private Object blackList;//黑名单状态
                /**
                 * Whole numbers only: a fractional amount must be converted to int before it can
                 * be passed to setMonetary.
                 */
                private int monetary; //总消费金额
                private int consumptionTimes;// 购买次数
                private Object lastBuytime;//最后购买时间
                /**
                 * Stored as given; this class never derives it from monetary and consumptionTimes,
                 * so nothing keeps the three values consistent.
                 */
                private int averagePrice;//平均消费金额
                /**
                 * Primitive counter that is 0 until set. There is no increment method, so a caller
                 * must read, add and set.
                 */
                private int shareNum;//分享次数
                private Object wxId;//微信id
                private Object buyMoney;//购买金额
                private Object buyCnt;//购买数量
                private Object orders;//订单数
                private Object bookshelfs;//书架数量

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getLoginId() {
                    return loginId;
                }

                public void setLoginId(String loginId) {
                    this.loginId = loginId;
                }

                public Object getPassword() {
                    return password;
                }

                public void setPassword(Object password) {
                    this.password = password;
                }

                public Object getRealName() {
                    return realName;
                }

                public void setRealName(Object realName) {
                    this.realName = realName;
                }

                public String getUserLevel() {
                    return userLevel;
                }

                public void setUserLevel(String userLevel) {
                    this.userLevel = userLevel;
                }

                public String getUserLogo() {
                    return userLogo;
                }

                public void setUserLogo(String userLogo) {
                    this.userLogo = userLogo;
                }

                public String getRegistorTime() {
                    return registorTime;
                }

                public void setRegistorTime(String registorTime) {
                    this.registorTime = registorTime;
                }

                public Object getMemberBirthday() {
                    return memberBirthday;
                }

                public void setMemberBirthday(Object memberBirthday) {
                    this.memberBirthday = memberBirthday;
                }

                public int getReadTime() {
                    return readTime;
                }

                /**
                 * No range check, so negative values are stored as given.
                 */
                public void setReadTime(int readTime) {
                    this.readTime = readTime;
                }

                public Object getUserTag() {
                    return userTag;
                }

                public void setUserTag(Object userTag) {
                    this.userTag = userTag;
                }

                public Object getEmail() {
                    return email;
                }

                public void setEmail(Object email) {
                    this.email = email;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public Object getProvinceId() {
                    return provinceId;
                }

                public void setProvinceId(Object provinceId) {
                    this.provinceId = provinceId;
                }

                public Object getCityId() {
                    return cityId;
                }

                public void setCityId(Object cityId) {
                    this.cityId = cityId;
                }

                public Object getMemberBeginTime() {
                    return memberBeginTime;
                }

                public void setMemberBeginTime(Object memberBeginTime) {
                    this.memberBeginTime = memberBeginTime;
                }

                public String getMemberEndTime() {
                    return memberEndTime;
                }

                public void setMemberEndTime(String memberEndTime) {
                    this.memberEndTime = memberEndTime;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public Object getErrorTimes() {
                    return errorTimes;
                }

                public void setErrorTimes(Object errorTimes) {
                    this.errorTimes = errorTimes;
                }

                public Object getModifyTime() {
                    return modifyTime;
                }

                public void setModifyTime(Object modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public Object getBookCoin() {
                    return bookCoin;
                }

                public void setBookCoin(Object bookCoin) {
                    this.bookCoin = bookCoin;
                }

                public int getOnlineMinute() {
                    return onlineMinute;
                }

                public void setOnlineMinute(int onlineMinute) {
                    this.onlineMinute = onlineMinute;
                }

                public Object getIsBlock() {
                    return isBlock;
                }

                public void setIsBlock(Object isBlock) {
                    this.isBlock = isBlock;
                }

                public Object getLastLoginTime() {
                    return lastLoginTime;
                }

                public void setLastLoginTime(Object lastLoginTime) {
                    this.lastLoginTime = lastLoginTime;
                }

                public Object getLastModifyPwdDate() {
                    return lastModifyPwdDate;
                }

                public void setLastModifyPwdDate(Object lastModifyPwdDate) {
                    this.lastModifyPwdDate = lastModifyPwdDate;
                }

                public Object getLastModLoginNameTime() {
                    return lastModLoginNameTime;
                }

                public void setLastModLoginNameTime(Object lastModLoginNameTime) {
                    this.lastModLoginNameTime = lastModLoginNameTime;
                }

                public Object getClientIp() {
                    return clientIp;
                }

                public void setClientIp(Object clientIp) {
                    this.clientIp = clientIp;
                }

                public Object getLastLoginOs() {
                    return lastLoginOs;
                }

                public void setLastLoginOs(Object lastLoginOs) {
                    this.lastLoginOs = lastLoginOs;
                }

                public Object getClientMac() {
                    return clientMac;
                }

                public void setClientMac(Object clientMac) {
                    this.clientMac = clientMac;
                }

                public Object getLastLoginChannels() {
                    return lastLoginChannels;
                }

                public void setLastLoginChannels(Object lastLoginChannels) {
                    this.lastLoginChannels = lastLoginChannels;
                }

                public Object getLastLoginWay() {
                    return lastLoginWay;
                }

                public void setLastLoginWay(Object lastLoginWay) {
                    this.lastLoginWay = lastLoginWay;
                }

                public Object getBlackList() {
                    return blackList;
                }

                public void setBlackList(Object blackList) {
                    this.blackList = blackList;
                }

                public int getMonetary() {
                    return monetary;
                }

                /**
                 * No range check; a negative amount is kept unchanged.
                 */
                public void setMonetary(int monetary) {
                    this.monetary = monetary;
                }

                public int getConsumptionTimes() {
                    return consumptionTimes;
                }

                /**
                 * Stored as given with no range check; this setter does not update averagePrice.
                 */
                public void setConsumptionTimes(int consumptionTimes) {
                    this.consumptionTimes = consumptionTimes;
                }

                public Object getLastBuytime() {
                    return lastBuytime;
                }

                public void setLastBuytime(Object lastBuytime) {
                    this.lastBuytime = lastBuytime;
                }

                public int getAveragePrice() {
                    return averagePrice;
                }

                public void setAveragePrice(int averagePrice) {
                    this.averagePrice = averagePrice;
                }

                public int getShareNum() {
                    return shareNum;
                }

                public void setShareNum(int shareNum) {
                    this.shareNum = shareNum;
                }

                public Object getWxId() {
                    return wxId;
                }

                public void setWxId(Object wxId) {
                    this.wxId = wxId;
                }

                public Object getBuyMoney() {
                    return buyMoney;
                }

                public void setBuyMoney(Object buyMoney) {
                    this.buyMoney = buyMoney;
                }

                public Object getBuyCnt() {
                    return buyCnt;
                }

                public void setBuyCnt(Object buyCnt) {
                    this.buyCnt = buyCnt;
                }

                public Object getOrders() {
                    return orders;
                }

                public void setOrders(Object orders) {
                    this.orders = orders;
                }

                public Object getBookshelfs() {
                    return bookshelfs;
                }

                public void setBookshelfs(Object bookshelfs) {
                    this.bookshelfs = bookshelfs;
                }
            }
        }
    }
}
