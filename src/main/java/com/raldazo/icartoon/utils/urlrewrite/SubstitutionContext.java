package com.raldazo.icartoon.utils.urlrewrite;

/**
 * What the substitution filters of one rule work from: the matcher over the original url and the
 * rule's replacement pattern.
 */
public class SubstitutionContext {

    private final StringMatchingMatcher matcher;
    private final String replacePattern;

    public SubstitutionContext(StringMatchingMatcher matcher, String replacePattern) {
        this.matcher = matcher;
        this.replacePattern = replacePattern;
    }

    public StringMatchingMatcher getMatcher() {
        return matcher;
    }

    public String getReplacePattern() {
        return replacePattern;
    }
}
