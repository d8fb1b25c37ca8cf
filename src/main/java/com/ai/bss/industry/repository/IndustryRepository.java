/*
 * Spring Data repository for industries, with two derived queries: one matches a list of IDs, the
 * other matches an owning organisation.
 */
package com.ai.bss.industry.repository;

import com.ai.bss.industry.model.Industry;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IndustryRepository extends JpaRepository<Industry, Long> {

    /**
     * Derived as an IN query over the given IDs.
     */
    List<Industry> findByIndustryIdIn(List<Long> industryIds);

    List<Industry> findByTargetOrgId(Long targetOrgId);
}
