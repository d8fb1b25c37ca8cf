/*
 * Carries the result of adding a relation between customers: the customer's ID, the ID and name of
 * the customer it belongs to, the branch customer's ID and the creation date. It is a plain bean
 * with getters and setters and no checks, so any field may be null.
 */
package com.ai.bss.business.dto.customer;

import java.util.Date;

public class AddCustomerReationRespDto {

    private Long customerId;

    private Long belongCustomerId;

    private String belongCustomerName;

    private Long branchCustomerId;

    /**
     * This is a mutable java.util.Date, and the setter keeps the caller's object itself, so later
     * changes to that object show here.
     */
    private Date createDate;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getBelongCustomerId() {
        return belongCustomerId;
    }

    public void setBelongCustomerId(Long belongCustomerId) {
        this.belongCustomerId = belongCustomerId;
    }

    public String getBelongCustomerName() {
        return belongCustomerName;
    }

    public void setBelongCustomerName(String belongCustomerName) {
        this.belongCustomerName = belongCustomerName;
    }

    public Long getBranchCustomerId() {
        return branchCustomerId;
    }

    public void setBranchCustomerId(Long branchCustomerId) {
        this.branchCustomerId = branchCustomerId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
