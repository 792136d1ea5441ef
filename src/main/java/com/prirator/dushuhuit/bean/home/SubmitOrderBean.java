/*
 * Holds the result of submitting an order: a message string, a code string and one DataBean
 * describing the order. The DataBean carries identifiers, amounts, status values, timestamps,
 * consignee contact and address details and payment details, all exposed through getter and setter
 * pairs that store and return the reference unchanged. No method computes, validates or converts
 * anything, so parsing amounts, interpreting statuses and checking for null all fall to callers.
 * Both classes implement Serializable.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field here makes previously serialized instances fail to deserialize.
 */
public class SubmitOrderBean extends BaseResp implements Serializable {

    /**
     * code is a String, so callers comparing it to an expected value must use equals, because ==
     * compares references and can be false for equal text.
     */
    private String msg;
    private String code;
    /**
     * A single order object rather than a list; it is null until set, so callers should check it
     * before reading any order field.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created, kept or serialized without an enclosing
     * SubmitOrderBean. It is a different type from FindHotInfoEntity.DataBean despite the shared
     * simple name.
     */
    public static class DataBean implements Serializable {

        private String orderId;
        private String orderTitle;
        private String buyerId;
        /**
         * buyerTime, statusReplaceTime and orderConfirmTime are plain Strings and payCompleteTime
         * is an Object; nothing here parses them, so their format is whatever the filling code
         * stored.
         */
        private String buyerTime;
        /**
         * The amounts orderMoney, orderTotalMoney and realityPayMoney are Strings, so any
         * arithmetic or comparison needs parsing first. Compared as text, "9.00" sorts after
         * "10.00" because '9' comes after '1'.
         */
        private String orderMoney;
        private String payWay;
        /**
         * orderStatus, payStatus and orderIsconfirm are Strings with no enum or check behind them,
         * so any string, null included, can be stored, and callers must handle values they do not
         * expect.
         */
        private String orderStatus;
        private String statusReplaceTime;
        private String payStatus;
        private String orderTotalMoney;
        private String realityPayMoney;
        /**
         * Object-typed fields hold whatever runtime value was stored. Cast only after an
         * instanceof check, and every non-null value must itself be serializable, or Java
         * serialization of this object throws NotSerializableException.
         */
        private Object payCompleteTime;
        private String buyTouchWay;
        private Object remarkInfo;
        private Object accuMoney;
        private Object refundStatus;
        private Object isInvoicing;
        private Object freightMoney;
        private Object prodTotalMoney;
        /**
         * The consignee fields, from name through zip, are separate Objects that nothing ties
         * together, so a partly filled address is possible and each must be null-checked on its
         * own.
         */
        private Object consigneeName;
        private Object consigneeMobile;
        private Object consigneeTelephone;
        private Object consigneeEmail;
        private Object consigneeProvince;
        private Object consigneeCity;
        private Object consigneeCounty;
        private Object consigneeDetailAddress;
        private Object consigneeZip;
        private String orderIsconfirm;
        private String orderConfirmTime;
        private Object payId;
        private Object memberUserInfo;
        private Object paymentResult;
        private Object paymentAcctNo;
        /**
         * orderProductList is typed Object, so code must test its runtime type before treating it
         * as a List or iterating it; a blind cast throws ClassCastException.
         */
        private Object orderProductList;
        private Object loginId;
        private Object email;
        private Object mobile;
        private Object productName;
        private Object isRemindGoods;
        /**
         * orderAtCancelHour is an Object with no unit or conversion applied here, so check its
         * runtime type before doing any arithmetic with it.
         */
        private Object orderAtCancelHour;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public String getBuyerTime() {
            return buyerTime;
        }

        public void setBuyerTime(String buyerTime) {
            this.buyerTime = buyerTime;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getStatusReplaceTime() {
            return statusReplaceTime;
        }

        public void setStatusReplaceTime(String statusReplaceTime) {
            this.statusReplaceTime = statusReplaceTime;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getOrderTotalMoney() {
            return orderTotalMoney;
        }

        public void setOrderTotalMoney(String orderTotalMoney) {
            this.orderTotalMoney = orderTotalMoney;
        }

        public String getRealityPayMoney() {
            return realityPayMoney;
        }

        public void setRealityPayMoney(String realityPayMoney) {
            this.realityPayMoney = realityPayMoney;
        }

        public Object getPayCompleteTime() {
            return payCompleteTime;
        }

        public void setPayCompleteTime(Object payCompleteTime) {
            this.payCompleteTime = payCompleteTime;
        }

        public String getBuyTouchWay() {
            return buyTouchWay;
        }

        public void setBuyTouchWay(String buyTouchWay) {
            this.buyTouchWay = buyTouchWay;
        }

        public Object getRemarkInfo() {
            return remarkInfo;
        }

        public void setRemarkInfo(Object remarkInfo) {
            this.remarkInfo = remarkInfo;
        }

        public Object getAccuMoney() {
            return accuMoney;
        }

        public void setAccuMoney(Object accuMoney) {
            this.accuMoney = accuMoney;
        }

        public Object getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(Object refundStatus) {
            this.refundStatus = refundStatus;
        }

        public Object getIsInvoicing() {
            return isInvoicing;
        }

        public void setIsInvoicing(Object isInvoicing) {
            this.isInvoicing = isInvoicing;
        }

        public Object getFreightMoney() {
            return freightMoney;
        }

        public void setFreightMoney(Object freightMoney) {
            this.freightMoney = freightMoney;
        }

        public Object getProdTotalMoney() {
            return prodTotalMoney;
        }

        public void setProdTotalMoney(Object prodTotalMoney) {
            this.prodTotalMoney = prodTotalMoney;
        }

        public Object getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(Object consigneeName) {
            this.consigneeName = consigneeName;
        }

        public Object getConsigneeMobile() {
            return consigneeMobile;
        }

        public void setConsigneeMobile(Object consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public Object getConsigneeTelephone() {
            return consigneeTelephone;
        }

        public void setConsigneeTelephone(Object consigneeTelephone) {
            this.consigneeTelephone = consigneeTelephone;
        }

        public Object getConsigneeEmail() {
            return consigneeEmail;
        }

        public void setConsigneeEmail(Object consigneeEmail) {
            this.consigneeEmail = consigneeEmail;
        }

        public Object getConsigneeProvince() {
            return consigneeProvince;
        }

        public void setConsigneeProvince(Object consigneeProvince) {
            this.consigneeProvince = consigneeProvince;
        }

        public Object getConsigneeCity() {
            return consigneeCity;
        }

        public void setConsigneeCity(Object consigneeCity) {
            this.consigneeCity = consigneeCity;
        }

        public Object getConsigneeCounty() {
            return consigneeCounty;
        }

        public void setConsigneeCounty(Object consigneeCounty) {
            this.consigneeCounty = consigneeCounty;
        }

        public Object getConsigneeDetailAddress() {
            return consigneeDetailAddress;
        }

        public void setConsigneeDetailAddress(Object consigneeDetailAddress) {
            this.consigneeDetailAddress = consigneeDetailAddress;
        }

        public Object getConsigneeZip() {
            return consigneeZip;
        }

        public void setConsigneeZip(Object consigneeZip) {
            this.consigneeZip = consigneeZip;
        }

        public String getOrderIsconfirm() {
            return orderIsconfirm;
        }

        public void setOrderIsconfirm(String orderIsconfirm) {
            this.orderIsconfirm = orderIsconfirm;
        }

        public String getOrderConfirmTime() {
            return orderConfirmTime;
        }

        public void setOrderConfirmTime(String orderConfirmTime) {
            this.orderConfirmTime = orderConfirmTime;
        }

        public Object getPayId() {
            return payId;
        }

        public void setPayId(Object payId) {
            this.payId = payId;
        }

        public Object getMemberUserInfo() {
            return memberUserInfo;
        }

        public void setMemberUserInfo(Object memberUserInfo) {
            this.memberUserInfo = memberUserInfo;
        }

        public Object getPaymentResult() {
            return paymentResult;
        }

        public void setPaymentResult(Object paymentResult) {
            this.paymentResult = paymentResult;
        }

        public Object getPaymentAcctNo() {
            return paymentAcctNo;
        }

        public void setPaymentAcctNo(Object paymentAcctNo) {
            this.paymentAcctNo = paymentAcctNo;
        }

        /**
         * Returns the stored reference itself; if it is a mutable collection, changes the caller
         * makes show up in this order object.
         */
        public Object getOrderProductList() {
            return orderProductList;
        }

        public void setOrderProductList(Object orderProductList) {
            this.orderProductList = orderProductList;
        }

        public Object getLoginId() {
            return loginId;
        }

        public void setLoginId(Object loginId) {
            this.loginId = loginId;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getProductName() {
            return productName;
        }

        public void setProductName(Object productName) {
            this.productName = productName;
        }

        public Object getIsRemindGoods() {
            return isRemindGoods;
        }

        public void setIsRemindGoods(Object isRemindGoods) {
            this.isRemindGoods = isRemindGoods;
        }

        public Object getOrderAtCancelHour() {
            return orderAtCancelHour;
        }

        /**
         * Stores the argument as is, null included, and keeps no earlier value, so after two calls
         * only the second value remains.
         */
        public void setOrderAtCancelHour(Object orderAtCancelHour) {
            this.orderAtCancelHour = orderAtCancelHour;
        }
    }
}
