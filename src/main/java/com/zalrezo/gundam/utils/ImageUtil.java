/*
 * Lazily created singleton whose one method copies a TextView's current text, appends token and
 * covers exactly the token's characters with an ImageSpan, so the drawable is drawn in place of
 * that text.
 */
package com.zalrezo.gundam.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 图文混排: 在文字末尾加一个图片
 */
public class ImageUtil {

    private static ImageUtil instance;

    public static synchronized ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    /**
     * 在 textView 现有文字后追加 token，并以 drawableId 的图片显示它（与文字同高）
     */
    public void addSpannable(Context context, TextView textView, int drawableId, String token) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        int size = (int) textView.getTextSize();
        drawable.setBounds(0, 0, size, size);
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        // start is read before the append, so the span covers only token; token must be non-empty,
        // since SpannableStringBuilder rejects a zero-length EXCLUSIVE_EXCLUSIVE span.
        int start = builder.length();
        builder.append(token);
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
