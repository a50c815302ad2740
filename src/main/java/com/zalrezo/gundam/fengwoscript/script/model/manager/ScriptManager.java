/*
 * Manages scripts on disk and runs them. Each script unpacks into a directory named by a hash of
 * its path, and getScriptDir is how the readiness check, run, delete and settings methods all find
 * it. Downloads are handed to DownloadModel, and running and stopping go to MqAgent.
 * getUIConfigView loads ui.cfg into instance fields and builds one edit box per key. saveUIConfig
 * must follow it on the same singleton, because it writes those edits back to the file that
 * getUIConfigView opened.
 */
package com.zalrezo.gundam.fengwoscript.script.model.manager;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.kernel.BaseDownloadInfo;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.tools.downloads.bean.ScriptDownloadInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 脚本文件与运行：下载解压（DownloadModel）、交给脚本引擎（MqAgent）运行/停止、脚本设置（ui.cfg）的读写
 */
public class ScriptManager {
    /** 脚本包里的设置文件（key=value） */
    public static final String UI_CONFIG_NAME = "ui.cfg";

    /**
     * Lazily created singleton. getInstance is synchronized, so concurrent first calls still
     * create only one instance.
     */
    private static ScriptManager mInstance;

    /**
     * Set by getUIConfigView and read by saveUIConfig, so only the most recently built settings
     * view can be saved.
     */
    private File mUIConfigFile;
    private Properties mUIConfig;
    private List<EditText> mConfigEdits = new ArrayList<EditText>();

    public static synchronized ScriptManager getInstance() {
        if (mInstance == null) {
            mInstance = new ScriptManager();
        }
        return mInstance;
    }

    /** 解压后的脚本目录 */
    public static String getScriptDir(SZScriptInfo info) {
        // Hashing the path gives each script its own directory name whatever characters the path
        // contains. The trailing separator lets callers append file names directly.
        return MyValues.SCRIPT_FILE_PATH + MD5Util.MD5(info.ScriptPath) + File.separatorChar;
    }

    public boolean isScriptReady(SZScriptInfo info) {
        // A script counts as ready only when its unpacked directory exists. A null info or a null
        // path returns false instead of throwing.
        return info != null && info.ScriptPath != null && new File(getScriptDir(info)).isDirectory();
    }

    /**
     * 下载并解压脚本；完成时 DownloadModel 发出 ACTION_SCRIPT_FILE_COMPLETE 广播，失败时 ACTION_SCRIPT_FILE_FAILED（extra "script_url"）。
     * 已在下载队列中的沿用队列里的下载信息，下载中的不再重下
     */
    public void downScript(Context context, SZScriptInfo info) {
        // A queued entry of any other type is ignored, and a fresh script download is built from
        // info.
        BaseDownloadInfo queued = BaseDownloadOperate.getDownloadInfo(context, info.ScriptPath);
        DownloadModel.downScript(context, queued instanceof ScriptDownloadInfo ? (ScriptDownloadInfo) queued : DownloadModel.createScriptDownload(info));
    }

    /** 删除已解压的脚本，下次重新下载 */
    public void deleteScriptFile(SZScriptInfo info) {
        deleteFile(new File(getScriptDir(info)));
    }

    private void deleteFile(File file) {
        // listFiles returns null for plain files and missing paths, which ends the recursion.
        // Children are deleted first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** 运行已解压的脚本 */
    public boolean runScript(Context context, SZScriptInfo info) {
        // Returns false without calling the engine when the script has not been unpacked.
        if (!isScriptReady(info)) {
            return false;
        }
        return MqAgent.getInstance().startScript(context, getScriptDir(info));
    }

    public void stopScript() {
        // Asks the engine to stop only when it reports a running script.
        if (isRunning()) {
            MqAgent.getInstance().stopScript();
        }
    }

    public boolean isRunning() {
        return MqAgent.getInstance().isScriptRunning();
    }

    /** 脚本是否带设置项 */
    public boolean hasUIConfig(SZScriptInfo info) {
        return isScriptReady(info) && new File(getScriptDir(info) + UI_CONFIG_NAME).isFile();
    }

    /**
     * 按脚本的 ui.cfg 生成设置页：每项一个名称和输入框
     */
    public View getUIConfigView(Context context, SZScriptInfo info) {
        mUIConfigFile = new File(getScriptDir(info) + UI_CONFIG_NAME);
        mUIConfig = new Properties();
        // Edit boxes from an earlier view are discarded, so saveUIConfig writes only this view's
        // fields.
        mConfigEdits.clear();
        InputStream in = null;
        try {
            in = new FileInputStream(mUIConfigFile);
            // Read as UTF-8 rather than the Latin-1 that Properties uses by default, so non-ASCII
            // keys and values survive. If reading fails, the view is built from whatever was
            // loaded, which may be nothing.
            mUIConfig.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels; for example, 24 px at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // stringPropertyNames has no fixed order, so the fields may appear in a different order
        // than in the file.
        for (String key : mUIConfig.stringPropertyNames()) {
            TextView name = new TextView(context);
            name.setText(key);
            layout.addView(name);
            EditText edit = new EditText(context);
            // The key is stored as the tag so that saveUIConfig can map each box back to its
            // property.
            edit.setTag(key);
            edit.setText(mUIConfig.getProperty(key));
            edit.setSingleLine(true);
            layout.addView(edit);
            mConfigEdits.add(edit);
        }
        return layout;
    }

    /**
     * 保存设置页的输入到脚本的 ui.cfg
     */
    public void saveUIConfig() {
        // There is nothing to save before a settings view has been built.
        if (mUIConfigFile == null || mUIConfig == null) {
            return;
        }
        for (EditText edit : mConfigEdits) {
            mUIConfig.setProperty((String) edit.getTag(), edit.getText().toString());
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(mUIConfigFile);
            // Written back as UTF-8 to match how the file is read. store rewrites the whole file,
            // so the original comments and line order are not kept.
            mUIConfig.store(new java.io.OutputStreamWriter(out, "UTF-8"), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are logged and swallowed so they do not replace the outcome of the read or
     * write.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
