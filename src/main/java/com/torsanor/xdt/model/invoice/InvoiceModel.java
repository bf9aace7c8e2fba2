/*
 * Serializable record of one invoice held by the app: a status code and result message, plus
 * contact, bank, card and document fields. Values go in through the setters and come back
 * unchanged from the getters, and nothing here computes or validates them. The int status field
 * can be compared with the three public constants -1, 0 and 1. The localUrl field is reached only
 * through the iCloudUrl accessor pair.
 */
package com.torsanor.xdt.model.invoice;

import java.io.Serializable;

public class InvoiceModel implements Serializable {

    /**
     * These are the possible status values. Because status is a primitive int, a freshly built
     * model reads 0, which equals INVOICE_DOING, until setStatus is called with another value.
     */
    public static final int INVOICE_FAIL = -1;
    public static final int INVOICE_DOING = 0;
    public static final int INVOICE_SUCCUESS = 1;
    private String invoiceId;
    private String linkEmail;
    private String bankName;
    /**
     * These are primitives, so originType defaults to 0 and queryAd to false until they are set.
     */
    private int originType;
    private boolean queryAd;
    private String address;
    private String comPhoneNo;
    private String ghfNsrshb;
    private String bankAccount;
    private String linkMobile;
    private String ptInvoiceId;
    private String kprq;
    private String hjbuhsje;
    private String cardNo;
    private String title;
    /**
     * Unlike the other instance fields this one is public, so it can be changed directly as well
     * as through setTranMoney; both paths write the same field.
     */
    public String tranMoney;
    /**
     * The name contains an underscore, so its accessors are getPdf_url and setPdf_url.
     */
    private String pdf_url;
    private String createTime;
    /**
     * This field has no accessor under its own name: getiCloudUrl returns it and setiCloudUrl
     * overwrites it.
     */
    private String localUrl;

    private int status;
    private String returnMsg;

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }


    public String getLinkEmail() {
        return linkEmail;
    }

    public void setLinkEmail(String linkEmail) {
        this.linkEmail = linkEmail;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComPhoneNo() {
        return comPhoneNo;
    }

    public void setComPhoneNo(String comPhoneNo) {
        this.comPhoneNo = comPhoneNo;
    }

    public String getGhfNsrshb() {
        return ghfNsrshb;
    }

    public void setGhfNsrshb(String ghfNsrshb) {
        this.ghfNsrshb = ghfNsrshb;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public String getPtInvoiceId() {
        return ptInvoiceId;
    }

    public void setPtInvoiceId(String ptInvoiceId) {
        this.ptInvoiceId = ptInvoiceId;
    }

    public String getKprq() {
        return kprq;
    }

    public void setKprq(String kprq) {
        this.kprq = kprq;
    }

    public String getHjbuhsje() {
        return hjbuhsje;
    }

    public void setHjbuhsje(String hjbuhsje) {
        this.hjbuhsje = hjbuhsje;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTranMoney() {
        return tranMoney;
    }

    public void setTranMoney(String tranMoney) {
        this.tranMoney = tranMoney;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The accessor name differs from the field name. Anything that maps properties by getter name
     * sees iCloudUrl, while anything that maps by field name sees localUrl.
     */
    public String getiCloudUrl() {
        return localUrl;
    }

    public void setiCloudUrl(String iCloudUrl) {
        this.localUrl = iCloudUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public boolean isQueryAd() {
        return queryAd;
    }

    public void setQueryAd(boolean queryAd) {
        this.queryAd = queryAd;
    }
}
