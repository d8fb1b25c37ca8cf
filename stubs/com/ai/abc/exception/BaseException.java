// Stand-in for the platform framework's BaseException (outside code, not in this module):
// an unchecked exception whose message is the text shown to the caller.
package com.ai.abc.exception;

public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }

    /** The detail follows the message, as in "read failed: " + cause. */
    public BaseException(String message, String detail) {
        super(message + detail);
    }
}
