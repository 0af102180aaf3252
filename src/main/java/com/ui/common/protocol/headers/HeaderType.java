/*
 * The kinds of header; MessageMapper maps each one to the class it reads.
 */
package com.ui.common.protocol.headers;

public enum HeaderType {
    HTTP_REQUEST,
    HTTP_RESPONSE,
    RPC_REQUEST,
    RPC_RESPONSE,
    CMD_REQUEST,
    CMD_RESPONSE,
    ERROR,
    EVENT,
    LOG
}
