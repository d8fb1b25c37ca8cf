/*
 * Stores and queries links between customers and operators through CustOperRelaRepository.
 * Additions and deletions check their IDs first and throw BaseException before touching the
 * repository. The paged query builds a JPA Specification from the optional customer and operator
 * filters. The operator listing scans every stored link to collect the distinct operator IDs.
 */
package com.ai.bss.customer.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.customer.QueryCustOperRelaReqDto;
import com.ai.bss.customer.model.CustomerOperRela;
import com.ai.bss.customer.repository.CustOperRelaRepository;
import com.ai.bss.customer.service.CustomerOperRelaService;
import com.ai.bss.infrastructure.protocol.RequestParams;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomerOperRelaServiceImpl implements CustomerOperRelaService {

    @Autowired
    CustOperRelaRepository custOperRelaRepository;

    @Override
    @Transactional
    public CustomerOperRela addCustomerOperRela(CustomerOperRela customerOperRela) {

        // The operator ID is checked before the customer ID, so when both are missing the error
        // names the operator.
        if(customerOperRela.getOperatorId() == null){
            throw new BaseException("操作员ID不能为空");
        }else if(customerOperRela.getCustId() == null){
            throw new BaseException("客户ID不能为空");
        }
        return custOperRelaRepository.save(customerOperRela);
    }

    @Override
    @Transactional
    public void deleteCustomerOperRela(Long custOperRelId) {

        // A null ID is rejected before the repository delete is reached.
        if(custOperRelId == null){
            throw new BaseException("客户操作员关系ID不能为空");
        }
        custOperRelaRepository.delete(custOperRelId);
    }

    @Override
    public List<CustomerOperRela> queryCustomerOperRela(RequestParams<QueryCustOperRelaReqDto> params) {
        // Each filter that is present adds one equality predicate; with no business params, or
        // with neither ID set, and() over an empty array gives a conjunction that matches every
        // row.
        Specification<CustomerOperRela> specification = new Specification<CustomerOperRela>() {
            @Override
            public Predicate toPredicate(Root<CustomerOperRela> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> listWhere = new ArrayList<>();
                if(params.getBusinessParams() != null){
                    //客户ID
                    if(params.getBusinessParams().getCustomerId() != null){
                        listWhere.add(criteriaBuilder.equal(root.get("custId").as(Long.class), params.getBusinessParams().getCustomerId()));
                    }
                    //操作员ID
                    if(params.getBusinessParams().getOperatorId() != null){
                        listWhere.add(criteriaBuilder.equal(root.get("operatorId").as(Long.class), params.getBusinessParams().getOperatorId()));
                    }
                }
                Predicate[] predicatesWhereArr = new Predicate[listWhere.size()];
                Predicate predicatesWhere = criteriaBuilder.and(listWhere.toArray(predicatesWhereArr));
                return predicatesWhere;
            }
        };

        Sort sort = new Sort(Sort.Direction.ASC,"custOperRelId");
        // Page numbers arrive 1-based while Spring Data counts from 0, so pageNumber 1 with
        // pageSize 20 fetches the first 20 rows in ascending custOperRelId order.
        Pageable pageable = new PageRequest(params.getPageNumber() - 1, params.getPageSize(), sort);

        Page<CustomerOperRela> resultPage = custOperRelaRepository.findAll(specification, pageable);
        // Only the page content is returned; the Page's total count is not passed back.
        return resultPage.getContent();
    }

    @Override
    public List<Long> queyRelatdCustomerOperator() {

        // Loads every link, then keeps the first occurrence of each operator ID in load order:
        // operators 5, 7, 5 give [5, 7].
        List<CustomerOperRela> list = custOperRelaRepository.findAll();

        List<Long> listOperId = new ArrayList<>();
        if (list != null) {
            for (CustomerOperRela customerOperRela : list) {
                if (checkOperIdExist(listOperId, customerOperRela.getOperatorId())) {
                    listOperId.add(customerOperRela.getOperatorId());
                }
            }
        }
        return listOperId;
    }

    // 返回true表示该操作员ID尚未在列表中
    private boolean checkOperIdExist(List<Long> listOperId,Long operatorId ){

        // A linear scan over the IDs collected so far, so the listing takes time proportional to
        // the number of links times the number of distinct operators.
        for(Long operId : listOperId){
            if(operatorId.equals(operId)){
                return false;
            }
        }
        return true;
    }
}
