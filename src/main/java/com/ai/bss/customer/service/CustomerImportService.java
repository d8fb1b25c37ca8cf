package com.ai.bss.customer.service;

import com.ai.bss.business.importlog.model.ImportLog;

import org.springframework.web.multipart.MultipartFile;

/**
 * Imports customer information from a CSV file, recording the result of each row.
 */
public interface CustomerImportService {

    ImportLog importCardInfo(MultipartFile file);
}
