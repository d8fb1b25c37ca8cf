/*
 * Saves logged business changes by passing them to BusinessInteractionItemRepository, which Spring
 * injects. It lives in a different package tree from the repository and entity, but Application's
 * component scan under com.ai still reaches it.
 */
package com.ai.bss.bussiness.interaction.service.impl;

import com.ai.bss.business.interaction.model.BusinessInteractionItem;
import com.ai.bss.business.interaction.repository.BusinessInteractionItemRepository;
import com.ai.bss.bussiness.interaction.service.BusinessInteractionItemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessInteractionItemServiceImpl implements BusinessInteractionItemService {

    @Autowired
    private BusinessInteractionItemRepository businessInteractionItemRepository;

    @Override
    public BusinessInteractionItem saveBusinessInteractionItem(BusinessInteractionItem businessInteractionItem) {
        // The returned item carries the itemId assigned by the database.
        return businessInteractionItemRepository.save(businessInteractionItem);
    }
}
