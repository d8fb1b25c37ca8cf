/*
 * Stores cities and lists the cities of one province, returning an empty list when it has none.
 */
package com.ai.bss.customer.repository;

import com.ai.bss.customer.model.City;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CityRepository extends JpaRepository<City, Long> {

    List<City> findByProvinceId(Long provinceId);
}
