/*
 * Decides customer and industry access from the operator's organization, read from the current
 * session. The organization id selects customers by target organization and, through the
 * customer–industry relation table, the industries the operator may use. Each public method except
 * findAuthCustomerList returns null when there is no session and throws when the session has no
 * organization id. A non-numeric id fails in Long.parseLong.
 */
package com.ai.bss.customer.service.impl;

import com.ai.abc.core.session.SessionManager;
import com.ai.abc.exception.BaseException;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.repository.CustIndustryRelRepository;
import com.ai.bss.customer.repository.CustomerRepository;
import com.ai.bss.customer.service.CustomerAuthService;
import com.ai.bss.customer.utils.CustomerUtil;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.industry.service.IndustryService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ClassName: EcCustAuthServiceImpl <br/>
 * Function: 电渠权限集成类 <br/>
 * Reason: EC权限接口实现
 */
@Component
public class EcCustAuthServiceImpl extends CustomerAuthService {
	private static final Logger log = LoggerFactory.getLogger(EcCustAuthServiceImpl.class);

	@Autowired
	CustomerRepository customerRepository;
	
	@Autowired
	CustIndustryRelRepository custIndustryRelRepository;
	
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
		Long lOrganizationId = Long.parseLong(organizationId);
		
		// Top customers are those whose target organization is the operator's, ordered by id.
		List<Customer> listCust = customerRepository.findByTargetOrgIdOrderByCustomerId(lOrganizationId);
		return listCust;
	}

	/**
	 * 查询权限集合
	 */
	@Override
	public List<Customer> findAuthCustomerList() {
		// The top list is expanded through the inherited queryLayerCustomerRel. The result is an
		// empty list, not null, when no top customers are found.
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
		log.debug("queryLayerCustomerRel organizationId: "+organizationId);
		if(StringUtils.isEmpty(organizationId)){
			throw new BaseException("获取操作员组织标识失败");
		}
		Long lOrganizationId = Long.parseLong(organizationId);
		
		// The relation query yields ids as BigInteger, which are narrowed to Long for the industry
		// lookup. An organization with no rows gets an empty list.
		List<BigInteger> listIndustryRela = custIndustryRelRepository.findByCustomer(lOrganizationId);
		if(listIndustryRela != null && !listIndustryRela.isEmpty()){
			List<Long> listParam = new ArrayList<Long>();
			listIndustryRela.forEach(item -> {
				listParam.add(item.longValue());
			});
			
			List<Industry> listIndustry = industryService.findIndustryByIndustryIdList(listParam);
			return listIndustry;
		}
		return new ArrayList<Industry>();
	}

	@Override
	public List<Long> generateIndustryParam(List<Long> industryIdList) {
		if(SessionManager.getInstance().getSession() == null){
			return null;
		}
		String organizationId = SessionManager.getInstance().getSession().getSessionContext().getOrganizationId();
		log.debug("queryLayerCustomerRel organizationId: "+organizationId);
		if(StringUtils.isEmpty(organizationId)){
			throw new BaseException("获取操作员组织标识失败");
		}
		Long lOrganizationId = Long.parseLong(organizationId);
		
		// There are four outcomes. No relation rows gives an empty list. A null or empty request
		// is returned as it is. Otherwise each requested id must be among the organization's ids,
		// or the call throws. With allowed ids 3 and 5, a request for 3 returns [3] and a request
		// for 4 throws.
		List<BigInteger> listIndustryRela = custIndustryRelRepository.findByCustomer(lOrganizationId);
		if(listIndustryRela != null && !listIndustryRela.isEmpty()){
			List<Long> listParam = new ArrayList<Long>();
			listIndustryRela.forEach(item -> {
				listParam.add(Long.parseLong(item.toString()));
			});
			
			if(industryIdList != null && !industryIdList.isEmpty()){
				for(Long industryId : industryIdList){
					if(!listParam.contains(industryId)){
						throw new BaseException("操作员对应组织没有该行业云的查询权限，请先关联组织对应的行业云");
					}
				}
			}else{
				return industryIdList;
			}
		}else{
			return new ArrayList<Long>();
		}
		
		return industryIdList;
	}
}
