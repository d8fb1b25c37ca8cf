/*
 * Declares lookups of cities by province ID and by city ID.
 */
package com.ai.bss.customer.service;

import com.ai.bss.customer.model.City;

import java.util.List;

public interface CityService {

    List<City> findByProvinceId(Long provinceId);

    City findByCityId(Long cityId);
}
