package com.ai.bss.characteristic.spec.service;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;

public interface CharacteristicSpecValueService {

    /**
     * The stored value of the characteristic spec, or null.
     */
    CharacteristicSpecValue findBusinessSpecValue(Long specId, String value);
}
