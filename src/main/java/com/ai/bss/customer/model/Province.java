/*
 * Stores a province as an entity whose ID is given by the caller rather than generated; cities
 * point to it through City.provinceId.
 */
package com.ai.bss.customer.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Province {

    @Id
    private Long provinceId;

    private String name;

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
