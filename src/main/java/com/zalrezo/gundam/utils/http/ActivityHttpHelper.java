/*
 * sendGetRequest queues a HelperRequest on the application's shared RequestQueue; on Volley's
 * network thread the body is decoded and passed through mAnalysisJson, or kept as raw text when
 * there is none, and the result or error then goes to mListener. mTag remembers the latest tag so
 * stopRequest can cancel by it. getAllMsgSigner stands apart from the request flow and only leaves
 * its random index in R.
 */
package com.zalrezo.gundam.utils.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.utils.HookSignUtil;

/**
 * 网络请求帮助类（Volley）: 请求带 tag 与超时，返回文本在工作线程交给 IAnalysisJson 解析，
 * 结果在主线程交给 IUIDataListener；stopRequest 取消本帮助类发出的请求
 */
public class ActivityHttpHelper {

    /**
     * 最近一次 getAllMsgSigner 使用的随机下标，随签名一起以 R 参数发送
     */
    public int R;

    private final IUIDataListener mListener;
    private final IAnalysisJson mAnalysisJson;
    /**
     * Holds only the latest tag passed to sendGetRequest, so earlier requests sent under a
     * different tag are not cancelled by stopRequest.
     */
    private Object mTag;

    public ActivityHttpHelper(IUIDataListener listener) {
        // Without an IAnalysisJson the listener receives the raw response text as a String.
        this(listener, null);
    }

    public ActivityHttpHelper(IUIDataListener listener, IAnalysisJson analysisJson) {
        mListener = listener;
        mAnalysisJson = analysisJson;
    }

    /**
     * 发送 GET 请求
     *
     * @param tag     请求标记，stopRequest 按它取消
     * @param url     完整地址
     * @param timeOut 超时（毫秒），不重试
     */
    public void sendGetRequest(Object tag, String url, int timeOut) throws Exception {
        mTag = tag;
        HelperRequest request = new HelperRequest(url);
        request.setTag(tag);
        request.setShouldCache(false);
        // A retry count of 0 means one attempt that fails after timeOut ms, so the backoff
        // multiplier never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(timeOut, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 发送只上报、不用返回的 GET 请求：每次一个新的帮助类（后一次不会停掉前一次），失败只打印
     */
    public static void sendReport(Object tag, String url, int timeOut) throws Exception {
        new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object obj) {
            }

            @Override
            public void uiDataError(VolleyError error) {
                error.printStackTrace();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                // The body still goes through HttpUtil.dataSwitch on the network thread; an
                // exception there becomes a ParseError that reaches uiDataError.
                return HttpUtil.dataSwitch(json);
            }
        }).sendGetRequest(tag, url, timeOut);
    }

    /**
     * 取消本帮助类以当前 tag 发出、尚未回调的请求
     */
    public void stopRequest() {
        if (mTag != null) {
            // cancelAll matches by tag across the shared queue, so any other request using the
            // same tag object is cancelled too; a cancelled request gets neither callback.
            BaseApplication.getInstance().getRequestQueue().cancelAll(mTag);
        }
    }

    /**
     * 对请求参数全文签名，随机下标存入 R
     */
    public String getAllMsgSigner(String string) {
        // R is overwritten on every call, so it must be read for this signature before this helper
        // signs again.
        R = HookSignUtil.getRandomInt();
        return HookSignUtil.getAllMsgSigner(string, R);
    }

    private class HelperRequest extends Request<Object> {

        HelperRequest(String url) {
            super(Method.GET, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mListener != null) {
                        mListener.uiDataError(error);
                    }
                }
            });
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset named in the response headers wins; "UTF-8" is used only when none
                // is given.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                Object result = mAnalysisJson == null ? json : mAnalysisJson.getData(json);
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any exception from decoding or mAnalysisJson becomes a ParseError, which Volley
                // hands to the error listener instead of deliverResponse.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Object response) {
            if (mListener != null) {
                mListener.uiDataSuccess(response);
            }
        }
    }
}
