/*
 * Gson target holding the single url of the aggregated page.
 */
package com.lanberia.library.ad.adapi.douyin.dto;

import com.dorromex.baselib.base.http.BaseDTO;
import com.google.gson.annotations.SerializedName;

/**
 * 抖音聚合页
 */
public class DTODouYinCpsGrid extends BaseDTO {

    @SerializedName("url")
    public String url;
}
