/*
 * Spring Data repository that gives standard CRUD and paging access to Province rows keyed by Long
 * IDs.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.Province;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ProvinceRepository extends JpaRepository<Province, Long> {
}
