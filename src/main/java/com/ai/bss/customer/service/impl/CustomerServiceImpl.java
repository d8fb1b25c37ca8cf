/*
 * Manages customer records and their parent-child hierarchy: creation, partial update, deletion,
 * paged search, and tree listings limited to the customers the caller is authorized for. Each
 * customer carries an idFullPath of ancestor ids joined by underscores, kept in step with
 * CustomerRelation rows. Create and update write both, and generateIdFullNameByLoop walks relation
 * rows depth-first to rewrite descendants' paths after a move. Methods that depend on
 * authorization first ask CustomerAuthFactory for a CustomerAuthService and return an empty
 * result, or throw in checkCustAuth, when none comes back. Industry links live in separate
 * CustomerIndustryRela rows keyed by customer id and are built from a semicolon-separated id
 * string.
 */
package com.ai.bss.customer.service.impl;

import com.ai.abc.core.annotations.EnableReplicating;
import com.ai.abc.core.session.SessionManager;
import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.customer.CustomerReqDto;
import com.ai.bss.business.dto.customer.IndustryRespDto;
import com.ai.bss.business.dto.customer.QueryCustomerReqDto;
import com.ai.bss.business.dto.customer.QueryLayerCustomerRespDto;
import com.ai.bss.business.dto.industry.IndustryDto;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.model.CustomerIndustryRela;
import com.ai.bss.customer.model.CustomerOperRela;
import com.ai.bss.customer.model.CustomerRelation;
import com.ai.bss.customer.repository.CustOperRelaRepository;
import com.ai.bss.customer.repository.CustomerRelationRepository;
import com.ai.bss.customer.repository.CustomerRepository;
import com.ai.bss.customer.service.CityService;
import com.ai.bss.customer.service.CustIndustryRelService;
import com.ai.bss.customer.service.CustomerAuthService;
import com.ai.bss.customer.service.CustomerOperRelaService;
import com.ai.bss.customer.service.CustomerReationService;
import com.ai.bss.customer.service.CustomerService;
import com.ai.bss.customer.service.ProvinceService;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.industry.service.IndustryService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CustomerServiceImpl implements CustomerService {

	private static final Logger log = LoggerFactory
			.getLogger(CustomerServiceImpl.class);

	@Autowired
	CustomerReationService customerReationService;

	@Autowired
	CustomerRepository customerRepository;

	@Autowired
	CustomerRelationRepository customerRelationRepository;

	@Autowired
	CharacteristicSpecValueService characteristicSpecValueService;

	@Autowired
	ProvinceService provinceService;

	@Autowired
	CityService cityService;

	@Autowired
	CustomerOperRelaService customerOperRelaService;

	@Autowired
	CustOperRelaRepository custOperRelaRepository;

	@Autowired
	CustIndustryRelService custIndustryRelService;

	@Autowired
	IndustryService industryService;

	/**
	 * Chooses which CustomerAuthService supplies the caller's authorized customers and industries;
	 * it may return null, and every caller in this class checks for that.
	 */
	@Autowired
	private CustomerAuthFactory customerAuthFactory;

	/**
	 * Bound from configuration, falling back to the literal text Empty when the property is
	 * absent.
	 */
	@Value("${uspa.service.operator.url:Empty}")
	private String uspaUrl;

	/**
	 * Defaults to false when authenticating.enable is not configured.
	 */
	@Value("${authenticating.enable:false}")
	public Boolean enableAuthenticating;

	/**
	 * Validates the request and enforces uniqueness of target org, external id and name before
	 * inserting the customer, then links the parent and industries. A BaseException thrown after
	 * the insert is raised inside this same transaction.
	 */
	@Override
	@Transactional
	public Customer saveCustomer(CustomerReqDto reqCustomer) {
		Customer customer = new Customer();
		// 校验信息
		if(StringUtils.isEmpty(reqCustomer.getOrginalCustId())){
			throw new BaseException("外部系统客户ID不能为空");
		}
		if(StringUtils.isEmpty(reqCustomer.getCustomerName())){
			throw new BaseException("客户名称不能为空");
		}
		if(StringUtils.isEmpty(reqCustomer.getVipFlag())){
			throw new BaseException("战略客户标识不能为空");
		}
		if(reqCustomer.getProvince() == null){
			throw new BaseException("省份不能为空");
		}
		if(reqCustomer.getCity() == null){
			throw new BaseException("市不能为空");
		}
		// Only sessions whose org type is CUSTOMER_ORG must name a parent; other org types may
		// create root customers.
		String sessionOrgType = CommonUtils.getOrgType();
		if ("CUSTOMER_ORG".equals(sessionOrgType)) {
			if(reqCustomer.getParentId()==null){
				throw new BaseException("父客户不能为空");
			}
		}
		if(null == reqCustomer.getTargetOrgId()){
			throw new BaseException("组织不能为空");
		}
		/*校验组织*/
		List<Customer> custList = customerRepository.findByTargetOrgIdOrderByCustomerId(reqCustomer.getTargetOrgId());
		// A target organization may belong to at most one customer, so any existing match rejects
		// the request.
		if(custList!=null&&!custList.isEmpty()){
			throw new BaseException("组织已被其他客户关联，请选择其他组织");
		}

		// External id and name are each checked for an exact match across all customers before
		// anything is written.
		List<Customer> resultData = customerRepository
				.findByOrginalCustId(reqCustomer.getOrginalCustId());
		if (resultData.size() > 0) {
			throw new BaseException("该EC客户ID已存在");
		}

		List<Customer> resultCust = customerRepository.findByCustomerName(reqCustomer.getCustomerName());
		if (resultCust.size() > 0) {
			throw new BaseException("该EC客户名称已存在");
		}
		customer.setOrginalCustId(reqCustomer.getOrginalCustId());
		customer.setIndustryType(reqCustomer.getIndustryType());
		customer.setVipFlag(reqCustomer.getVipFlag());
		customer.setCustomerName(reqCustomer.getCustomerName());
		customer.setCreateDate(new Date());
		customer.setProvince(reqCustomer.getProvince());
		customer.setCity(reqCustomer.getCity());
		customer.setTargetOrgId(reqCustomer.getTargetOrgId());
		// The first save assigns the generated customerId, which the idFullPath below needs, so
		// the path is set and saved in a second step.
		Customer resultCustomer = customerRepository.save(customer);

		// With a parent, the new row gets a CustomerRelation and a path that extends the parent's:
		// parent path 1_5 and new id 12 give 1_5_12. A missing parent throws after the insert
		// above.
		if (reqCustomer.getParentId() != null) {
			/* 查询父客户 */
			Customer parentCustomer = customerRepository
					.findByCustomerId(reqCustomer.getParentId());
			if (parentCustomer == null) {
				throw new BaseException("父客户不存在");
			}

			// 添加父子关系
			CustomerRelation customerRelation = new CustomerRelation();

			customerRelation.setCustomer(parentCustomer);
			customerRelation.setRelCustomer(resultCustomer);
			customerRelation.setCreateDate(new Date());
			customerRelationRepository.save(customerRelation);
			// 设置full Path
			resultCustomer.setIdFullPath(parentCustomer.getIdFullPath() + "_"
					+ resultCustomer.getCustomerId());
			resultCustomer.setParentId(parentCustomer.getCustomerId());
			customerRepository.save(resultCustomer);
		} else {
			// 设置full Path
			resultCustomer
					.setIdFullPath(resultCustomer.getCustomerId().toString());
			// Without a parent the path is the id alone, such as 12, and no relation row is
			// written.
			customerRepository.save(resultCustomer);
		}

		// 设置客户行业关系
		if (StringUtils.isNotEmpty(reqCustomer.getIndustryIds())) {
			// String.split drops trailing empty pieces, so 3;7; yields two links, 3 and 7. Each
			// piece goes through Long.parseLong, which throws NumberFormatException on non-numeric
			// text.
			String[] industryIds = reqCustomer.getIndustryIds().split(";");
			for (String industryId : industryIds) {
				CustomerIndustryRela customerAndIndustryRelation = new CustomerIndustryRela();
				customerAndIndustryRelation.setCustId(resultCustomer.getCustomerId());
				customerAndIndustryRelation.setIndustryId(Long.parseLong(industryId));
				custIndustryRelService
						.saveCustomerIndustryRelation(customerAndIndustryRelation);
			}
		}

		return resultCustomer;
	}

	// 根据权限查询客户
	@Override
	@Transactional(readOnly = true)
	@EnableReplicating
	public List<Customer> queryCustomer(
			final QueryCustomerReqDto queryCustomerReqDto, PageInfo pageInfo) {
		// 权限添加


		//根据配置确定获取客户权限的服务
		CustomerAuthService customerAuthService = customerAuthFactory.getCustomerAuth();
		// Returns one page of authorized customers, newest first, filtered by optional date
		// bounds, industry text and a search term. pageInfo supplies the page settings and
		// receives the total. With no auth service the list is empty and the total is left
		// unchanged.
		if(customerAuthService==null){
			return new ArrayList<Customer>();
		}
		List<Customer> listCust = customerAuthService.findAuthCustomerList();

		// When there are no authorized customers, the total is set to 0 and an empty list comes
		// back without running the query.
		if (listCust == null || listCust.isEmpty()) {
			pageInfo.setTotalNumber(0L);
			return new ArrayList<Customer>();
		}
		// 创建 Specification
		Specification<Customer> specification = new Specification<Customer>() {
			@Override
			public Predicate toPredicate(Root<Customer> root,
					CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {

				// 1.动态条件列表
				List<Predicate> listWhere = new ArrayList<Predicate>();
				// 按条件查询
				if (queryCustomerReqDto != null) {
					// start date
					if (queryCustomerReqDto.getStartCreateDate() != null) {
						// Both date bounds are strict, so a customer created exactly at the start
						// or end value is excluded.
						listWhere.add(criteriaBuilder.greaterThan(
								root.get("createDate").as(Date.class),
								queryCustomerReqDto.getStartCreateDate()));
					}
					// end date
					if (queryCustomerReqDto.getEndCreateDate() != null) {
						listWhere.add(criteriaBuilder.lessThan(
								root.get("createDate").as(Date.class),
								queryCustomerReqDto.getEndCreateDate()));
					}
					// 所属行业
					if (StringUtils.isNotEmpty(queryCustomerReqDto.getIndustryType())) {
						// Industry type matches as a substring through LIKE with wildcards on both
						// sides, e.g. 05 matches both 0501 and 1050.
						listWhere.add(criteriaBuilder.like(
								root.get("industryType").as(String.class),"%" + queryCustomerReqDto.getIndustryType() + "%"));
					}
					// 排除根客户查询出来
					listWhere.add(criteriaBuilder.notEqual(
							root.get("customerId").as(String.class), "0"));
				}

				// 客户
				if (listCust != null && !listCust.isEmpty()) {
					// Limits results to the ids of the authorized customers themselves; a
					// descendant appears only if the auth service listed it too.
					Path<Long> path = root.get("customerId");
					CriteriaBuilder.In<Long> in = criteriaBuilder.in(path);
					for (Customer customer : listCust) {
						in.value(customer.getCustomerId());
					}
					listWhere.add(in);
				}
				// 动态条件数组
				Predicate[] predicatesWhereArr = new Predicate[listWhere.size()];
				// 2.将上面条件列表转换为 Predicate 数组，作为 Predicate 类 where 方法实参
				Predicate predicatesWhere = criteriaBuilder.and(listWhere
						.toArray(predicatesWhereArr));

				// 3.权限条件

				// 动态权限列表
				List<Predicate> listPermission = new ArrayList<Predicate>();
				// 按照检索字段动态拼接 where
				if (queryCustomerReqDto != null
						&& StringUtils.isNotEmpty(queryCustomerReqDto
								.getSearchField())) {
					// The search term is trimmed and then matched as a substring against either
					// the external id or the name; that OR group is ANDed with all the filters
					// above.
					String searchField = queryCustomerReqDto.getSearchField();
					if (searchField != null) {
						searchField = searchField.trim();
					}
					listPermission.add(criteriaBuilder.like(
							root.get("orginalCustId").as(String.class), "%"
									+ searchField + "%"));
					listPermission.add(criteriaBuilder.like(
							root.get("customerName").as(String.class), "%"
									+ searchField + "%"));
					// 动态权限数组
					Predicate[] predicatesPermissionArr = new Predicate[listPermission
							.size()];
					// 生成动态权限数组
					Predicate predicatesPermission = criteriaBuilder
							.or(listPermission
									.toArray(predicatesPermissionArr));

					// criteriaQuery.where with two predicates ANDs them, and getRestriction hands
					// that combined predicate back to Spring Data.
					return criteriaQuery.where(predicatesWhere,
							predicatesPermission).getRestriction();
				}

				// Without a search term only the AND of the fixed filters applies; with a null
				// request DTO that is just the authorization IN clause.
				return predicatesWhere;

			}
		};

		Sort sort = new Sort(Sort.Direction.DESC, "createDate");
		// PageRequest page numbers are zero-based, so pageNumber 0 with pageSize 10 returns the
		// ten most recently created matches.
		Pageable pageable = new PageRequest(pageInfo.getPageNumber(),
				pageInfo.getPageSize(), sort);

		// 使用 Repository 查询
		Page<Customer> resultPage = customerRepository.findAll(specification,
				pageable);
		// The total counts every match across all pages, not only the rows on this page.
		pageInfo.setTotalNumber(resultPage.getTotalElements());
		log.debug("resultPage.getContent():" + resultPage.getContent());
		return resultPage.getContent();

	}

	/**
	 * Loads a customer and adds the parent name and id from the first relation row where it is the
	 * child, plus resolved industry names; returns null for an unknown id.
	 */
	@Override
	@EnableReplicating
	public Customer queryCustomerByCustomerId(Long customerId) {
		Customer customer = customerRepository.findByCustomerId(customerId);
		if(customer == null) {
            return customer;
        }
		List<CustomerRelation> customerRelationList = customerRelationRepository.findByRelCustomer(customer);
		if (customerRelationList!=null&&customerRelationList.size()>0) {
			CustomerRelation customerRelation = customerRelationList.get(0);
			if(customerRelation!=null&&customerRelation.getCustomer()!=null){
				customer.setParentName(customerRelation.getCustomer().getCustomerName());
				customer.setParentId(customerRelation.getCustomer().getCustomerId());
			}
		}
		List<IndustryRespDto> industries = new ArrayList<IndustryRespDto>();
		List<CustomerIndustryRela> customerAndIndustryRelations = custIndustryRelService
				.findCustomerIndustryRelationByCustId(customerId);
		// With no industry links the customer is returned with its industry list as loaded, not
		// set to an empty list.
		if (customerAndIndustryRelations == null || customerAndIndustryRelations.isEmpty()) {
            return customer;
        }
		for (CustomerIndustryRela customerAndIndustryRelation : customerAndIndustryRelations) {
			IndustryDto industryDto = industryService.findIndustryById(customerAndIndustryRelation.getIndustryId());
			// Industry ids that no longer resolve are skipped instead of failing the lookup.
			if(industryDto!=null){
				IndustryRespDto industryRespDto = new IndustryRespDto();
				industryRespDto.setIndustryId(industryDto.getIndustryId());
				industryRespDto.setIndustryName(industryDto.getName());
				industries.add(industryRespDto);
			}
		}
		customer.setIndustryList(industries);
		return customer;
	}

	/**
	 * Cached in CustomerInfo under the customerId, so repeat calls return the stored entity until
	 * an update or delete evicts it.
	 */
	@Override
	@Cacheable(value = "CustomerInfo")
	@EnableReplicating
	public Customer queryCustomerInfoByCustomerId(Long customerId) {
		Customer customer = customerRepository.findByCustomerId(customerId);
		return customer;
	}

	/**
	 * 根据客户ID 查询客户相关信息
	 * 
	 * @param customerId
	 * @return
	 */
	@Cacheable(value = "CustomerInfo")
	@Override
	public Customer queryCustomerSimpleInfoByCustomerId(Long customerId) {
		// Uses the same CustomerInfo cache and key form as queryCustomerInfoByCustomerId, so
		// either method may return an entry the other stored.
		Customer customer = customerRepository.findByCustomerId(customerId);
		return customer;
	}

	/**
	 * 根据客户Id 查询客户名称
	 * 
	 * @param customerId
	 * @return
	 */
	@Override
	public String queryCustomerNameByCustomerId(Long customerId) {
		return customerRepository.findByCustomerId(customerId)
				.getCustomerName();
	}

	/**
	 * 根据原系统ID查询客户信息
	 */
	@Override
	public Customer queryCustomerByOriginalCustId(String orginalCustId) {
		// When several rows share the external id, the first one the repository returns is used;
		// no rows gives null.
		List<Customer> listCust = customerRepository
				.findByOrginalCustId(orginalCustId);
		if (null != listCust && listCust.size() > 0) {
			return listCust.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 更新客户
	 * 
	 * @param reqCustomer
	 * @return
	 */
	@Override
	@Transactional
	@CacheEvict(value = "CustomerInfo", allEntries = true)
	public Customer updateCustomerByCustomerId(CustomerReqDto reqCustomer) {
		// Applies a partial update: a blank name, external id, VIP flag or industry type and a
		// null province or city keep the stored values, while target org, parent and industries
		// are always rewritten. allEntries eviction drops every CustomerInfo entry, including
		// those of descendants whose paths this update rewrites.
		Long custId = reqCustomer.getCustomerId();
		// Called on this instance, so the lookup goes straight to the repository and not through
		// the proxy's cache.
		Customer customer = queryCustomerSimpleInfoByCustomerId(custId);
		if (customer == null) {
			throw new BaseException("客户不存在");
		}
        /*校验外部客户ID*/
		if (!StringUtils.isEmpty(reqCustomer.getOrginalCustId())) {
			// The uniqueness check excludes the customer itself, so resubmitting its current
			// external id or name passes.
			List<Customer> resultData = customerRepository.findByOrginalCustIdAndCustomerIdNot(reqCustomer.getOrginalCustId(), custId);
			if (resultData.size() > 0) {
				throw new BaseException("该EC客户ID已存在");
			}
			customer.setOrginalCustId(reqCustomer.getOrginalCustId());
		}
		/*校验客户名称*/
		if (!StringUtils.isEmpty(reqCustomer.getCustomerName())) {
			List<Customer> resultCust = customerRepository.findByCustomerNameAndCustomerIdNot(reqCustomer.getCustomerName(), custId);
			if (resultCust.size() > 0) {
				throw new BaseException("该EC客户名称已存在");
			}
			customer.setCustomerName(reqCustomer.getCustomerName());
		}

        String sessionOrgType = CommonUtils.getOrgType();
        if ("CUSTOMER_ORG".equals(sessionOrgType)) {
            if(reqCustomer.getParentId()==null){
                throw new BaseException("父客户不能为空");
            }
        }
        if(null == reqCustomer.getTargetOrgId()){
            throw new BaseException("组织不能为空");
        }
        // A target org is required on every update and may not belong to a different customer.
        List<Customer> custList = customerRepository.findByTargetOrgIdAndCustomerIdIsNot(reqCustomer.getTargetOrgId(),custId);
        if(custList!=null&&!custList.isEmpty()){
            throw new BaseException("组织已被其他客户关联，请选择其他组织");
        }
        customer.setTargetOrgId(reqCustomer.getTargetOrgId());

		/*校验定级*/
		if (!StringUtils.isEmpty(reqCustomer.getVipFlag())) {
			customer.setVipFlag(reqCustomer.getVipFlag());
		}
		/*校验所属行业*/
		if (!StringUtils.isEmpty(reqCustomer.getIndustryType())) {
			customer.setIndustryType(reqCustomer.getIndustryType());
		}
		/*校验省*/
		if (reqCustomer.getProvince()!=null) {
			customer.setProvince(reqCustomer.getProvince());
		}
		/*校验市*/
		if (reqCustomer.getCity()!=null) {
			customer.setCity(reqCustomer.getCity());
		}

		/*校验父客户*/
		if (reqCustomer.getParentId() != null) {
			// A given parent rewrites the path as the parent's path plus this id and repoints the
			// relation row; moving customer 5 under a parent with path 1_2 gives 1_2_5.
			customer.setParentId(reqCustomer.getParentId());
			/* 查询父客户 */
			Customer parentCustomer = customerRepository
					.findByCustomerId(reqCustomer.getParentId());
			// 设置full Path
			customer.setIdFullPath(parentCustomer.getIdFullPath() + "_" + reqCustomer.getCustomerId());
			customerReationService.updateCustomerReation(reqCustomer.getCustomerId(),reqCustomer.getParentId(),null);
		} else {
            // 设置full Path
			customer.setIdFullPath(reqCustomer.getCustomerId().toString());
			// 删除父子关系
			customerReationService.deleteCustomerReationByRelCustId(reqCustomer.getCustomerId());
		}

		// After saveAndFlush, generateIdFullNameByLoop walks relation rows depth-first from this
		// customer, so child 9 from the example becomes 1_2_5_9 and its own children follow.
		Customer resultCustomer = customerRepository.saveAndFlush(customer);
		// 子客户的full Path随之更新
		generateIdFullNameByLoop(custId, resultCustomer.getIdFullPath());

        // Industry links are replaced, not merged: existing rows are deleted first, and an empty
        // industryIds string leaves the customer with none.
        if (StringUtils.isNotEmpty(reqCustomer.getIndustryIds())) {
            //先删除行业
            custIndustryRelService.deleteCustomerIndustryRelationByCustId(resultCustomer.getCustomerId());
            String[] industryIds = reqCustomer.getIndustryIds().split(";");
            for (String industryId : industryIds) {
                CustomerIndustryRela customerAndIndustryRelation = new CustomerIndustryRela();
                customerAndIndustryRelation.setCustId(resultCustomer.getCustomerId());
                customerAndIndustryRelation.setIndustryId(Long.parseLong(industryId));
                custIndustryRelService.saveCustomerIndustryRelation(customerAndIndustryRelation);
            }
        }else{
            //未传行业时删除已有行业关系
            custIndustryRelService.deleteCustomerIndustryRelationByCustId(resultCustomer.getCustomerId());
        }

		return customer;
	}

	/**
	 * 删除客户
	 * 
	 * @param customerId
	 */
	@Override
	@Transactional
	@CacheEvict(value = "CustomerInfo")
	public void deleteCustomerByCustomerId(Long customerId) {
		// A Customer holding only the id is enough for repository queries that match by customer.
		// @CacheEvict with no key removes the CustomerInfo entry stored under this customerId.
		Customer customer = new Customer(customerId);
		List<CustomerRelation> resultList = customerRelationRepository.findAllByCustomer(customer);
		// A customer that is the parent in any relation row cannot be deleted; its children must
		// be removed or moved first.
		if (resultList.size() > 0) {
			throw new BaseException("该客户存在子客户，不能删除");
		}
		customerRelationRepository.deleteByRelCustomer(customer);
		custIndustryRelService
				.deleteCustomerIndustryRelationByCustId(customerId);
		//查询客户关联的订阅
		int icount = customerRepository.countSubscriber(customerId);
		if(icount>0){
			throw new BaseException("该客户关联了卡，不能删除");
		}
		customerRepository.delete(customerId);
		// 删除客户行业关系
		custIndustryRelService
				.deleteCustomerIndustryRelationByCustId(customerId);

	}

	/**
	 * 根据层级获取树形结构
	 */
	@Override
	@Transactional(readOnly = true)
	public List<QueryLayerCustomerRespDto> queryLayerCustomerRel(Long customerId) {
		//找到权限范围内的节点客户集合
		CustomerAuthService customerAuthService = customerAuthFactory.getCustomerAuth();
		// Returns the authorized customers as a flat list of id, name and stored parentId, leaving
		// tree assembly to the caller, and omits customerId when given. Authorized 1, 5 and 9 with
		// customerId 5 give entries for 1 and 9.
		if(customerAuthService==null){
			return new ArrayList<QueryLayerCustomerRespDto>();
		}
		List<Customer> listCust = customerAuthService.findAuthCustomerList();

		log.debug("queryLayerCustomerRel listCust: "
				+ listCust);
		if (listCust == null || listCust.isEmpty()) {
			return new ArrayList<QueryLayerCustomerRespDto>();
		}
		List<QueryLayerCustomerRespDto> resultCustomer = new ArrayList<QueryLayerCustomerRespDto>();
		for (Customer parentCustomer : listCust) {
			if (customerId != null&&customerId.equals(parentCustomer.getCustomerId())){
				continue;
			}
			QueryLayerCustomerRespDto queryLayerCustomerRespDto = new QueryLayerCustomerRespDto();
			queryLayerCustomerRespDto.setCustomerId(parentCustomer.getCustomerId());
			queryLayerCustomerRespDto.setCustomerName(parentCustomer.getCustomerName());
			queryLayerCustomerRespDto.setParentId(parentCustomer.getParentId());
			resultCustomer.add(queryLayerCustomerRespDto);
		}
		return resultCustomer;
	}

	/**
	 * 根据节点客户集合获取树形结构
	 */
	@Override
	public List<QueryLayerCustomerRespDto> queryLayerCustomerRelByList(List<Long> listCust) {

		return queryCustomerLayerByIdFullPath(listCust);
	}

	/**
	 * 根据idfullpath进行查询
	 * 
	 * @param listCust
	 * @return
	 */
	private List<QueryLayerCustomerRespDto> queryCustomerLayerByIdFullPath(
			List<Long> listCust) {
		// Expands each id into the customers findSubtreeByIdFullPath returns for its stored path;
		// unknown ids are skipped, and results are appended without removing repeats.
		if (listCust == null || listCust.isEmpty()) {
			return new ArrayList<QueryLayerCustomerRespDto>();
		}
		List<QueryLayerCustomerRespDto> resultCustomer = new ArrayList<QueryLayerCustomerRespDto>();
		for (Long custId : listCust) {
			Customer customer = customerRepository.findByCustomerId(custId);
			if (customer == null) {
				continue;
			}
			String idFullName = customer.getIdFullPath();
			List<Customer> listChildCust = customerRepository
					.findSubtreeByIdFullPath(idFullName);
			for (Customer childCustomer : listChildCust) {
				QueryLayerCustomerRespDto queryLayerCustomerRespDto = new QueryLayerCustomerRespDto();
				queryLayerCustomerRespDto.setCustomerId(childCustomer
						.getCustomerId());
				queryLayerCustomerRespDto.setCustomerName(childCustomer
						.getCustomerName());
				queryLayerCustomerRespDto.setParentId(childCustomer
						.getParentId());
				resultCustomer.add(queryLayerCustomerRespDto);
			}
		}
		return resultCustomer;
	}

	/**
	 * 根据函数获取客户树形结构
	 */
	@Override
	public List<QueryLayerCustomerRespDto> queryLayerCustomerRelByFunc(
			List<Long> listCust) {
		// Each requested id not yet in the result is added as an entry without parentId, followed
		// by the rows getCustomerRelaByFunc returns for it. checkCustExist skips an id that was
		// already added, for instance as a child of an earlier id.
		if (listCust == null || listCust.isEmpty()) {
			return new ArrayList<QueryLayerCustomerRespDto>();
		}

		List<QueryLayerCustomerRespDto> resultCustomer = new ArrayList<QueryLayerCustomerRespDto>();
		for (Long custId : listCust) {
			if (checkCustExist(resultCustomer, custId)){
				continue;
			}
			Customer customer = customerRepository.findByCustomerId(custId);
			QueryLayerCustomerRespDto queryLayerCustomerRespDto = new QueryLayerCustomerRespDto();
			queryLayerCustomerRespDto.setCustomerId(custId);
			queryLayerCustomerRespDto.setCustomerName(customer.getCustomerName());
			resultCustomer.add(queryLayerCustomerRespDto);
			// 查询其子客户
			getCustomerRelaByFunc(custId, resultCustomer);
		}
		return resultCustomer;
	}

	/**
	 * 递归调用函数获取树形结构
	 * 
	 * @param custId
	 * @param resultCustomer
	 */
	private void getCustomerRelaByFunc(Long custId,
			List<QueryLayerCustomerRespDto> resultCustomer) {
		// Rows are appended as returned, with no recursion or duplicate check here, so the depth
		// covered depends on the repository query. Ids are parsed from toString, so they must
		// render as plain decimal numbers.
		List<Object[]> listCust = customerRelationRepository
				.findCustomerRelationByCustId(custId);
		for (Object[] custObj : listCust) {
			QueryLayerCustomerRespDto queryLayerCustomerRespDto = new QueryLayerCustomerRespDto();
			queryLayerCustomerRespDto.setCustomerId(Long.parseLong(custObj[1].toString()));// custObj[1]
																							// 是下级ID
			queryLayerCustomerRespDto.setParentId(Long.parseLong(custObj[0].toString()));// custObj[0]
																							// 是父ID
			queryLayerCustomerRespDto.setCustomerName(custObj[2].toString());// custObj[2]
																				// 是客户name
			resultCustomer.add(queryLayerCustomerRespDto);
		}
	}

	private List<QueryLayerCustomerRespDto> recursionQueryLayerCustomer(
			Long customerId, List<QueryLayerCustomerRespDto> resultCustomer) {
		// resultCustomer
		Customer customer = new Customer();
		// Depth-first walk over relation rows: a null id starts from customer 0, and each child is
		// added with its parentId before its own children are visited. The list passed in is
		// filled and also returned.
		if (customerId == null) {
			customer.setCustomerId(0l);
		} else {
			customer.setCustomerId(customerId);
		}
		List<CustomerRelation> branchCustomers = customerRelationRepository
				.findAllByCustomer(customer);

		if (branchCustomers.size() > 0) {
			for (CustomerRelation customerRelation : branchCustomers) {
				Customer branch = customerRelation.getRelCustomer();
				QueryLayerCustomerRespDto respDto = new QueryLayerCustomerRespDto();
				respDto.setCustomerId(branch.getCustomerId());
				respDto.setCustomerName(branch.getCustomerName());
				respDto.setParentId(customer.getCustomerId());
				resultCustomer.add(respDto);
				recursionQueryLayerCustomer(branch.getCustomerId(),
						resultCustomer);
			}
		}
		return resultCustomer;
	}

	/**
	 * 根据业务类型获取业务
	 * 
	 * @param industryType
	 *            业务类型
	 * @return
	 */
	@Override
	public CharacteristicSpecValue queryIndustryTypeName(String industryType) {
		// Looks up the spec value for industryType under a fixed characteristic spec id.
		return characteristicSpecValueService.findBusinessSpecValue(
				202006L,
				industryType);
	}

	/**
	 * 通过操作员ID 查找客户集合
	 * 
	 * @return
	 */
	@Override
	public List<Long> getCustByStaffId() {
		//从session中获取操作员
		if (SessionManager.getInstance().getSession()==null){
			return null;
		}
		// With no session the method returns null, while a session with an empty operator id
		// throws; the id must parse as a long.
		String staffId = SessionManager.getInstance().getSession().getSessionContext().getOperatorId();
		log.debug("queryLayerCustomerRel staffId: " + staffId);

		List<Long> listCust = new ArrayList<Long>();
		if (StringUtils.isEmpty(staffId)) {
			throw new BaseException("获取操作员失败");
		}
		Long lOperId = Long.parseLong(staffId);
		// Collects the customer ids linked to this operator, one per relation row, in repository
		// order; no rows gives an empty list.
		List<CustomerOperRela> listCustOper = custOperRelaRepository
				.findByOperatorId(lOperId);
		if (listCustOper == null || listCustOper.isEmpty()) {
			return listCust;
		}

		for (CustomerOperRela customerOperRela : listCustOper) {
			listCust.add(customerOperRela.getCustId());
		}

		return listCust;
	}

	/**
	 * Linear scan by customerId; a null or empty result list counts as no match.
	 */
	private boolean checkCustExist(
			List<QueryLayerCustomerRespDto> resultCustomer, Long custId) {
		if (null == resultCustomer || resultCustomer.isEmpty()) {
			return false;
		}
		for (QueryLayerCustomerRespDto queryLayerCustomerRespDto : resultCustomer) {
			if (custId.equals(queryLayerCustomerRespDto.getCustomerId())) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Caches one result per org type and organization id: org type CUSTOMER_ORG with org 42 gives
	 * the key CUSTOMER_ORG_42. The ?. operators turn a missing session into null in the key
	 * instead of an error.
	 */
	@Override
	@Transactional(readOnly = true)
	@Cacheable(value = "opCustomerList", key = "T(com.ai.bss.infrastructure.util.CommonUtils).getOrgType() + '_'"
			+ " + T(com.ai.abc.core.session.SessionManager).getInstance().getSession()?.getSessionContext()?.getOrganizationId()")
	public List<QueryLayerCustomerRespDto> getCustomerListByOp() {
		return queryLayerCustomerRel(null);
	}

	/**
	 * Collects every id that findSubtreeByIdFullPath returns for each authorized customer's path,
	 * then throws unless every requested id is among them; an empty request list passes. Each
	 * check is a List.contains scan.
	 */
	@Override
	@Transactional(readOnly = true)
	public void checkCustAuth(List<Long> listCustParam) {
		//根据配置确定获取客户权限的服务
		CustomerAuthService customerAuthService = customerAuthFactory.getCustomerAuth();
		if(customerAuthService==null){
			//错误报文
			throw new BaseException("没有该客户的查询权限");
		}
		List<Customer> listCust = customerAuthService.findAuthCustomerList();

		List<Long> resultAllCustomerLong = new ArrayList<Long>();
		for (Customer customer : listCust) {
			// 查询该客户及其所有下级客户
			String idFullName = customer.getIdFullPath();
			List<Customer> listChildCust = customerRepository
					.findSubtreeByIdFullPath(idFullName);
			listChildCust.forEach(item -> {
				resultAllCustomerLong.add(item.getCustomerId());
			});
		}
		// 校验是否含有该客户的权限
		// 校验客户
		for (Long paramCustId : listCustParam) {
			if (!resultAllCustomerLong.contains(paramCustId)) {
				throw new BaseException("没有该客户的查询权限");
			}
		}
	}

	@Override
	public List<Long> checkIndustryAuth(List<Long> listIndustryParam) {
		//根据配置确定获取客户权限的服务
		CustomerAuthService customerAuthService = customerAuthFactory.getCustomerAuth();
		// Without an auth service the caller gets an empty id list rather than an error.
		if(customerAuthService==null){
			return new ArrayList<Long>();
		}
		List<Long> listIndustryId = customerAuthService.generateIndustryParam(listIndustryParam);
		return listIndustryId;
	}

	@Override
	public List<Industry> findAuthIndustry() {
		//根据配置确定获取客户权限的服务
		CustomerAuthService customerAuthService = customerAuthFactory.getCustomerAuth();
		if(customerAuthService==null){
			return new ArrayList<Industry>();
		}
		return customerAuthService.findAuthIndustryList();
	}

	@Override
	@Transactional(readOnly = true)
	public List<Customer> findTopCustomerByAuth() {
		// Returns the auth service's customer list as it is, or an empty list when there is no
		// service.
		CustomerAuthService customerAuthService = customerAuthFactory.getCustomerAuth();
		if(customerAuthService==null){
			return new ArrayList<Customer>();
		}
		return customerAuthService.findAuthCustomerList();
	}

	/***************提供一个方法来根据父子关系生成idFullName*************************/
	@Override
	@Transactional
	public void generateIdFullName() {
		// Rebuilds paths from the roots: each customer with a null parentId gets its own id as its
		// path. That change to the loaded root entity is not saved explicitly here.
		List<Customer> listRootCustId = customerRepository.findByParentIdIsNull();
		for (Customer customer : listRootCustId) {
			Long custId = customer.getCustomerId();
			customer.setIdFullPath(custId.toString());
			generateIdFullNameByCustomer(custId, customer.getIdFullPath());
		}
	}

	private void generateIdFullNameByCustomer(Long custId, String idFullName) {
		// The first level below a root is found by parentId; deeper levels are found by relation
		// rows in generateIdFullNameByLoop.
		List<Customer> listCust = customerRepository.findByParentId(custId);
		for (Customer custObj : listCust) {
			custObj.setIdFullPath(idFullName + "_" + custObj.getCustomerId());
			customerRepository.save(custObj);
			// 查询其子客户
			generateIdFullNameByLoop(custObj.getCustomerId(),
					custObj.getIdFullPath());
		}
	}

	private void generateIdFullNameByLoop(Long custId, String idFullName) {

		Customer customer = new Customer();
		customer.setCustomerId(custId);
		List<CustomerRelation> listCust = customerRelationRepository
				.findAllByCustomer(customer);
		// Each relation row where custId is the parent yields one child. Rows without a child are
		// skipped, and the recursion passes the child's new path so that grandchildren extend it.
		for (CustomerRelation custObj : listCust) {
			Customer childCustomer = custObj.getRelCustomer();
			if(childCustomer==null){
				continue;
			}
			childCustomer.setIdFullPath(idFullName + "_"
					+ childCustomer.getCustomerId());
			// Copies the parent id from the relation row onto the child, keeping parentId in step
			// with the relation table.
			childCustomer.setParentId(custObj.getCustomer().getCustomerId());
			customerRepository.save(childCustomer);
			// 查询其子客户
			generateIdFullNameByLoop(childCustomer.getCustomerId(),
					childCustomer.getIdFullPath());
		}
	}
}
