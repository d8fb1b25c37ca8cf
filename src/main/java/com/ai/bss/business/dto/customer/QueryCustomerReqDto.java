/*
 * Holds the conditions of a customer search as a mutable bean that does no checking of its own.
 */
package com.ai.bss.business.dto.customer;

import java.util.Date;

/**
 * Filters of a customer query; searchField matches the EC customer ID or the name.
 */
public class QueryCustomerReqDto {

    /**
     * The two dates bound a creation-date range, and either may be null; the setters keep the
     * caller's Date objects rather than copies.
     */
    private Date startCreateDate;

    private Date endCreateDate;

    /**
     * A single industry type value, the same kind of string that Customer.industryType holds.
     */
    private String industryType;

    private String searchField;

    public Date getStartCreateDate() {
        return startCreateDate;
    }

    public void setStartCreateDate(Date startCreateDate) {
        this.startCreateDate = startCreateDate;
    }

    public Date getEndCreateDate() {
        return endCreateDate;
    }

    public void setEndCreateDate(Date endCreateDate) {
        this.endCreateDate = endCreateDate;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getSearchField() {
        return searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }
}
