/*
 * Stores one link between a customer and an industry as its own row, so a customer can have many
 * industries and an industry many customers.
 */
package com.ai.bss.customer.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Links a customer to an industry.
 */
@Entity
public class CustomerIndustryRela {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long relId;

    /**
     * These are plain numbers, not mapped relations; custId matches Customer.customerId, and
     * CustIndustryRelRepository queries by each field.
     */
    private Long custId;

    private Long industryId;

    public Long getRelId() {
        return relId;
    }

    public void setRelId(Long relId) {
        this.relId = relId;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public Long getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Long industryId) {
        this.industryId = industryId;
    }
}
