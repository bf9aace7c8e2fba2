// Stand-in for the Snowball access SDK's exception (com.elterix.common.exception.SnowballException).
package com.elterix.common.exception;

public class SnowballException extends Exception {

    public SnowballException(Throwable cause) {
        super(cause);
    }
}
