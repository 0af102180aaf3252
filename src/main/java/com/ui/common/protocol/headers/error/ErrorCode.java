/*
 * Codes an ERROR header can carry; the tests use INVALID_TYPE for a refused reply.
 */
package com.ui.common.protocol.headers.error;

public enum ErrorCode {
    INVALID_TYPE
}
