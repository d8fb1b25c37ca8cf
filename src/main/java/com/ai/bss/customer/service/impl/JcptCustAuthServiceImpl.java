/*
 * Gives access without consulting the session or organization. Every customer with an id full path
 * counts, and requested industry ids pass through unchanged.
 */
package com.ai.bss.customer.service.impl;

import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.repository.CustomerRepository;
import com.ai.bss.customer.service.CustomerAuthService;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.industry.service.IndustryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ClassName: JcptCustAuthServiceImpl <br/>
 * Function: 基础平台客户权限集成类 <br/>
 * Reason: 基础平台客户权限接口实现
 */
@Component
public class JcptCustAuthServiceImpl extends CustomerAuthService {
	
	@Autowired
	CustomerRepository customerRepository;
	
	@Autowired
	IndustryService industryService;
	
	/**
	 * 查询顶层客户集合
	 */
	@Override
	public List<Customer> findTopAuthCustomerList() {
		List<Customer> listCust = customerRepository.findAllByIdFullPathIsNotNullOrderByIdFullPath();
		return listCust;
	}

	/**
	 * 查询权限集合
	 */
	@Override
	public List<Customer> findAuthCustomerList() {
		// The top list is already the full list, so no expansion is done.
		return this.findTopAuthCustomerList();
	}

	@Override
	public List<Industry> findAuthIndustryList() {
		return industryService.findIndustry(null);
	}

	@Override
	public List<Long> generateIndustryParam(List<Long> industryIdList) {
		// No check is made, and a null request comes back as null.
		return industryIdList;
	}
}
