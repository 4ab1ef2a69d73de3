package com.github.shadowsocks.net.result;

/**
 * A result with a code (0 is success), data and a message.
 */
public abstract class Result<TResult> {

    public abstract TResult getData();

    public abstract void setData(TResult data);

    public abstract String getMessage();

    /**
     * By the class contract, true exactly when getCode returns 0.
     */
    public abstract boolean isSuccess();

    public abstract int getCode();
}
