/*
 * Holds a decoded server response: the "error", "data" and "msg" JSON fields plus a local done
 * flag and an optional okhttp Call. ResponseHandler creates these objects, fills in error codes or
 * replaces them with Gson-parsed instances, and passes them to callbacks. isSuccess compares the
 * code with StatusCodes.SUCCESS.
 */
package com.github.shadowsocks.net;

import com.github.shadowsocks.net.result.Result;
import com.lorvidor.pro.vpn.api.StatusCodes;
import com.google.gson.annotations.SerializedName;

import okhttp3.Call;

/**
 * @description API Response
 */
public class ApiResponse<TResult> extends Result<TResult> {

    /**
     * Starts at -1, so an instance whose code is never set, or whose JSON lacks "error", still
     * carries -1.
     */
    @SerializedName(value = "error")
    private int code = -1;

    @SerializedName(value = "data")
    public TResult data = null;

    @SerializedName(value = "msg")
    private String message = null;

    private boolean done = false;
    private Call call = null;

    @Override
    public TResult getData() {
        return data;
    }

    @Override
    public void setData(TResult data) {
        this.data = data;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isSuccess() {
        return code == StatusCodes.SUCCESS;
    }

    public Call getCall() {
        return call;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * reset and setDataAndCall clear done. withData, copyFrom and set mark it true.
     */
    public ApiResponse<TResult> reset() {
        done = false;

        return this;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    public ApiResponse<TResult> withData(TResult data) {
        done = true;
        this.data = data;

        return this;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    /**
     * Stores the data and the Call but leaves the code and message unchanged, and marks the
     * response as not done.
     */
    public ApiResponse<TResult> setDataAndCall(TResult data, Call call) {
        done = false;
        this.data = data;
        this.call = call;

        return this;
    }

    /**
     * Copies the code, data and message from any Result, returning this object so calls can be
     * chained.
     */
    public ApiResponse<TResult> copyFrom(Result<TResult> src) {
        done = true;
        code = src.getCode();
        data = src.getData();
        message = src.getMessage();
        return this;
    }

    public ApiResponse<TResult> set(int code, TResult data, String message) {
        done = true;

        this.code = code;
        this.data = data;
        this.message = message;

        return this;
    }
}
