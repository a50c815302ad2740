/*
 * A serializable model holding one ORMLite-persisted Attention flag, exposed through a plain
 * getter and setter.
 */
package com.zalrezo.gundam.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 可被关注的对象（专题、用户）: Attention 为 1 表示已关注
 */
public class AttentionInfo implements Serializable {
    @DatabaseField
    private int Attention;

    public int getAttention() {
        return Attention;
    }

    public void setAttention(int attention) {
        Attention = attention;
    }
}
