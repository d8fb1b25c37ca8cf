/*
 * Declares lookups of all provinces and of one province by ID.
 */
package com.ai.bss.customer.service;

import com.ai.bss.customer.model.Province;

import java.util.List;

public interface ProvinceService {

    List<Province> findAll();

    Province findByProvinceId(Long provinceId);
}
