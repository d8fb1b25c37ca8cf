/*
 * Saves import row details by handing them straight to ImportLogDetailRepository, which Spring
 * injects.
 */
package com.ai.bss.business.importlog.service.impl;

import com.ai.bss.business.importlog.model.ImportLogDetail;
import com.ai.bss.business.importlog.repository.ImportLogDetailRepository;
import com.ai.bss.business.importlog.service.ImportLogDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportLogDetailServiceImpl implements ImportLogDetailService {

    @Autowired
    private ImportLogDetailRepository importLogDetailRepository;

    @Override
    public ImportLogDetail saveImportLogDetail(ImportLogDetail importLogDetail) {
        // Spring Data's save inserts when detailId is null and merges otherwise; use the returned
        // object, which carries the generated ID.
        return importLogDetailRepository.save(importLogDetail);
    }
}
