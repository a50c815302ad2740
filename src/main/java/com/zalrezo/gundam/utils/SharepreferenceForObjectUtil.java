/*
 * saveClass turns object into bytes with Java serialization, encodes them as Base64 text and
 * stores that under node in the preference file fileName. Any failure, e.g.
 * NotSerializableException for an object that is not Serializable, is printed and nothing is
 * stored; the stream is closed in finally either way.
 */
package com.zalrezo.gundam.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象以 Base64 文本存入 SharedPreferences
 */
public class SharepreferenceForObjectUtil {

    public static void saveClass(Context context, String fileName, String node, Object object) {
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Flushing before toByteArray pushes the stream's buffered block data into bos.
            oos.flush();
            String text = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            sp.edit().putString(node, text).apply();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
