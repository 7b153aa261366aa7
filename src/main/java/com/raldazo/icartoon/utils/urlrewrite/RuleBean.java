package com.raldazo.icartoon.utils.urlrewrite;

import java.util.regex.Pattern;

/**
 * One url rewrite rule of the config: a "regex" or "wildcard" pattern (from) and its replacement
 * (to, with $1.. for the groups and \ to escape). In a wildcard, ** matches anything and * anything
 * but "/". Matching ignores case.
 */
public class RuleBean {

    private final String from;
    private final String to;
    private final String type;
    private StringMatchingPattern pattern;

    public RuleBean(String from, String to, String type) {
        this.from = from;
        this.to = to;
        this.type = type;
    }

    /** Compiles the pattern; false (and the rule never matches) when it is not valid. */
    public boolean initialise() {
        if (from == null) {
            return false;
        }
        try {
            pattern = new RegexPattern("wildcard".equals(type) ? wildcardToRegex(from) : from, false);
            return true;
        } catch (StringMatchingPatternSyntaxException e) {
            pattern = null;
            return false;
        }
    }

    private static String wildcardToRegex(String wildcard) {
        StringBuilder sb = new StringBuilder("^");
        for (int i = 0; i < wildcard.length(); i++) {
            char c = wildcard.charAt(i);
            if (c == '*') {
                boolean twice = i + 1 < wildcard.length() && wildcard.charAt(i + 1) == '*';
                sb.append(twice ? "(.*)" : "([^/]*)");
                if (twice) {
                    i++;
                }
            } else {
                sb.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return sb.append('$').toString();
    }

    /**
     * The url rewritten by this rule; the url itself when the rule does not match it.
     */
    public String matchesBase(String url) {
        if (pattern == null || url == null) {
            return url;
        }
        StringMatchingMatcher matcher = pattern.matcher(url);
        if (!matcher.find()) {
            return url;
        }
        final SubstitutionFilter[] filters = {new PatternReplacer(), new MatcherReplacer(), new UnescapeReplacer()};
        return new Chain(filters, 0).substitute(url, new SubstitutionContext(matcher, to == null ? "" : to));
    }

    /** Passes text to the next filter; after the last one the text is the result. */
    private static class Chain implements SubstitutionFilterChain {
        private final SubstitutionFilter[] filters;
        private final int index;

        Chain(SubstitutionFilter[] filters, int index) {
            this.filters = filters;
            this.index = index;
        }

        @Override
        public String substitute(String text, SubstitutionContext context) {
            return index < filters.length ? filters[index].substitute(text, context, new Chain(filters, index + 1)) : text;
        }
    }
}
