/*
 * Pairs an industry's ID with its name; Customer keeps a list of these in a field that is not
 * stored in the database.
 */
package com.ai.bss.business.dto.customer;

public class IndustryRespDto {

    private Long industryId;

    private String industryName;

    public Long getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Long industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
}
