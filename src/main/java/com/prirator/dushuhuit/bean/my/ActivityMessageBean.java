/*
 * Holds a response about activity messages as nested plain data objects. The top level carries a
 * code, a message text and a DataBean. The DataBean carries a total count and a list of ListBean
 * items, and each item may carry an ActivityInfoBean with the details of one activity. No type
 * here computes or checks anything: every accessor reads or writes one field, so data goes in only
 * through the setters or reflection on the fields, and comes out through the getters. Every class
 * in the tree implements Serializable, so an instance can be written with Java object
 * serialization as long as the values held in its Object-typed fields are serializable too.
 */
package com.prirator.dushuhuit.bean.my;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * Declares its own code, msg and data fields on top of whatever it inherits from BaseResp, and the
 * accessors below read and write only these fields declared here.
 */
public class ActivityMessageBean extends BaseResp implements Serializable{

    /**
     * Kept as a String, so any check against a status value has to be a string comparison, not a
     * numeric one.
     */
    private String code;
    private String msg;
    /**
     * Null until setData is called, so a caller walking getData().getList() has to handle a null
     * data and a null list as two separate cases.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created with new ActivityMessageBean.DataBean() without an
     * enclosing instance; the same holds for the deeper nested classes.
     */
    public static class DataBean implements Serializable {

        /**
         * Set independently of list, so nothing ties it to list.size(): a total of 25 alongside a
         * list of 10 items is a valid state. As a primitive it reads 0 both when never set and
         * when set to 0.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored reference itself, not a copy, so changes the caller makes to the
         * returned list change this bean's contents; null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show through
         * getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One message entry. Besides its own activityId it can hold a full ActivityInfoBean, and
         * the two are separate fields, so setting one never updates the other.
         */
        public static class ListBean implements Serializable {

            /**
             * Starts as an empty string, so a new item returns "" from getDateTime rather than
             * null, unlike every other field here, which starts null; setDateTime can still store
             * null.
             */
            private String dateTime = "";
            private String smgId;
            private String title;
            private String smgContent;
            /**
             * The Object-typed fields (volType, sender, sendDeleterStatus, sendType, product,
             * stickstatus) accept any value, so readers must check the runtime type before
             * casting, and Java serialization needs whatever is stored there to be Serializable
             * itself.
             */
            private Object volType;
            /**
             * Stored exactly as given; nothing in this class parses or validates the time format.
             */
            private String sendTime;
            private Object sender;
            private Object sendDeleterStatus;
            private Object sendType;
            /**
             * Separate from product; nothing keeps the id and the object in step.
             */
            private String productId;
            private Object product;
            private ActivityInfoBean activityInfo;
            private String activityId;
            private Object stickstatus;

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getSmgId() {
                return smgId;
            }

            public void setSmgId(String smgId) {
                this.smgId = smgId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSmgContent() {
                return smgContent;
            }

            public void setSmgContent(String smgContent) {
                this.smgContent = smgContent;
            }

            public Object getVolType() {
                return volType;
            }

            public void setVolType(Object volType) {
                this.volType = volType;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public Object getSender() {
                return sender;
            }

            public void setSender(Object sender) {
                this.sender = sender;
            }

            public Object getSendDeleterStatus() {
                return sendDeleterStatus;
            }

            public void setSendDeleterStatus(Object sendDeleterStatus) {
                this.sendDeleterStatus = sendDeleterStatus;
            }

            public Object getSendType() {
                return sendType;
            }

            public void setSendType(Object sendType) {
                this.sendType = sendType;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public Object getProduct() {
                return product;
            }

            public void setProduct(Object product) {
                this.product = product;
            }

            public ActivityInfoBean getActivityInfo() {
                return activityInfo;
            }

            public void setActivityInfo(ActivityInfoBean activityInfo) {
                this.activityInfo = activityInfo;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public Object getStickstatus() {
                return stickstatus;
            }

            public void setStickstatus(Object stickstatus) {
                this.stickstatus = stickstatus;
            }

            /**
             * Details of one activity, attached to a message item through setActivityInfo. Its
             * three primitive fields, assemblyNumber, signUpNum and finished, default to 0, 0 and
             * false, so an unset value cannot be told apart from a real zero or false.
             */
            public static class ActivityInfoBean implements Serializable {

                private String activityId;
                private String activityName;
                private String sealId;
                private String compereName;
                private String bookName;
                /**
                 * Begin time, end time and activityTime are three independent strings; nothing
                 * checks that begin comes before end or that activityTime agrees with them.
                 */
                private String activityBeginTime;
                private String activityEndTime;
                private String activityTime;
                /**
                 * province is Object while city is String, so the two location parts need
                 * different handling when read.
                 */
                private Object province;
                private String city;
                private String detailedAddress;
                /**
                 * activityStatus and the later status field are two separate strings with no link
                 * between them in this class.
                 */
                private String activityStatus;
                private int assemblyNumber;
                private Object activityClass;
                private String compereIcon;
                private String compereDscr;
                private String bookId;
                private String activityDscr;
                private String author;
                private String authorDscr;
                private String authorIcon;
                private String activityImg;
                private String recommend;
                private String status;
                private String clubId;
                private Object imgUrl;
                private Object readClub;
                private Object column;
                private int signUpNum;
                private Object video;
                private String sealImageUrl;
                /**
                 * Accessed through setFinished and isFinished; the is- prefix follows the
                 * JavaBeans rule for a boolean property, so bean-style tools see it as the
                 * property finished.
                 */
                private boolean finished;

                public void setFinished(boolean finished) {
                    this.finished = finished;
                }

                public boolean isFinished() {
                    return finished;
                }

                public String getActivityId() {
                    return activityId;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public String getSealId() {
                    return sealId;
                }

                public void setSealId(String sealId) {
                    this.sealId = sealId;
                }

                public String getCompereName() {
                    return compereName;
                }

                public void setCompereName(String compereName) {
                    this.compereName = compereName;
                }

                public String getBookName() {
                    return bookName;
                }

                public void setBookName(String bookName) {
                    this.bookName = bookName;
                }

                public String getActivityBeginTime() {
                    return activityBeginTime;
                }

                public void setActivityBeginTime(String activityBeginTime) {
                    this.activityBeginTime = activityBeginTime;
                }

                public String getActivityEndTime() {
                    return activityEndTime;
                }

                public void setActivityEndTime(String activityEndTime) {
                    this.activityEndTime = activityEndTime;
                }

                public String getActivityTime() {
                    return activityTime;
                }

                public void setActivityTime(String activityTime) {
                    this.activityTime = activityTime;
                }

                public Object getProvince() {
                    return province;
                }

                public void setProvince(Object province) {
                    this.province = province;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getDetailedAddress() {
                    return detailedAddress;
                }

                public void setDetailedAddress(String detailedAddress) {
                    this.detailedAddress = detailedAddress;
                }

                public String getActivityStatus() {
                    return activityStatus;
                }

                public void setActivityStatus(String activityStatus) {
                    this.activityStatus = activityStatus;
                }

                public int getAssemblyNumber() {
                    return assemblyNumber;
                }

                public void setAssemblyNumber(int assemblyNumber) {
                    this.assemblyNumber = assemblyNumber;
                }

                public Object getActivityClass() {
                    return activityClass;
                }

                public void setActivityClass(Object activityClass) {
                    this.activityClass = activityClass;
                }

                public String getCompereIcon() {
                    return compereIcon;
                }

                public void setCompereIcon(String compereIcon) {
                    this.compereIcon = compereIcon;
                }

                public String getCompereDscr() {
                    return compereDscr;
                }

                public void setCompereDscr(String compereDscr) {
                    this.compereDscr = compereDscr;
                }

                public String getBookId() {
                    return bookId;
                }

                public void setBookId(String bookId) {
                    this.bookId = bookId;
                }

                public String getActivityDscr() {
                    return activityDscr;
                }

                public void setActivityDscr(String activityDscr) {
                    this.activityDscr = activityDscr;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public String getAuthorDscr() {
                    return authorDscr;
                }

                public void setAuthorDscr(String authorDscr) {
                    this.authorDscr = authorDscr;
                }

                public String getAuthorIcon() {
                    return authorIcon;
                }

                public void setAuthorIcon(String authorIcon) {
                    this.authorIcon = authorIcon;
                }

                public String getActivityImg() {
                    return activityImg;
                }

                public void setActivityImg(String activityImg) {
                    this.activityImg = activityImg;
                }

                public String getRecommend() {
                    return recommend;
                }

                public void setRecommend(String recommend) {
                    this.recommend = recommend;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getClubId() {
                    return clubId;
                }

                public void setClubId(String clubId) {
                    this.clubId = clubId;
                }

                public Object getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(Object imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public Object getReadClub() {
                    return readClub;
                }

                public void setReadClub(Object readClub) {
                    this.readClub = readClub;
                }

                public Object getColumn() {
                    return column;
                }

                public void setColumn(Object column) {
                    this.column = column;
                }

                /**
                 * Plain int with no bounds check, so a negative count is stored and returned as
                 * given, the same as assemblyNumber.
                 */
                public int getSignUpNum() {
                    return signUpNum;
                }

                public void setSignUpNum(int signUpNum) {
                    this.signUpNum = signUpNum;
                }

                public Object getVideo() {
                    return video;
                }

                public void setVideo(Object video) {
                    this.video = video;
                }

                public String getSealImageUrl() {
                    return sealImageUrl;
                }

                public void setSealImageUrl(String sealImageUrl) {
                    this.sealImageUrl = sealImageUrl;
                }

            }
        }
    }
}
