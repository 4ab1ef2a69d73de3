/*
 * ApiResponse subclass whose setters return ChainedResult so calls can be chained, and which keeps
 * its own resultSet flag. ApiResponse reaches its flag through setResultSet, isResultSet and
 * clearResultSet, which are overridden here, so withData and setDataAndCall also update this flag.
 */
package com.lorvidor.pro.vpn.api;

import com.lorvidor.pro.vpn.core.result.BaseResponse;

/**
 * Chained results.
 */
public class ChainedResult<TResult>
        extends ApiResponse<TResult> {
    /**
     * Tracks whether copyFrom, setResult or withData has filled this result; clearResultSet and
     * setDataAndCall reset it for reuse.
     */
    private boolean resultSet = false;

    @Override
    public boolean isResultSet() {
        return resultSet;
    }

    @Override
    public ChainedResult<TResult> clearResultSet() {
        resultSet = false;
        return this;
    }

    @Override
    public void setResultSet(boolean value) {
        resultSet = value;
    }

    @Override
    public ChainedResult<TResult> copyFrom(BaseResponse<TResult> src) {
        resultSet = true;
        setErrorCode(src.getErrorCode());
        setData(src.getData());
        setMessage(src.getMessage());

        return this;
    }

    @Override
    public ChainedResult<TResult> setResult(int errorCode, TResult result, String msg) {
        resultSet = true;
        setErrorCode(errorCode);
        setData(result);
        setMessage(msg);

        return this;
    }
}
