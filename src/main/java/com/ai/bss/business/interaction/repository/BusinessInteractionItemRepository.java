/*
 * Standard Spring Data JPA storage for BusinessInteractionItem, keyed by its generated Long
 * itemId.
 */
package com.ai.bss.business.interaction.repository;

import com.ai.bss.business.interaction.model.BusinessInteractionItem;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BusinessInteractionItemRepository extends JpaRepository<BusinessInteractionItem, Long> {
}
