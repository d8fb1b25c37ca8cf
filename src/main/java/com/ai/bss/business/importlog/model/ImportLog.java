/*
 * Records one file import as a database entity, with a generated ID, a name, a type, the row
 * counts and an overall status. ImportLogDetail rows point back to it through their logId. The log
 * must therefore be saved first to get its ID before its details can refer to it.
 */
package com.ai.bss.business.importlog.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One file import: its counts and status ("0" success, "1" failed).
 */
@Entity
public class ImportLog {

    /**
     * With IDENTITY, the database assigns the key on insert, so it stays null until the entity is
     * saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long logId;

    private String name;

    private String logType;

    /**
     * These are boxed counts that start as null, and the entity does not derive one from another;
     * a caller recording 10 rows with 8 successes must set failedCount to 2 itself.
     */
    private Long totalCount;

    private Long successCount;

    private Long failedCount;

    private String status;

    private String remarks;

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public Long getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Long successCount) {
        this.successCount = successCount;
    }

    public Long getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(Long failedCount) {
        this.failedCount = failedCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
