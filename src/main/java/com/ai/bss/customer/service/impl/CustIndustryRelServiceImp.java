/*
 * Keeps customer-industry links in CustIndustryRelRepository and answers industry queries limited
 * to what the current session may see. Writes run in a transaction and pass the entity or ID
 * straight to the repository. The industry queries share getAuthIndustry, which asks
 * CustomerAuthFactory for the auth service matching the session's org type and takes its industry
 * list. The paged query then hands that list to IndustryService, which is wired as optional.
 */
package com.ai.bss.customer.service.impl;

import com.ai.bss.business.dto.industry.IndustryDto;
import com.ai.bss.business.dto.industry.QueryIndustryDto;
import com.ai.bss.customer.model.CustomerIndustryRela;
import com.ai.bss.customer.repository.CustIndustryRelRepository;
import com.ai.bss.customer.service.CustIndustryRelService;
import com.ai.bss.customer.service.CustomerAuthService;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.industry.service.IndustryService;
import com.ai.bss.infrastructure.protocol.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustIndustryRelServiceImp implements CustIndustryRelService {

    @Autowired
    CustIndustryRelRepository custIndustryRelRepository;

    @Autowired
    private CustomerAuthFactory customerAuthFactory;

    @Autowired(required = false)
    IndustryService industryService;

    @Override
    @Transactional
    public CustomerIndustryRela saveCustomerIndustryRelation(CustomerIndustryRela customerAndIndustryRelation) {
        return custIndustryRelRepository.save(customerAndIndustryRelation);
    }


    @Override
    @Transactional
    public void deleteCustomerIndustryRelationByRelId(Long relId) {
        custIndustryRelRepository.delete(relId);
    }


    @Override
    @Transactional
    public void deleteCustomerIndustryRelationByCustId(Long custId) {
        custIndustryRelRepository.deleteByCustId(custId);
    }


    @Override
    public List<CustomerIndustryRela> findCustomerIndustryRelationByCustId(Long custId) {
        return custIndustryRelRepository.findByCustId(custId);
    }


    /**
     * Maps each relation to its customer ID in repository order without removing duplicates, so a
     * customer linked to two of the given industries appears twice; when nothing matches, the
     * result is null rather than an empty list.
     */
    @Override
    public List<Long> findCustIdByIndustryIds(List<Long> industryIds) {
        List<CustomerIndustryRela> listRela = custIndustryRelRepository.findByIndustryIdIn(industryIds);
        if(listRela != null && !listRela.isEmpty()){
            List<Long> listCustId = new ArrayList<>();
            for(CustomerIndustryRela customerIndustryRela : listRela){
                listCustId.add(customerIndustryRela.getCustId());
            }
            return listCustId;
        }else{
            return null;
        }
    }


    @Override
    public List<CustomerIndustryRela> findCustomerIndustryRelationByIndustryId(Long industryId) {
        return custIndustryRelRepository.findByIndustryId(industryId);
    }

    /**
     * The query DTO is not read; the result is the whole authorised industry list.
     */
    @Override
    public List<Industry> findIndustry(QueryIndustryDto queryIndustryDto) {
        return getAuthIndustry();
    }

    @Override
    public List<IndustryDto> findIndustryForPage(IndustryDto industryDto, PageInfo page) {
        List<Industry> listIndustry = getAuthIndustry();
        if(listIndustry != null && !listIndustry.isEmpty()){
            List<IndustryDto> industryDtos = industryService.findIndustryForPage(industryDto, page, listIndustry);
            return industryDtos;
        }
        // With no authorised industry the industry service is not called, the page reports a total
        // of 0 and the caller receives null.
        page.setTotalNumber(0L);
        return null;
    }

    private List<Industry> getAuthIndustry(){
        CustomerAuthService customerAuthService = customerAuthFactory.getCustomerAuth();
        // The factory gives null for an unrecognised org type, and an empty list then means no
        // industry is visible.
        if(customerAuthService == null){
            return new ArrayList<>();
        }
        return customerAuthService.findAuthIndustryList();
    }

}
