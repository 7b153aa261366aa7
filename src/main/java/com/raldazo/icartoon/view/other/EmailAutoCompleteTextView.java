/*
 * Recomputes the drop-down list after every edit: the part after the first '@' is matched as a
 * prefix against a fixed domain list, and each match becomes a full address suggestion. A fresh
 * adapter is installed each time, so the suggestions always reflect the current text.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field that, once an "@" is typed, offers the common mail domains that match what follows it.
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "sohu.com", "gmail.com", "hotmail.com", "outlook.com", "yahoo.com", "foxmail.com"};

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.autoCompleteTextViewStyle);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A threshold of 1 lets the list show after a single typed character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int at = text.indexOf('@');
                List<String> suggestions = new ArrayList<>();
                if (at > 0) {
                    String typed = text.substring(at + 1);
                    for (String domain : DOMAINS) {
                        if (domain.startsWith(typed) && !domain.equals(typed)) suggestions.add(text.substring(0, at + 1) + domain);
                    }
                }
                setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
            }
        });
    }
}
