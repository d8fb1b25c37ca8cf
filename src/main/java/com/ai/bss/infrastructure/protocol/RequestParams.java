/*
 * Carries a paged request as it is bound from JSON. Page number and size are nullable Integers, so
 * a field absent from the JSON stays null instead of becoming 0.
 */
package com.ai.bss.infrastructure.protocol;

/**
 * A paged request: 1-based page number, page size and the business parameters.
 */
public class RequestParams<T> {

    private Integer pageNumber;

    private Integer pageSize;

    /**
     * Generic, so each endpoint chooses its own parameter shape, from a DTO to a bare ID; it stays
     * null when the JSON has no businessParams.
     */
    private T businessParams;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public T getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(T businessParams) {
        this.businessParams = businessParams;
    }
}
