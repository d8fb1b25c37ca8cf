/*
 * Checks province and city lookups both over HTTP and directly through the services, against two
 * provinces and two cities inserted before every test. The JSON comparisons are exact strings, so
 * they fix field names, field order and row order.
 */
package com.ai.bss.customer.controller;

import static org.junit.Assert.assertEquals;

import com.ai.bss.customer.ServiceTestBase;
import com.ai.bss.customer.service.CityService;
import com.ai.bss.customer.service.ProvinceService;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ProvinceAndCityControllerTest extends ServiceTestBase {

    @Autowired
    private ProvinceService provinceService;

    @Autowired
    private CityService cityService;

    @Before
    public void places() {
        // Each province gets one city (11 to 1101, 31 to 3101), so a query for province 31 must
        // return Pudong alone.
        jdbc.update("insert into province (province_id, name) values (11, 'Beijing'), (31, 'Shanghai')");
        jdbc.update("insert into city (city_id, province_id, name) values (1101, 11, 'Haidian'), (3101, 31, 'Pudong')");
    }

    @Test
    public void queryAllProvincesAndCitiesOfOneProvince() throws Exception {
        // These endpoints return the list itself, not wrapped in a data node as the relation
        // endpoints are.
        assertEquals("[{\"provinceId\":11,\"name\":\"Beijing\"},{\"provinceId\":31,\"name\":\"Shanghai\"}]",
                post("/cmp/queryAllProvinces", "").toString());
        assertEquals("[{\"cityId\":3101,\"provinceId\":31,\"name\":\"Pudong\"}]",
                post("/cmp/queryCityByProvincesId", "{\"provinceId\":31}").toString());
    }

    @Test
    public void findByCityIdAndFindByProvinceId() {
        assertEquals("Haidian", cityService.findByCityId(1101L).getName());
        assertEquals("Shanghai", provinceService.findByProvinceId(31L).getName());
    }
}
