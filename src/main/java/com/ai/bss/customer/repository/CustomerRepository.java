package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.Customer;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface CustomerRepository extends JpaRepository<Customer, Long>, JpaSpecificationExecutor<Customer> {

    Customer findByCustomerId(Long customerId);

    List<Customer> findByTargetOrgIdOrderByCustomerId(Long targetOrgId);

    List<Customer> findByTargetOrgIdAndCustomerIdIsNot(Long targetOrgId, Long customerId);

    List<Customer> findByOrginalCustId(String orginalCustId);

    List<Customer> findByOrginalCustIdAndCustomerIdNot(String orginalCustId, Long customerId);

    List<Customer> findByCustomerName(String customerName);

    List<Customer> findByCustomerNameAndCustomerIdNot(String customerName, Long customerId);

    /**
     * The customer with this idFullPath and its whole subtree, the paths that start with it and "_",
     * ordered by idFullPath, so the customer's own row comes first.
     */
    @Query("select c from Customer c where c.idFullPath = ?1 or locate(concat(?1, '_'), c.idFullPath) = 1"
            + " order by c.idFullPath")
    List<Customer> findSubtreeByIdFullPath(String idFullPath);

    List<Customer> findAllByIdFullPathIsNotNullOrderByIdFullPath();

    List<Customer> findByParentIdIsNull();

    List<Customer> findByParentId(Long parentId);

    /**
     * The number of subscribers (cards) of the customer.
     */
    @Query(value = "select count(*) from subscriber where customer_id = ?1", nativeQuery = true)
    int countSubscriber(Long customerId);

    /**
     * Rows [customerId, customerName, idFullPath, parentId] of the customers linked to the
     * industries of the organisation.
     */
    @Query(value = "select distinct c.customer_id, c.customer_name, c.id_full_path, c.parent_id from customer c"
            + " join customer_industry_rela r on r.cust_id = c.customer_id"
            + " join industry i on i.industry_id = r.industry_id where i.target_org_id = ?1", nativeQuery = true)
    List<Object[]> findByIndustry(Long orgId);
}
