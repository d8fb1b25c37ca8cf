/*
 * Holds an industry's ID and name; unlike IndustryRespDto, the name property here is called name
 * rather than industryName.
 */
package com.ai.bss.business.dto.industry;

public class IndustryDto {

    private Long industryId;

    private String name;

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
}
