/*
 * Two POST lookups under /cmp for location reference data. One returns every province from
 * ProvinceService. The other parses a provinceId from a JSON body and returns that province's
 * cities from CityService. Both return plain lists rather than ResponseResult wrappers.
 */
package com.ai.bss.customer.controller;

import com.ai.bss.customer.model.City;
import com.ai.bss.customer.model.Province;
import com.ai.bss.customer.service.CityService;
import com.ai.bss.customer.service.ProvinceService;

import java.util.List;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cmp")
public class ProvinceAndCityController{
    @Autowired
    private ProvinceService provinceService;
    @Autowired
    private CityService cityService;


    @RequestMapping(value = "/queryAllProvinces", method = RequestMethod.POST)
    public List<Province> queryAllProvinces(){
        return provinceService.findAll();
    }


    @RequestMapping(value = "/queryCityByProvincesId", method = RequestMethod.POST)
    public List<City> queryCityByProvincesId(@RequestBody String param){
        // The body is expected to look like {"provinceId": 11}. org.json throws JSONException if
        // the key is absent or not numeric.
        Long provinceId  = new JSONObject(param).getLong("provinceId");
        return cityService.findByProvinceId(provinceId);
    }

}
