/*
 * Stores a parent-to-child link between two customers as its own row, with a creation date and a
 * type. Both ends are mapped as many-to-one relations to Customer. One parent can therefore own
 * many links, and a customer can be the child in several.
 */
package com.ai.bss.customer.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Links a customer (the parent) to its related customer (the child).
 */
@Entity
public class CustomerRelation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long customerRelationId;

    /**
     * Joined on column customer_id; CustomerRelationRepository's recursive query walks down from
     * this side to rel_customer_id.
     */
    @ManyToOne
    @JoinColumn(name = "customer_id")
    private Customer customer;

    /**
     * ManyToOne fetches eagerly by default, so loading a relation also loads both customers.
     */
    @ManyToOne
    @JoinColumn(name = "rel_customer_id")
    private Customer relCustomer;

    private Date createDate;

    private String customerRelType;

    public Long getCustomerRelationId() {
        return customerRelationId;
    }

    public void setCustomerRelationId(Long customerRelationId) {
        this.customerRelationId = customerRelationId;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Customer getRelCustomer() {
        return relCustomer;
    }

    public void setRelCustomer(Customer relCustomer) {
        this.relCustomer = relCustomer;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCustomerRelType() {
        return customerRelType;
    }

    public void setCustomerRelType(String customerRelType) {
        this.customerRelType = customerRelType;
    }
}
