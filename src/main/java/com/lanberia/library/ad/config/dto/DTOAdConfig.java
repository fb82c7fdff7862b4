package com.lanberia.library.ad.config.dto;

import com.jalladex.adshell.http.AdBean;

/**
 * 广告配置接口的数据
 */
public class DTOAdConfig extends AdBean {
}
