/*
 * Stores links between customers and reads them by parent or child, either a page at a time or all
 * at once. Queries that take a Customer compare by its ID, so a Customer built from an ID alone is
 * enough.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.model.CustomerRelation;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CustomerRelationRepository extends JpaRepository<CustomerRelation, Long> {

    List<CustomerRelation> findAllByCustomer(Customer customer);

    /**
     * The Pageable gives the page number and size; for example, page 0 of size 20 returns the
     * first 20 links together with the total count.
     */
    Page<CustomerRelation> findAllByCustomer(Customer customer, Pageable pageable);

    List<CustomerRelation> findByRelCustomer(Customer relCustomer);

    /**
     * Both derived deletes need a running transaction, and each removes the matching rows one at a
     * time.
     */
    void deleteByRelCustomer(Customer relCustomer);

    void deleteByCustomerAndRelCustomer(Customer customer, Customer relCustomer);

    /**
     * One row [parent id, child id, child name] for every relation below the customer, at any
     * depth.
     */
    @Query(value = "with recursive tree (parent_id, child_id) as ("
            + " select customer_id, rel_customer_id from customer_relation where customer_id = ?1"
            + " union all select r.customer_id, r.rel_customer_id from customer_relation r"
            + " join tree t on r.customer_id = t.child_id)"
            + " select t.parent_id, t.child_id, c.customer_name from tree t"
            + " join customer c on c.customer_id = t.child_id", nativeQuery = true)
    List<Object[]> findCustomerRelationByCustId(Long custId);
}
