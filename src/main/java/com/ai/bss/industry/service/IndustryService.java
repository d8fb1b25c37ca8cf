package com.ai.bss.industry.service;

import com.ai.bss.business.dto.industry.IndustryDto;
import com.ai.bss.business.dto.industry.QueryIndustryDto;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.infrastructure.protocol.PageInfo;

import java.util.List;

public interface IndustryService {

    /**
     * The industry, or null when there is none with this ID.
     */
    IndustryDto findIndustryById(Long industryId);

    List<Industry> findIndustryByIndustryIdList(List<Long> industryIds);

    List<Industry> findIndustryByTargetOrgId(Long targetOrgId);

    /**
     * The industries that match the conditions; null matches all.
     */
    List<Industry> findIndustry(QueryIndustryDto queryIndustryDto);

    /**
     * One page of the given industries that match the condition (ID equal, name containing);
     * the page's total is set to the number of matches.
     */
    List<IndustryDto> findIndustryForPage(IndustryDto condition, PageInfo page, List<Industry> industries);
}
