/*
 * Result envelope with an error code, a payload, an error message and a success flag, set through
 * chained setters that each return this.
 */
package com.dalroro.android.common.netv2;

public class ResultData {

    /**
     * 错误码
     */
    private int code;

    private Object data;

    private String lastTime;

    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * Kept independently of code; no setter ties the two together.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    public ResultData setCode(int code) {
        this.code = code;
        return this;
    }

    public ResultData setData(Object data) {
        this.data = data;
        return this;
    }

    public ResultData setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public ResultData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // The payload is printed under the label obj, and the success flag is not printed.
        return "[code=" + code + ", lastTime=" + lastTime + ", obj=" + data + " ," + "errorMsg=" + errorMsg
                + "]";
    }
}
