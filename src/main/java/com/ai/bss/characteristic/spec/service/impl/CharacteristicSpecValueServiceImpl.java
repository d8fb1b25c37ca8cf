/*
 * Looks up spec values by delegating to the derived query of CharacteristicSpecValueRepository,
 * which Spring injects.
 */
package com.ai.bss.characteristic.spec.service.impl;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecValueRepository;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CharacteristicSpecValueServiceImpl implements CharacteristicSpecValueService {

    @Autowired
    private CharacteristicSpecValueRepository characteristicSpecValueRepository;

    @Override
    public CharacteristicSpecValue findBusinessSpecValue(Long specId, String value) {
        // Passes both arguments on unchanged, so a call with specId 202006 and an industry type
        // code returns that code's stored row, or null.
        return characteristicSpecValueRepository.findBySpecIdAndValue(specId, value);
    }
}
