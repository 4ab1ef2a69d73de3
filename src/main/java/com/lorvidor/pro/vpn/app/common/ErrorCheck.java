package com.lorvidor.pro.vpn.app.common;

import com.lorvidor.pro.vpn.api.StatusCodes;

public class ErrorCheck {

    /**
     * Only success is an expected code.
     */
    public static boolean isExpected(int errorCode) {
        // Any other code, unknown ones included, counts as an error.
        return errorCode == StatusCodes.SUCCESS;
    }
}
