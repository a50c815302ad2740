package com.zalrezo.gundam.version;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.tools.downloads.help.ApkDownloadClickHelper;
import com.zalrezo.gundam.tools.downloads.ui.ApkDownloadTextButton;
import com.beltato.download.BaseDownloadClickHelper;

/**
 * The "update now" button of the update dialog: starts the new version's download, pauses and
 * resumes it, and installs it when done. Its text follows the download.
 */
public class UpdateVersionButton extends ApkDownloadTextButton {

    public UpdateVersionButton(Context context) {
        super(context);
    }

    public UpdateVersionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseDownloadClickHelper createClickHelper() {
        // Clicks are passed to this helper through mInfo.onClick.
        return new ApkDownloadClickHelper(this);
    }

    @Override
    protected void showNew() {
        setText(R.string.update_now);
    }

    @Override
    protected void showDownloading() {
        // For example, progress 42 shows the pause text followed by " 42%".
        setText(getContext().getString(R.string.update_pause) + " " + mInfo.getProgress() + "%");
    }

    @Override
    protected void showDownloaded() {
        setText(R.string.update_install);
    }

    @Override
    public void onClick(View v) {
        // Clicks before download info is attached are ignored.
        if (mInfo != null) {
            mInfo.onClick(mClickHelper);
        }
    }
}
