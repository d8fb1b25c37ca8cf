/*
 * Stores a customer as a database entity and also carries two display-only fields that are not
 * stored. The hierarchy is kept twice: parentId names the direct parent, and idFullPath spells out
 * the whole chain. With idFullPath, CustomerRepository can fetch a subtree with a single prefix
 * match. Both must be updated together when a customer moves, or subtree queries and parent
 * lookups will disagree. CustomerRelation holds further parent-child links as separate rows.
 */
package com.ai.bss.customer.model;

import com.ai.bss.business.dto.customer.IndustryRespDto;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Transient;

import org.json.JSONObject;

/**
 * A customer. idFullPath holds the IDs from the root customer down to this one, joined by "_".
 */
@Entity
public class Customer {

    /**
     * The database assigns this on insert and it is null until then, so idFullPath, which ends
     * with this customer's own ID, can be filled in only after the first save.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long customerId;

    private String customerName;

    private String orginalCustId;

    private String industryType;

    private String vipFlag;

    private Date createDate;

    private Long province;

    private Long city;

    private Long targetOrgId;

    /**
     * For example, customer 42 under 7 under root 1 has the path "1_7_42". Its subtree is every
     * row whose path equals that or starts with "1_7_42_", and the trailing "_" keeps "1_7_420"
     * out.
     */
    private String idFullPath;

    private Long parentId;

    private String mgmtDistrict;

    private String mgmtCounty;

    private String regionId;

    /**
     * Transient fields are never read from or written to the table, so they are null on every
     * loaded entity until something sets them.
     */
    @Transient
    private String parentName;

    @Transient
    private List<IndustryRespDto> industryList;

    public Customer() {
    }

    /**
     * Holds only the ID, which is enough for CustomerRelationRepository methods such as
     * findAllByCustomer, since they match the relation's customer by its ID.
     */
    public Customer(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Produces JSON from every public getter with a non-null value, so the two transient fields
     * appear too when they are set.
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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOrginalCustId() {
        return orginalCustId;
    }

    public void setOrginalCustId(String orginalCustId) {
        this.orginalCustId = orginalCustId;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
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

    public Long getTargetOrgId() {
        return targetOrgId;
    }

    public void setTargetOrgId(Long targetOrgId) {
        this.targetOrgId = targetOrgId;
    }

    public String getIdFullPath() {
        return idFullPath;
    }

    public void setIdFullPath(String idFullPath) {
        this.idFullPath = idFullPath;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getMgmtDistrict() {
        return mgmtDistrict;
    }

    public void setMgmtDistrict(String mgmtDistrict) {
        this.mgmtDistrict = mgmtDistrict;
    }

    public String getMgmtCounty() {
        return mgmtCounty;
    }

    public void setMgmtCounty(String mgmtCounty) {
        this.mgmtCounty = mgmtCounty;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public List<IndustryRespDto> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(List<IndustryRespDto> industryList) {
        this.industryList = industryList;
    }
}
