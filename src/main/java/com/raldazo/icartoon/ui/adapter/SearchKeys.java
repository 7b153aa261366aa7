package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.raldazo.icartoon.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks every occurrence of a search key in a text with the primary colour (case ignored, the key
 * taken literally), as the circle search rows do.
 */
final class SearchKeys {
    private SearchKeys() {
    }

    static CharSequence mark(Context context, CharSequence text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) return text;
        SpannableString span = new SpannableString(text);
        Matcher m = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE).matcher(text);
        while (m.find()) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
