/*
 * Stores one row of an import as an entity, with the raw row data, its result and a reason when it
 * failed. It refers to its ImportLog only through the plain logId number, not a mapped relation,
 * so no join or cascade links the two.
 */
package com.ai.bss.business.importlog.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One imported row of an import log, with its result ("0" success, "1" failed) and the reason.
 */
@Entity
public class ImportLogDetail {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long detailId;

    /**
     * A plain number copied from a saved ImportLog's logId; JPA neither loads nor checks the log
     * through it.
     */
    private Long logId;

    /**
     * The text column type lets whole rows and long failure reasons go beyond the default string
     * column length.
     */
    @Column(columnDefinition = "text")
    private String importData;

    private String importResult;

    @Column(columnDefinition = "text")
    private String failedReason;

    private String remarks;

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public String getImportData() {
        return importData;
    }

    public void setImportData(String importData) {
        this.importData = importData;
    }

    public String getImportResult() {
        return importResult;
    }

    public void setImportResult(String importResult) {
        this.importResult = importResult;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
