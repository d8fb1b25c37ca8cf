package com.ai.bss.customer.service;

import com.ai.bss.business.dto.customer.CustomerReqDto;
import com.ai.bss.business.dto.customer.QueryCustomerReqDto;
import com.ai.bss.business.dto.customer.QueryLayerCustomerRespDto;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.infrastructure.protocol.PageInfo;

import java.util.List;

/**
 * Customer maintenance and lookup. The three by-ID lookups differ in how much they load: full
 * record, record with address and parent/child relations, or simple information. The
 * queryLayerCustomerRel variants return customers together with their lower-level customers. The
 * permission methods work on the current session's authority.
 */
public interface CustomerService {

    /**
     * 创建客户
     * @param customerReqDto
     * @return
     */
    Customer saveCustomer(CustomerReqDto customerReqDto);

    /**
     * 查询客户
     * @param customerCondition
     * @param page
     * @return
     */
    List<Customer> queryCustomer(QueryCustomerReqDto customerCondition, PageInfo page);

    /**
     * 根据客户ID查询客户信息
     * @param customerId
     * @return
     */
    Customer queryCustomerByCustomerId(Long customerId);


    /**
     * 根据客户ID查询客户信息,带地址、上下级关系
     * @param customerId
     * @return
     */
    Customer queryCustomerInfoByCustomerId(Long customerId);

    /**
     * 根据客户ID查询客户简单信息
     * @param customerId
     * @return
     */
    Customer queryCustomerSimpleInfoByCustomerId(Long customerId);

    /**
     * 根据客户ID查询客户名称
     * @param customerId
     * @return
     */
    String queryCustomerNameByCustomerId(Long customerId);

    /**
     * 根据原始客户ID查询客户
     * @param originalCustId
     * @return
     */
    Customer queryCustomerByOriginalCustId(String originalCustId) ;

    /**
     * 根据客户ID更新客户信息
     * @param customerReqDto
     * @return
     */
    Customer updateCustomerByCustomerId(CustomerReqDto customerReqDto);

    /**
     * 根据客户ID删除客户信息
     * @param customerId 客户ID
     */
    void deleteCustomerByCustomerId(Long customerId);

    /**
     * 查询分层的客户关系
     * @param custId
     * @return
     */
    List<QueryLayerCustomerRespDto> queryLayerCustomerRel(Long custId);

    /**
     * 查询分层的客户关系
     * @param custIds 客户列表
     * @return
     */
    List<QueryLayerCustomerRespDto> queryLayerCustomerRelByList(List<Long> custIds);

    /**
     * 查询分层的客户关系
     * @param custIds 客户列表
     * @return
     */
    List<QueryLayerCustomerRespDto> queryLayerCustomerRelByFunc(List<Long> custIds);

    /**
     * 根据编码查询行业类型名称
     * @param industryType
     * @return
     */
    CharacteristicSpecValue queryIndustryTypeName(String industryType);

    /**
     * 查询有客户关系的操作员ID
     * @return
     */
    List<Long> getCustByStaffId();

    /**
     * 查询操作员下分配的客户信息
     * @return
     */
    List<QueryLayerCustomerRespDto> getCustomerListByOp();

    /**
     * 权限检查 checkCustAuth
     *
     * @param custIds customerId列表
     */
    void checkCustAuth(List<Long> custIds);

    /**
     * Unlike checkCustAuth this returns a list, so callers should go on with the returned IDs
     * rather than the ones they passed in.
     */
    List<Long> checkIndustryAuth(List<Long> industryIds);

    /**
     * 查询权限范围内的行业
     * @return
     */
    List<Industry> findAuthIndustry();

    /**
     * 通过查看权限查询客户（最顶层客户）
     * @return
     */
    List<Customer> findTopCustomerByAuth();

    /**
     * 生成IdFullName
     */
    void generateIdFullName();


}
