/*
 * Manages parent–branch links between customers, stored as relation records in which the record's
 * customer is the parent and its relCustomer is the branch. Reads look up records by parent to
 * list direct or all descendant branches. Writes add, reparent or delete records on a customer's
 * parent side, its branch side or both. Customers passed to the repositories are mostly new
 * instances carrying only an id, and the relation queries match on that id. Every public method
 * runs inside the class-wide transaction, which the derived delete queries rely on.
 */
package com.ai.bss.customer.service.impl;

import com.ai.bss.business.dto.customer.AddCustomerReationRespDto;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.model.CustomerRelation;
import com.ai.bss.customer.repository.CustomerRelationRepository;
import com.ai.bss.customer.repository.CustomerRepository;
import com.ai.bss.customer.service.CustomerReationService;
import com.ai.bss.infrastructure.protocol.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CustomerReationServiceImpl implements CustomerReationService {
	
	@Autowired
	CustomerRelationRepository customerRelationRepository;
	
	@Autowired
	CustomerRepository customerRepository;

	@Override
	public List<Customer> findAllBranchCustomerByCustomerId(Long customerId) {
		List<Customer> resultList = new ArrayList<Customer>();
		resultList = recursionQueryBranchCustomer(customerId, resultList);
		return resultList;
	}

	@Override
	public List<Customer> findBranchCustomerByCustomerId(Long customerId) {
		List<Customer> result = new ArrayList<Customer>();
		
		Customer queryCustomer = new Customer();
		queryCustomer.setCustomerId(customerId);
		
		// Only direct branches are returned: relations whose parent is customerId, in repository
		// order. An id with no relations gives an empty list.
		List<CustomerRelation> resultList = customerRelationRepository.findAllByCustomer(queryCustomer);
		if(resultList.size() > 0) {
			for(CustomerRelation relation : resultList) {
				result.add(relation.getRelCustomer());
			}
		}
		
		return result;
	}

	/**
	 * A belongCustomerId makes customerId the child of that customer, and a branchCustomerId makes
	 * customerId the parent of that customer. Each case saves a relation of its own.
	 */
	@Override
	public AddCustomerReationRespDto addCustomerReation(Long customerId, Long belongCustomerId,
			Long branchCustomerId) {
		Customer customer = new Customer();
		AddCustomerReationRespDto reationRespDto = new AddCustomerReationRespDto();

		CustomerRelation customerRelation = new CustomerRelation();
		customerRelation.setCustomerRelType("branch");
		if(customer != null){
			customer.setCustomerId(customerId);
			reationRespDto.setCustomerId(customerId);
		}

		// If both ids are null, nothing is saved, and the response carries only customerId and the
		// date.
		if(belongCustomerId != null){
			// The belong customer is fetched through the repository, not built from its id, so its
			// name can be copied into the response after the save.
			Customer belongCustomer = customerRepository.getOne(belongCustomerId);
			customerRelation.setCustomer(belongCustomer);
			customerRelation.setRelCustomer(customer);
			customerRelation.setCreateDate(new Date());
			customerRelation.setCustomerRelType("branch");
			
			
			CustomerRelation result = customerRelationRepository.save(customerRelation);
			reationRespDto.setBelongCustomerId(result.getCustomer().getCustomerId());
			reationRespDto.setBelongCustomerName(result.getCustomer().getCustomerName());
		}

		if(branchCustomerId != null){
			Customer branchCustomer = new Customer(branchCustomerId);
			// A fresh relation is built so that the parent-side record saved above is left
			// unchanged.
			customerRelation = new CustomerRelation();
			customerRelation.setCustomerRelType("branch");
			customerRelation.setCustomer(customer);
			customerRelation.setRelCustomer(branchCustomer);
			customerRelationRepository.save(customerRelation);
			
			customerRelation.setCreateDate(new Date());
			CustomerRelation result = customerRelationRepository.save(customerRelation);
			reationRespDto.setBranchCustomerId(result.getRelCustomer().getCustomerId());
			
		}
		reationRespDto.setCreateDate(new Date());
		return reationRespDto;
	}

	@Override
	public void updateCustomerReation(Long customerId, Long belongCustomerId, Long branchCustomerId) {
		Customer customer = new Customer();
		CustomerRelation customerRelation = new CustomerRelation();
		customerRelation.setCustomerRelType("branch");
		if(customer != null){
			customer.setCustomerId(customerId);
		}
		// Nothing is written unless belongCustomerId is given.
		if(belongCustomerId != null){
			Customer belongCustomer = new Customer(belongCustomerId);
			// These are the relations where customerId is the branch, which are its current parent
			// links.
			List<CustomerRelation> result = customerRelationRepository.findByRelCustomer(customer);
			
			CustomerRelation parentRelation = null;
			// The first existing link is reparented in place, and any further links stay as they
			// are. If there is no link, one is built from the prepared relation.
			if(result != null && result.size() != 0) {
				parentRelation = result.get(0);
				parentRelation.setCustomer(belongCustomer);
			}else {
				parentRelation = customerRelation;
				parentRelation.setCustomer(belongCustomer);
				parentRelation.setRelCustomer(customer);
				parentRelation.setCreateDate(new Date());
			}
			
			customerRelationRepository.saveAndFlush(parentRelation);
			
		}

		
	}

	@Override
	public void deleteCustomerReation(Long customerId, Long belongCustomerId, Long branchCustomerId) {
		Customer customer = new Customer();
		CustomerRelation customerRelation = new CustomerRelation();
		customerRelation.setCustomerRelType("branch");
		if(customer != null){
			customer.setCustomerId(customerId);
		}
		if(belongCustomerId != null){
			Customer belongCustomer = new Customer(belongCustomerId);
			customerRelation.setCustomer(belongCustomer);
			customerRelation.setRelCustomer(customer);
			customerRelationRepository.deleteByCustomerAndRelCustomer(customerRelation.getCustomer(), customerRelation.getRelCustomer());
		}
		if(branchCustomerId != null){
			Customer branchCustomer = new Customer(branchCustomerId);
			// The same holder object is reused, because only its two customers matter to the
			// delete.
			customerRelation.setCustomer(customer);
			customerRelation.setRelCustomer(branchCustomer);
			customerRelationRepository.deleteByCustomerAndRelCustomer(customerRelation.getCustomer(), customerRelation.getRelCustomer());
		}

	}
	
	@Override
	public void deleteCustomerReationByRelCustId(Long relCustomerId) {
		// Removes every relation whose branch is relCustomerId, detaching it from all parents. Its
		// own branches keep their links.
		Customer branchCustomer = new Customer(relCustomerId);
		customerRelationRepository.deleteByRelCustomer(branchCustomer); 
	}

	@Override
	public List<CustomerRelation> queryCustomerReation(
			RequestParams<Long> params) {
		// Request pages are 1-based and Spring's are 0-based, so pageNumber 1 with pageSize 20
		// reads rows 0 to 19. A pageNumber below 1 gives a negative index, which PageRequest
		// rejects.
		Pageable pageable = new PageRequest(params.getPageNumber() - 1 , params.getPageSize());
		Page<CustomerRelation> result;
		// With a parent id, only that parent's relations are paged; otherwise all relations are.
		if(params.getBusinessParams() != null) {
			Customer customer = new Customer(params.getBusinessParams());
			result = customerRelationRepository.findAllByCustomer(customer, pageable);
		}else {
			result = customerRelationRepository.findAll(pageable);
		}
		return result.getContent();
	}
	
	/**
	 * Depth-first: each branch is added before its own branches. For relations A→B, B→C and A→D, a
	 * call for A yields B, C, D when the repository returns B before D. allChild is shared by
	 * every recursive call and filled in place.
	 */
	private List<Customer> recursionQueryBranchCustomer(Long customerId, List<Customer> allChild) {
		Customer customer = new Customer();
		customer.setCustomerId(customerId);
		List<CustomerRelation> resultList = customerRelationRepository.findAllByCustomer(customer);
		if(resultList.size() > 0) {
			for(CustomerRelation object : resultList) {
				allChild.add(object.getRelCustomer());
				recursionQueryBranchCustomer(object.getRelCustomer().getCustomerId(), allChild);
			}
		}
		return allChild;
	}

	@Override
	public List<Customer> findRootCustomer() {
		// Roots come from the customer's own parentId column, not from relation records.
		return customerRepository.findByParentIdIsNull();
	}


}
