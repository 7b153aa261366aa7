/*
 * Compiles a regular expression once, case-insensitively when requested, and gives each input
 * string its own new RegexMatcher.
 */
package com.raldazo.icartoon.utils.urlrewrite;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexPattern implements StringMatchingPattern {  
  
    private Pattern pattern;  
      
    public RegexPattern(String patternStr, boolean isCaseSensitive) throws StringMatchingPatternSyntaxException {  
        try {  
            if (isCaseSensitive) {  
                pattern = Pattern.compile(patternStr);  
            } else {  
                pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);  
            }  
        } catch (PatternSyntaxException ex) {  
            // Syntax errors surface as the checked StringMatchingPatternSyntaxException, which
            // keeps the original as its cause.
            throw new StringMatchingPatternSyntaxException(ex);  
        }  
    }  
  
    @Override  
    public StringMatchingMatcher matcher(String originalUrl) {  
        return new RegexMatcher(pattern.matcher(originalUrl));  
    }  
}
