/*
 * Stores customer-to-industry links and finds them by customer, by industry or by a set of
 * industries.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.CustomerIndustryRela;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CustIndustryRelRepository extends JpaRepository<CustomerIndustryRela, Long> {

    /**
     * Returns an empty list for a customer that has no industries.
     */
    List<CustomerIndustryRela> findByCustId(Long custId);

    List<CustomerIndustryRela> findByIndustryId(Long industryId);

    List<CustomerIndustryRela> findByIndustryIdIn(List<Long> industryIds);

    /**
     * A derived delete loads the matching rows and removes them one by one, and it needs a running
     * transaction that the caller must supply.
     */
    void deleteByCustId(Long custId);

    /**
     * The industry IDs linked to the customers of the organisation.
     */
    @Query(value = "select r.industry_id from customer_industry_rela r"
            + " join customer c on c.customer_id = r.cust_id where c.target_org_id = ?1", nativeQuery = true)
    List<BigInteger> findByCustomer(Long orgId);
}
