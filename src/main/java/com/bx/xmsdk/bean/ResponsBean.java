/*
 * Holds one response's code, desc and data strings, its raw text, an exception and an n callback.
 */
package com.bx.xmsdk.bean;

import f.j.a.n;

public class ResponsBean {
    public String code;
    public String desc;
    public String data;
    public Exception mException;
    public n mCallback;
    public String responsStr;
}
