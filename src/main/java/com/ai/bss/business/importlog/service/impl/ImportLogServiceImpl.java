/*
 * Saves import logs by passing them to ImportLogRepository, which Spring injects.
 */
package com.ai.bss.business.importlog.service.impl;

import com.ai.bss.business.importlog.model.ImportLog;
import com.ai.bss.business.importlog.repository.ImportLogRepository;
import com.ai.bss.business.importlog.service.ImportLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportLogServiceImpl implements ImportLogService {

    @Autowired
    private ImportLogRepository importLogRepository;

    @Override
    public ImportLog saveImportLog(ImportLog importLog) {
        // The returned log carries the generated logId, which ImportLogDetail rows need for their
        // own logId.
        return importLogRepository.save(importLog);
    }
}
