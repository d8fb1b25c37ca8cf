/*
 * Holds the fields of a customer to add or update as a plain bean that can also be turned into
 * JSON.
 */
package com.ai.bss.business.dto.customer;

import org.json.JSONObject;

/**
 * A customer to add or update. industryIds holds industry IDs joined by ";".
 */
public class CustomerReqDto {

    private Long customerId;

    private String orginalCustId;

    private String customerName;

    private String vipFlag;

    private String industryType;

    /**
     * The industry IDs are kept as one string rather than a list, so "3;7" stands for industries 3
     * and 7.
     */
    private String industryIds;

    private Long province;

    private Long city;

    private Long parentId;

    private Long targetOrgId;

    /**
     * Builds an org.json JSONObject from the public getters, so each key follows a getter name;
     * for example, getOrginalCustId gives the key orginalCustId. Fields whose getter returns null
     * are left out of the output.
     */
    public String toJSONString() {
        return new JSONObject(this).toString();
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getOrginalCustId() {
        return orginalCustId;
    }

    public void setOrginalCustId(String orginalCustId) {
        this.orginalCustId = orginalCustId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getIndustryIds() {
        return industryIds;
    }

    public void setIndustryIds(String industryIds) {
        this.industryIds = industryIds;
    }

    public Long getProvince() {
        return province;
    }

    public void setProvince(Long province) {
        this.province = province;
    }

    public Long getCity() {
        return city;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getTargetOrgId() {
        return targetOrgId;
    }

    public void setTargetOrgId(Long targetOrgId) {
        this.targetOrgId = targetOrgId;
    }
}
