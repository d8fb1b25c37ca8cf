/*
 * Declares saving one logged change of a business object and returning the stored item.
 */
package com.ai.bss.bussiness.interaction.service;

import com.ai.bss.business.interaction.model.BusinessInteractionItem;

public interface BusinessInteractionItemService {

    BusinessInteractionItem saveBusinessInteractionItem(BusinessInteractionItem businessInteractionItem);
}
