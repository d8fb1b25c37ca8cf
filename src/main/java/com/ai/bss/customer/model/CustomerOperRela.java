/*
 * Stores one link between an operator and a customer as its own row, so either side can have many
 * links. CustOperRelaRepository reads the links by operator or by criteria built at run time.
 */
package com.ai.bss.customer.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Links an operator (staff) to a customer.
 */
@Entity
public class CustomerOperRela {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long custOperRelId;

    /**
     * Both IDs are plain numbers; custId matches Customer.customerId, but no relation is mapped
     * through it.
     */
    private Long operatorId;

    private Long custId;

    public Long getCustOperRelId() {
        return custOperRelId;
    }

    public void setCustOperRelId(Long custOperRelId) {
        this.custOperRelId = custOperRelId;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }
}
