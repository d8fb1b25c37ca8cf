/*
 * Stores operator-to-customer links and finds them by operator; JpaSpecificationExecutor also lets
 * callers filter them with built criteria, such as customer and operator together.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.CustomerOperRela;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CustOperRelaRepository extends JpaRepository<CustomerOperRela, Long>,
        JpaSpecificationExecutor<CustomerOperRela> {

    List<CustomerOperRela> findByOperatorId(Long operatorId);
}
