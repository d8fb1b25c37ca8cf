/*
 * Standard Spring Data JPA storage for ImportLog, keyed by its generated logId.
 */
package com.ai.bss.business.importlog.repository;

import com.ai.bss.business.importlog.model.ImportLog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ImportLogRepository extends JpaRepository<ImportLog, Long> {
}
