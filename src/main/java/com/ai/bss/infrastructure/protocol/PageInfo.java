package com.ai.bss.infrastructure.protocol;

/**
 * One page of a query: 0-based page number, page size, and the total the query sets.
 */
public class PageInfo {

    private int pageNumber;

    private int pageSize;

    private Long totalNumber = 0L;

    public PageInfo(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Long totalNumber) {
        this.totalNumber = totalNumber;
    }
}
