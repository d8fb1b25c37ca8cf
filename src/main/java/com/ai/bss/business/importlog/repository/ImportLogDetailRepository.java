/*
 * Standard Spring Data JPA storage for ImportLogDetail, keyed by its Long detailId.
 */
package com.ai.bss.business.importlog.repository;

import com.ai.bss.business.importlog.model.ImportLogDetail;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ImportLogDetailRepository extends JpaRepository<ImportLogDetail, Long> {
}
