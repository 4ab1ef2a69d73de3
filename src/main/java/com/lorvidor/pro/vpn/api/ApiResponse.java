/*
 * Holds one API outcome. For a server reply, Gson fills error, data and msg from the decrypted
 * JSON; for a local failure, only a negative error code is set. The resultSet flag and the okhttp
 * Call are managed by the chaining setters.
 */
package com.lorvidor.pro.vpn.api;

import com.google.gson.annotations.SerializedName;
import com.lorvidor.pro.vpn.core.result.BaseResponse;

import okhttp3.Call;

/**
 * API result.
 */
public class ApiResponse<TResult>
        extends BaseResponse<TResult> {
    /**
     * Error code in business response.
     */
    @SerializedName("error")
    private int errorCode = -1;
    /**
     * Result data.
     */
    @SerializedName("data")
    public TResult data = null;
    /**
     * Server response message.
     */
    @SerializedName("msg")
    private String message = null;
    /**
     * If the result has been set.
     */
    private boolean resultSet = false;
    /**
     * The call object of the request.
     */
    private Call call = null;

    @Override
    public void setData(TResult data) {
        this.data = data;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public TResult getData() {
        return data;
    }
    @Override
    public boolean isSuccess() {
        // errorCode starts at -1, so a parsed reply whose JSON lacks "error" is not a success;
        // only 0 counts.
        return (errorCode == StatusCodes.SUCCESS);
    }

    public Call getCall() {
        return call;
    }

    public boolean isResultSet() {
        return resultSet;
    }

    public ApiResponse<TResult> clearResultSet() {
        resultSet = false;
        return this;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    public ApiResponse<TResult> withData(TResult data) {
        // Marks the result as set but leaves errorCode and message unchanged.
        setResultSet(true);
        this.data = data;

        return this;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultSet(boolean resultSet) {
        this.resultSet = resultSet;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public ApiResponse<TResult> setDataAndCall(TResult data, Call call) {
        // Stores data and the Call but marks the result as not set yet.
        setResultSet(false);

        this.data = data;
        this.call = call;

        return this;
    }

    public ApiResponse<TResult> copyFrom(BaseResponse<TResult> src) {
        // Copies code, data and message from any BaseResponse; the Call is not copied.
        resultSet = true;
        errorCode = src.getErrorCode();
        data = src.getData();
        message = src.getMessage();

        return this;
    }

    public ApiResponse<TResult> setResult(int error, TResult data, String msg) {
        resultSet = true;

        errorCode = error;
        this.data = data;
        message = msg;

        return this;
    }
}
