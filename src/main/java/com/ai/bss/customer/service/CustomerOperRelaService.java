/*
 * Declares adding and deleting customer-operator links, a paged filtered query over them, and a
 * listing of the operator IDs that appear in at least one link.
 */
package com.ai.bss.customer.service;

import com.ai.bss.business.dto.customer.QueryCustOperRelaReqDto;
import com.ai.bss.customer.model.CustomerOperRela;
import com.ai.bss.infrastructure.protocol.RequestParams;

import java.util.List;

public interface CustomerOperRelaService {

    /**
     * 新增客户操作员关系
     * @param customerOperRela
     * @return
     */
    CustomerOperRela addCustomerOperRela(CustomerOperRela customerOperRela);


    /**
     * 删除客户操作员关系
     * @param custOperRelId
     */
    void deleteCustomerOperRela(Long custOperRelId);

    /**
     * 查询客户操作员关系
     * @param params
     * @return
     */
    List<CustomerOperRela> queryCustomerOperRela(RequestParams<QueryCustOperRelaReqDto> params);

    /**
     * 查询所有存在客户关系的操作员
     * @return
     */
    List<Long> queyRelatdCustomerOperator();
}
