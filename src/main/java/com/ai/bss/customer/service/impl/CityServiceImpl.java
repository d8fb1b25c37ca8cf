/*
 * Serves city lookups by passing each call straight to CityRepository, with no checks or caching
 * of its own: province queries go to a derived finder and single lookups go to findOne.
 */
package com.ai.bss.customer.service.impl;

import com.ai.bss.customer.model.City;
import com.ai.bss.customer.repository.CityRepository;
import com.ai.bss.customer.service.CityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CityServiceImpl implements CityService {

    @Autowired
    private CityRepository cityRepository;

    @Override
    public List<City> findByProvinceId(Long provinceId) {
        return cityRepository.findByProvinceId(provinceId);
    }

    @Override
    public City findByCityId(Long cityId) {
        return cityRepository.findOne(cityId);
    }
}
