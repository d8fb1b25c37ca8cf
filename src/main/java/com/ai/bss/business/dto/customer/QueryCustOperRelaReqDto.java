/*
 * Holds a customer ID and an operator ID, the same two keys that CustomerOperRela links; either
 * may be left null.
 */
package com.ai.bss.business.dto.customer;

public class QueryCustOperRelaReqDto {

    private Long customerId;

    private Long operatorId;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }
}
