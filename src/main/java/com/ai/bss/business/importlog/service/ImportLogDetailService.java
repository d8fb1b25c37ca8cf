/*
 * Declares saving one import row detail and returning the saved entity.
 */
package com.ai.bss.business.importlog.service;

import com.ai.bss.business.importlog.model.ImportLogDetail;

public interface ImportLogDetailService {

    ImportLogDetail saveImportLogDetail(ImportLogDetail importLogDetail);
}
