/*
 * JPA entity for one industry row. The database assigns industryId on insert, and targetOrgId ties
 * the industry to an organisation that repository lookups can filter by.
 */
package com.ai.bss.industry.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * An industry, owned by the organisation targetOrgId.
 */
@Entity
public class Industry {

    /**
     * Stays null until the entity is saved, because the identity strategy lets the database
     * generate the key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long industryId;

    private String name;

    private Long targetOrgId;

    public Long getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Long industryId) {
        this.industryId = industryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTargetOrgId() {
        return targetOrgId;
    }

    public void setTargetOrgId(Long targetOrgId) {
        this.targetOrgId = targetOrgId;
    }
}
