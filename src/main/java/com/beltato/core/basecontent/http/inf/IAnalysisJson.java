/*
 * The contract for turning a server's reply text into an object.
 */
package com.beltato.core.basecontent.http.inf;

/**
 * 把服务器返回的文本解析成对象
 */
public interface IAnalysisJson {
    Object getData(String json);
}
