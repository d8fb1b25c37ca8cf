/*
 * Decides customer and industry access from the operator's organization in the session, with that
 * organization id used to look up industries. Top customers come back as raw rows and are turned
 * into customers holding only id, name, path and parent. The full list is expanded from them
 * through the inherited queryLayerCustomerRel. Industry checks use the industries bound to the
 * organization.
 */
package com.ai.bss.customer.service.impl;

import com.ai.abc.core.session.SessionManager;
import com.ai.abc.exception.BaseException;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.repository.CustomerRepository;
import com.ai.bss.customer.service.CustomerAuthService;
import com.ai.bss.customer.utils.CustomerUtil;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.industry.service.IndustryService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ClassName: IndustryCustAuthServiceImpl <br/>
 * Function: 数字化权限集成类 <br/>
 * Reason: 数字化权限接口实现
 */
@Component
public class IndustryCustAuthServiceImpl extends CustomerAuthService {
	private static final Logger log = LoggerFactory.getLogger(IndustryCustAuthServiceImpl.class);

	@Autowired
	CustomerRepository customerRepository;
	
	@Autowired
	IndustryService industryService;
	
	/**
	 * 查询顶层客户集合
	 */
	@Override
	public List<Customer> findTopAuthCustomerList() {
		if(SessionManager.getInstance().getSession() == null){
			return null;
		}
		String organizationId = SessionManager.getInstance().getSession().getSessionContext().getOrganizationId();
		log.debug("queryLayerCustomerRel organizationId: "+organizationId);
		if(StringUtils.isEmpty(organizationId)){
			throw new BaseException("获取操作员组织标识失败");
		}
		
		List<Customer> listCust = new ArrayList<Customer>();
		Long lOrganizationId = Long.parseLong(organizationId);
		// Each row holds the id, name, id full path and a parent id that may be null. The parent
		// id is set only when present.
		List<Object[]> listObjCust = customerRepository.findByIndustry(lOrganizationId);
		if(listObjCust != null && !listObjCust.isEmpty()){
			
			for(Object[] obj : listObjCust){
				Customer customer = new Customer();
				customer.setCustomerId(Long.parseLong(obj[0].toString()));
				customer.setCustomerName(obj[1].toString());
				customer.setIdFullPath(obj[2].toString());
				if(obj[3] != null){
					customer.setParentId(Long.parseLong(obj[3].toString()));
				}
				listCust.add(customer);
			}
		}else{
			return listCust;
		}
		
		return listCust;
	}

	/**
	 * 查询权限集合
	 */
	@Override
	public List<Customer> findAuthCustomerList() {
		// The result is an empty list, not null, when no top customers are found.
		List<Customer> listCust = this.findTopAuthCustomerList();
		CustomerUtil.checkParentIdExist(listCust);
		List<Customer> listCustResult = new ArrayList<Customer>();
		if(listCust != null && !listCust.isEmpty()){
			List<Customer> listChild = queryLayerCustomerRel(listCust, customerRepository);
			listCustResult.addAll(listChild);
		}
		
		return listCustResult;
	}

	@Override
	public List<Industry> findAuthIndustryList() {
		if(SessionManager.getInstance().getSession() == null){
			return null;
		}
		String organizationId = SessionManager.getInstance().getSession().getSessionContext().getOrganizationId();
		log.debug("generateIndustryParam industry organizationId: "+organizationId);
	
		List<Industry> listIndustry = industryService.findIndustryByTargetOrgId(Long.parseLong(organizationId));
		return listIndustry;
	}

	@Override
	public List<Long> generateIndustryParam(List<Long> industryIdList) {
		// With no session, this list is null and the call ends in the no-permission exception
		// below.
		List<Industry> listIndustry = this.findAuthIndustryList();
		
		if(listIndustry != null && !listIndustry.isEmpty()){
			List<Long> listParam = new ArrayList<Long>();
			listIndustry.forEach(item -> {
				listParam.add(item.getIndustryId());
			});
			
			// A null or empty request widens to every allowed id. With allowed ids 3 and 5, an
			// empty request returns [3, 5], a request for 5 returns [5], and a request for 4
			// throws.
			if(industryIdList != null && !industryIdList.isEmpty()){
				//判断业务查询行业是否有权限
				for(Long industryId : industryIdList){
					if(!listParam.contains(industryId)){
						throw new BaseException("操作员对应组织没有该行业云的查询权限，请先关联组织对应的行业云");
					}
				}
				return industryIdList;
			}else{
				return listParam;
			}
		}else{
			//没有行业查询权限
			throw new BaseException("操作员对应组织没有行业云的查询权限，请先关联组织对应的行业云");
		}
	}
}
