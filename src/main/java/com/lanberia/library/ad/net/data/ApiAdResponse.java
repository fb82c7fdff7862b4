/*
 * Generic envelope for ad API replies, with a status code, a message and typed data.
 */
package com.lanberia.library.ad.net.data;

import com.dorromex.baselib.base.http.BaseDTO;
import com.google.gson.annotations.SerializedName;

/**
 * 广告接口的返回：code 为 0 表示成功
 */
public class ApiAdResponse<T> extends BaseDTO {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    /**
     * A reply without a code field parses to 0 and counts as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
