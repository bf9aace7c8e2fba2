/*
 * Holds one row of an account recharge history as plain strings. Each of the six values, including
 * date, amount and balance, is stored and returned as text without parsing or checks, so any
 * formatting or arithmetic is left to the code that reads them.
 */
package com.torsanor.xdt.model.account;

/**
 * 充值记录列表数据模型
 */
public class AccountRecord {
    //充值的日期
    private String accountDate;
    //单号
    private String businessSn;
    /**
     * Kept separate from businessSn; both are free-form strings, and nothing here links or
     * compares them.
     */
    private String accountNo;
    //充值的金额
    private String amt;
    //充值的方式：支付宝
    private String rmk;
    //充值后的余额
    private String balance;

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public String getBusinessSn() {
        return businessSn;
    }

    public void setBusinessSn(String businessSn) {
        this.businessSn = businessSn;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getRmk() {
        return rmk;
    }

    public void setRmk(String rmk) {
        this.rmk = rmk;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
