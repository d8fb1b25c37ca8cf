package com.ai.bss.customer.service;

import com.ai.bss.business.dto.industry.IndustryDto;
import com.ai.bss.business.dto.industry.QueryIndustryDto;
import com.ai.bss.customer.model.CustomerIndustryRela;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.infrastructure.protocol.PageInfo;

import java.util.List;

/**
 * Customer-to-industry links. findCustIdByIndustryIds gives one customer ID per matching link, so
 * a customer linked to several of the given industries appears more than once. Industry lookups
 * are limited to industries the current session is authorised for, and the paged form may return
 * null.
 */
public interface CustIndustryRelService {

    /**
     * 保存客户与行业的关联关系
     * @param customerAndIndustryRelation
     * @return
     */
    CustomerIndustryRela saveCustomerIndustryRelation(CustomerIndustryRela customerAndIndustryRelation);


    /**
     * 通过关系ID删除客户与行业的关联关系
     * @param relId
     */
    void deleteCustomerIndustryRelationByRelId(Long relId);


    /**
     * 通过客户ID删除客户与行业的关联关系
     * @param custId
     */
    void deleteCustomerIndustryRelationByCustId(Long custId);


    /**
     * 通过客户ID查询客户与行业关联关系
     * @param custId
     * @return
     */
    List<CustomerIndustryRela> findCustomerIndustryRelationByCustId(Long custId);

    /**
     * 通过行业ids查询对应的客户IDs
     * @param industryIds
     * @return
     */
    List<Long> findCustIdByIndustryIds(List<Long> industryIds);

    /**
     * 通过行业ID查询客户与行业关联关系
     * @param industryId
     * @return
     */
    List<CustomerIndustryRela> findCustomerIndustryRelationByIndustryId(Long industryId);

    /**
     * 根据查询条件查询行业
     * @param queryIndustryDto  查询条件
     * @return
     */
    List<Industry> findIndustry(QueryIndustryDto queryIndustryDto);

    /**
     * 根据查询条件分页查询行业
     * @param industryDto
     * @param page
     * @return
     */
    List<IndustryDto> findIndustryForPage(IndustryDto industryDto, PageInfo page);
}
