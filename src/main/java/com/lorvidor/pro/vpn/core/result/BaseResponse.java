package com.lorvidor.pro.vpn.core.result;

/**
 * A result with a code (0 is success), data and a message.
 */
public abstract class BaseResponse<TResult> {

    public abstract void setData(TResult data);

    public abstract TResult getData();

    public abstract String getMessage();

    /**
     * Implementations should return true exactly when getErrorCode is 0.
     */
    public abstract boolean isSuccess();

    public abstract int getErrorCode();
}
