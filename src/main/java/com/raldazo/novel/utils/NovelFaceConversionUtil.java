package com.raldazo.novel.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.view.spannable.TextDrawable;

/**
 * Comment text of the novel module, on top of the comic side's FaceConversionUtil. A novel quoted
 * in a comment is written "[url:{novelId:ID}]《name》", the same token form as a quoted comic, so
 * the comic side's id encryption and content parsing handle it as they are.
 */
public class NovelFaceConversionUtil {

    /** The novel token for the input, shown as one coloured chip "《name》"; null without id or name. */
    public static SpannableString insertNovel(Context context, String novelId, String novelName) {
        if (TextUtils.isEmpty(novelId) || TextUtils.isEmpty(novelName)) {
            return null;
        }
        String shown = "《" + novelName + "》";
        String token = "[url:{novelId:" + novelId + "}]" + shown;
        TextDrawable drawable = new TextDrawable(context);
        drawable.setTextSize(15);
        drawable.setText(shown);
        drawable.setTextColor(context.getResources().getColor(R.color.novelColorBright));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString span = new SpannableString(token);
        span.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Encrypts the ids of the quoted novels before the comment is posted. */
    public static String encryptNovelInfo(String content) {
        return FaceConversionUtil.encryptComicAndTopic(content);
    }

    /** Display form of a comment: emoji, quoted works, topics and @names as spans. */
    public static SpannableStringBuilder parseMultiContent(Context context, String content) {
        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
        config.colorRes = R.color.novelColorBright;
        return FaceConversionUtil.parseMultiContent(context, content, config);
    }

    /**
     * Plain text of a comment for drawing on a page: emoji markup ("[/name]", "[emoji:..]",
     * "{emoji:..}") and characters outside the basic plane (emoji) are left out.
     */
    public static String filterEmoji(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String text = content.replaceAll("\\[/[^\\]]+\\]|\\[emoji:\\w*\\]|\\{emoji:\\S+?\\}", "");
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isSurrogate(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
