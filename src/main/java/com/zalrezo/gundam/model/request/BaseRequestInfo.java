/*
 * Base of the request parameter classes. It turns an object's fields into a query string by
 * reflection, so subclasses only declare fields and setters.
 */
package com.zalrezo.gundam.model.request;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数基类: toPrames() 把本类及父类的字段拼成 "&Name=value" 形式的参数串（值 UTF-8 编码，null 不写）
 */
public class BaseRequestInfo implements Serializable {

    /**
     * Walks up to Object, inserting each class at the front so superclass fields come first. For
     * example, a SearchRequestInfo with page 2 and key "a b" gives "&CurrentPage=2&SearchKey=a+b".
     * Within one class, getDeclaredFields promises no order. Static, transient and synthetic
     * fields are skipped, null values are dropped, and the string starts with '&'.
     */
    public String toPrames() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        StringBuilder sb = new StringBuilder();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // Subclass fields are private, so access must be opened before reading them.
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value == null) {
                        continue;
                    }
                    sb.append('&').append(field.getName()).append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                } catch (IllegalAccessException | UnsupportedEncodingException e) {
                    // UTF-8 is a required charset and access was opened, so reaching this means a
                    // broken runtime rather than bad input.
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }
}
