/*
 * An ApiResponse whose done flag is its own private field, separate from the parent's. reset,
 * isDone, setDone, copyFrom and set are overridden to use that field. withData and setDataAndCall
 * are not overridden, so they change only the parent's flag, which isDone here does not read.
 */
package com.github.shadowsocks.net;

import com.github.shadowsocks.net.result.Result;

/**
 * @description Pending API Response
 */
public class PendingApiResponse<TResult> extends ApiResponse<TResult> {

    private boolean done=false;

    @Override
    public PendingApiResponse<TResult> reset(){
        done=false;
        return this;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public PendingApiResponse<TResult> copyFrom(Result<TResult> src) {
        this.done = true;
        setCode(src.getCode());
        setData(src.getData());
        setMessage(src.getMessage());
        return this;
    }

    @Override
    public PendingApiResponse<TResult> set(int code, TResult data, String msg) {
        done=true;
        setCode(code);
        setData(data);
        setMessage(msg);
        return this;
    }
}
