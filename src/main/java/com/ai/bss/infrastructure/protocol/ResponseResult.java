/*
 * Builds handler answers through static factories. The sucess variants set success to true and
 * attach data, optionally with a total for paged results, while error leaves success false and
 * carries only a message. The fields have no setters, so these factories are what fill a result
 * in.
 */
package com.ai.bss.infrastructure.protocol;

/**
 * The answer of a handler: success flag, message, total and data.
 */
public class ResponseResult<T> {

    private boolean success;

    private String message;

    private long total;

    private T data;

    public static <T> ResponseResult<T> sucess() {
        return sucess(null);
    }

    public static <T> ResponseResult<T> sucess(T data) {
        ResponseResult<T> result = new ResponseResult<>();
        result.success = true;
        result.data = data;
        return result;
    }

    /**
     * Builds on sucess(data) and then adds the total; for example, a page of 2 rows out of 3
     * matches gives total 3.
     */
    public static <T> ResponseResult<T> sucess(long total, T data) {
        ResponseResult<T> result = sucess(data);
        result.total = total;
        return result;
    }

    /**
     * total stays 0 and data stays null, so a caller checks isSuccess before reading either.
     */
    public static <T> ResponseResult<T> error(String message) {
        ResponseResult<T> result = new ResponseResult<>();
        result.message = message;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public long getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }
}
