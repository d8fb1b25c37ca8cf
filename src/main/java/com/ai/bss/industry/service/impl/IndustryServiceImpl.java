/*
 * Reads industries through the repository and maps them to DTOs that carry only ID and name.
 * Single and list lookups go straight to the repository. The paged search instead filters a list
 * the caller has already loaded, in memory, then sets the page's total from all matches before it
 * cuts out the requested page.
 */
package com.ai.bss.industry.service.impl;

import com.ai.bss.business.dto.industry.IndustryDto;
import com.ai.bss.business.dto.industry.QueryIndustryDto;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.industry.repository.IndustryRepository;
import com.ai.bss.industry.service.IndustryService;
import com.ai.bss.infrastructure.protocol.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IndustryServiceImpl implements IndustryService {

    @Autowired
    private IndustryRepository industryRepository;

    @Override
    public IndustryDto findIndustryById(Long industryId) {
        Industry industry = industryRepository.findOne(industryId);
        // The repository gives null for an unknown ID, and that null is passed on rather than an
        // empty DTO.
        return industry == null ? null : toDto(industry);
    }

    @Override
    public List<Industry> findIndustryByIndustryIdList(List<Long> industryIds) {
        return industryRepository.findByIndustryIdIn(industryIds);
    }

    @Override
    public List<Industry> findIndustryByTargetOrgId(Long targetOrgId) {
        return industryRepository.findByTargetOrgId(targetOrgId);
    }

    @Override
    public List<Industry> findIndustry(QueryIndustryDto queryIndustryDto) {
        return industryRepository.findAll();
    }

    @Override
    public List<IndustryDto> findIndustryForPage(IndustryDto condition, PageInfo page, List<Industry> industries) {
        List<IndustryDto> matches = new ArrayList<>();
        for (Industry industry : industries) {
            // A null condition, or a condition with a null ID, lets every industry pass this
            // check.
            boolean idMatches = condition == null || condition.getIndustryId() == null
                    || condition.getIndustryId().equals(industry.getIndustryId());
            // Name matching is a case-sensitive substring check. An empty or null wanted name
            // passes everything, and an industry whose name is null fails any non-empty wanted
            // name.
            boolean nameMatches = condition == null || StringUtils.isEmpty(condition.getName())
                    || StringUtils.contains(industry.getName(), condition.getName());
            if (idMatches && nameMatches) {
                matches.add(toDto(industry));
            }
        }
        // The total counts every match before slicing, so the caller can tell how many pages
        // exist.
        page.setTotalNumber((long) matches.size());
        // pageNumber is a 0-based index here, and both bounds are clamped to the match count, so a
        // page past the end gives an empty list. For example, with 3 matches, page 1 of size 2
        // gives from 2 and to 3, which is one element. A negative page number makes subList throw.
        int from = Math.min(page.getPageNumber() * page.getPageSize(), matches.size());
        int to = Math.min(from + page.getPageSize(), matches.size());
        // The slice is copied because subList is only a view backed by matches.
        return new ArrayList<>(matches.subList(from, to));
    }

    /**
     * targetOrgId is not carried into the DTO.
     */
    private IndustryDto toDto(Industry industry) {
        IndustryDto industryDto = new IndustryDto();
        industryDto.setIndustryId(industry.getIndustryId());
        industryDto.setName(industry.getName());
        return industryDto;
    }
}
