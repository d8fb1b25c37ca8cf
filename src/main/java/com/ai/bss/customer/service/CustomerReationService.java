package com.ai.bss.customer.service;

import com.ai.bss.business.dto.customer.AddCustomerReationRespDto;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.model.CustomerRelation;
import com.ai.bss.infrastructure.protocol.RequestParams;

import java.util.List;

/**
 * Maintains the hierarchy of customers. Add, update and delete name a link by the customer, its
 * parent and the related customer. queryCustomerReation takes the customer ID wrapped in
 * RequestParams, while the other methods take it directly.
 */
public interface CustomerReationService {

    /**
     * 返回所有支撑单位和部门下所有层级客户列表
     *
     * @param orgId 操作员所在的组织ID
     * @return
     */
    List<Customer> findAllBranchCustomerByCustomerId(Long orgId);

    /**
     * 查询支撑单位和部门下的客户列表，不包含下一下级的客户
     * @param orgId 操作员所在的组织ID
     * @return
     */
    List<Customer> findBranchCustomerByCustomerId(Long orgId);

    /**
     * 查询顶点客户
     *
     * @return
     */
    List<Customer> findRootCustomer();

    /**
     * 插入关系类型到客户关系类型上
     * @param custId
     * @param parentCustId
     * @param relCustId
     * @return
     */
    AddCustomerReationRespDto addCustomerReation(Long custId, Long parentCustId, Long relCustId);


    /**
     * 修改客户关系
     * @param custId
     * @param parentCustId
     * @param relCustId
     */
    void updateCustomerReation(Long custId, Long parentCustId, Long relCustId);

    /**
     * 根据custId删除客户关系
     * @param custId
     * @param parentCustId
     * @param relCustId
     */
    void deleteCustomerReation(Long custId, Long parentCustId, Long relCustId);

    /**
     * 根据relCustId删除客户关系
     * @param relCustId
     */
    void deleteCustomerReationByRelCustId(Long relCustId);


    /**
     * 根据客户ID查询分层客户关系列表集团
     * @param customerId
     * @return
     */
    List<CustomerRelation> queryCustomerReation(RequestParams<Long> customerId);
}
