/*
 * Unrelated static helpers with no shared state; most handle their own edge cases, such as a null
 * path, missing meta-data or an absent input manager, by returning quietly or giving a default,
 * while upZipFile throws on I/O errors and on any entry that would land outside the target folder.
 */
package com.zalrezo.gundam.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalrezo.gundam.model.TwitterInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 通用工具
 */
public class Util {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void DeleteFolder(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * Depth-first: children go before their directory, since File.delete fails on a non-empty one;
     * a failed delete is ignored and the walk goes on.
     */
    private static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        // listFiles is null for a plain file or an unreadable directory, so those skip the loop
        // and are deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 读取 application 的 meta-data，没有时返回 defValue
     */
    public static String getMetaData(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing bundle or key, a null value or a lookup error all fall through to
            // defValue; other values go through String.valueOf, e.g. an integer 5 comes back as
            // "5".
            if (info.metaData != null && info.metaData.containsKey(key)) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void keyboardHide(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view the decor view's token is used; it belongs to the same window,
            // which is what hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void keyboardHide(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void keyboardShow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput shows the keyboard when hidden but hides it when shown, so calling
            // this while it is open closes it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 解析动态正文: Content 可带 HTML 标记，去掉标记后放入 ContentStr
     */
    public static void analysisTwitterContent(TwitterInfo info) {
        if (info == null) {
            return;
        }
        String content = info.getContent();
        if (content != null) {
            // fromHtml drops tags and decodes entities, e.g. "<b>hi</b> &amp; you" gives "hi &
            // you", and trim strips surrounding whitespace; a null Content leaves ContentStr as it
            // was.
            info.setContentStr(Html.fromHtml(content).toString().trim());
        }
    }

    /**
     * 把 zip 解压到目录 folderPath
     */
    public static void upZipFile(String zipPath, String folderPath) throws ZipException, IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        // The trailing separator makes the prefix test exact: a folder /data/out would otherwise
        // also match /data/output/x.
        String canonicalFolder = folder.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(folder, entry.getName());
                // Canonical paths resolve .. and symbolic links, e.g. an entry named ../x lands
                // outside folderPath and aborts the whole extraction with ZipException, leaving
                // earlier entries already written.
                if (!out.getCanonicalPath().startsWith(canonicalFolder)) {
                    throw new ZipException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry may come before, or without, an entry for its folder, so its parent
                // directories are made here.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
