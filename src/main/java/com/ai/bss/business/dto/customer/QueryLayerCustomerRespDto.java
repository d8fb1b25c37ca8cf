/*
 * Describes one node of a customer hierarchy: the customer's ID, its name and its parent's ID. A
 * tree can be rebuilt from these nodes by matching each parentId to another node's customerId.
 */
package com.ai.bss.business.dto.customer;

public class QueryLayerCustomerRespDto {

    private Long customerId;

    private String customerName;

    private Long parentId;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
