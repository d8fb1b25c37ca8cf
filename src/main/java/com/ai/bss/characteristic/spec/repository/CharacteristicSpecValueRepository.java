/*
 * Spring Data storage and lookup of characteristic spec values.
 */
package com.ai.bss.characteristic.spec.repository;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CharacteristicSpecValueRepository extends JpaRepository<CharacteristicSpecValue, Long> {

    /**
     * Returns null when no row matches; if two rows match, Spring Data throws an
     * IncorrectResultSizeDataAccessException.
     */
    CharacteristicSpecValue findBySpecIdAndValue(Long specId, String value);
}
