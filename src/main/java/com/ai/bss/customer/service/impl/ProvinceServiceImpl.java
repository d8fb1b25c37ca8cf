/*
 * Serves provinces by handing each lookup straight to the Spring Data repository, with no mapping,
 * filtering or caching in between.
 */
package com.ai.bss.customer.service.impl;

import com.ai.bss.customer.model.Province;
import com.ai.bss.customer.repository.ProvinceRepository;
import com.ai.bss.customer.service.ProvinceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProvinceServiceImpl implements ProvinceService {

    @Autowired
    private ProvinceRepository provinceRepository;

    @Override
    public List<Province> findAll() {
        return provinceRepository.findAll();
    }

    @Override
    public Province findByProvinceId(Long provinceId) {
        // findOne gives null when no province has this ID, and that null is returned to the caller
        // unchanged.
        return provinceRepository.findOne(provinceId);
    }
}
