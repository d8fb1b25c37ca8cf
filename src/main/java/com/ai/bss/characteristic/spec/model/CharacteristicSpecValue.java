/*
 * Stores one allowed value of a characteristic spec as an entity, with its display name; a value
 * is looked up by the pair of specId and value.
 */
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One value of a characteristic spec (202006 is the industry type), with its display name.
 */
@Entity
public class CharacteristicSpecValue {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long specValueId;

    /**
     * A plain number that groups values by spec; it is not a mapped relation.
     */
    private Long specId;

    /**
     * The stored code, which differs from name, the text shown for it.
     */
    private String value;

    private String name;

    public Long getSpecValueId() {
        return specValueId;
    }

    public void setSpecValueId(Long specValueId) {
        this.specValueId = specValueId;
    }

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
