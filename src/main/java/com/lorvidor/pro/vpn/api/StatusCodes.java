/*
 * Success value that ApiResponse.isSuccess compares the server "error" field against.
 */
package com.lorvidor.pro.vpn.api;

public class StatusCodes {
    public static final int SUCCESS = 0;
}
