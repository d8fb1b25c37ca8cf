package com.ai.bss.business.importlog.service;

import com.ai.bss.business.importlog.model.ImportLog;

public interface ImportLogService {

    /**
     * Saves a new log, or the log with the given ID; returns it with its ID.
     */
    ImportLog saveImportLog(ImportLog importLog);
}
