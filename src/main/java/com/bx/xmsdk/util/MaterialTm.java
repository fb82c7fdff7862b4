/*
 * Fetches material data for a username and password and hands the result to a caller-supplied
 * listener. Both loaders pass h_2 values, a k_2 result built from the credentials and an anonymous
 * n to l_2.i. That handler's a() reads only the data string of the ResponsBean it gets, while c()
 * forwards a code and message straight to onFailure. loadMaterialData maps data to one
 * MaterialBean; loadMaterialDatas reads it as a JSON array of them. Empty outcomes are reported
 * with code "200".
 */
package com.bx.xmsdk.util;

import android.text.TextUtils;

import com.bx.xmsdk.bean.MaterialBean;
import com.bx.xmsdk.bean.ResponsBean;
import com.google.gson.Gson;

import f.j.a.h_2;
import f.j.a.k_2;
import f.j.a.l_2;
import f.j.a.n;
import f.j.a.r;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe：调用素材管理的接口
 */

public class MaterialTm {

    /**
     * Listener for loadMaterialData: onSuccess only ever gets a non-null bean; onFailure gets a
     * code string and a message.
     */
    public interface Callback {
        void onSuccess(MaterialBean materialBean);
        void onFailure(String code, String msg);
    }

    /**
     * Listener for loadMaterialDatas: onSuccess only ever gets a list holding at least one bean.
     */
    public interface Callbacks {
        void onSuccess(ArrayList<MaterialBean> pageInfoBeanArrayList);
        void onFailure(String code, String msg);
    }

    public void loadMaterialData(String username, String userpswd, Callback callback) {
        try {
            // Only exceptions thrown directly out of l_2.i reach the catch below; they are printed
            // and the callback hears nothing.
            l_2.i(h_2.b,h_2.d,k_2.e(username,userpswd),new n() {
                @Override
                public void a(ResponsBean responsBean) {
                    if (responsBean != null) {
                        String data = responsBean.data;
                        r.b("MaterialTm",data);
                        // TextUtils.isEmpty treats null and zero-length data alike, so both end in
                        // the JSON-empty failure.
                        if(!TextUtils.isEmpty(data)){
                            //解析
                            Gson gson = new Gson();
                            // Gson yields null for a JSON null literal, which reaches the
                            // empty-material branch; malformed JSON makes fromJson throw inside
                            // a(), and no onFailure is sent from here.
                            MaterialBean material = gson.fromJson(data, MaterialBean.class);
                            if (material != null) {
                                if(callback != null){
                                    callback.onSuccess(material);
                                }else{
                                    // Without a callback a parsed bean is only logged, and each
                                    // failure branch below stays silent.
                                    r.b("MaterialTm", "回调未实现");
                                }
                            }else if(callback != null){
                                callback.onFailure("200", "素材为空，联系运营配置");
                            }
                        }else if(callback != null){
                            callback.onFailure("200", "请求数据json为空");
                        }
                    } else if (callback != null) {
                        callback.onFailure("200", "请求数据为空");
                    }

                }

                @Override
                public void c(String code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void loadMaterialDatas(String username, String userpswd, Callbacks callbacks) {
        try {
            // Same flow as loadMaterialData, but with h_2.e and k_2.g as inputs and a list as the
            // result.
            l_2.i(h_2.b,h_2.e,k_2.g(username,userpswd),new n() {
                @Override
                public void a(ResponsBean responsBean) {
                    r.b("这里是responsBean"+responsBean);
                    // As in c(), nothing is reported when callbacks is null.
                    if (callbacks == null) {
                        return;
                    }
                    if (responsBean != null) {
                        String pageInfoData = responsBean.data;
                        r.b("MaterialTm",pageInfoData);
                        if(!TextUtils.isEmpty(pageInfoData)){
                            try {
                                // data must be a JSON array: an object or other text throws
                                // JSONException, which is caught below and reported as code "201".
                                JSONArray pageInfoJsonArry = new JSONArray(pageInfoData);
                                ArrayList<MaterialBean> materialBeanArrayList = new ArrayList<>();
                                int pageinfoLen = pageInfoJsonArry.length();
                                Gson gson = new Gson();
                                for (int i = 0; i < pageinfoLen; i++) {
                                    Object json = pageInfoJsonArry.get(i);
                                    // Each element must be a JSON object; for data such as "[1]"
                                    // this cast throws ClassCastException, which the JSONException
                                    // handler does not catch.
                                    JSONObject jsonObject = (JSONObject)json;
                                    // The element is turned back into text so the one Gson
                                    // instance can map it; the list keeps the order of the input
                                    // array.
                                    MaterialBean materialBean = gson.fromJson(jsonObject.toString(), MaterialBean.class);
                                    if (materialBean != null) {
                                        materialBeanArrayList.add(materialBean);
                                    }
                                }
                                // For "[]" the loop runs zero times, the list stays empty, and the
                                // "200" empty-material failure is sent instead of an empty
                                // success.
                                if(materialBeanArrayList.size()>0){
                                    callbacks.onSuccess(materialBeanArrayList);
                                }else{
                                    callbacks.onFailure("200", "素材为空，联系运营配置");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callbacks.onFailure("201", "数据解析错误");
                            }

                        }else{
                            callbacks.onFailure("200", "请求数据json为空");
                        }
                    } else {
                        callbacks.onFailure("200", "请求数据为空");
                    }

                }

                @Override
                public void c(String code, String msg) {
                    if (callbacks != null) {
                        callbacks.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
