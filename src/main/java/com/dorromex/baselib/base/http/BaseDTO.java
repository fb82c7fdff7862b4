package com.dorromex.baselib.base.http;

import java.io.Serializable;

/**
 * 接口数据基类
 */
public class BaseDTO implements Serializable {
}
