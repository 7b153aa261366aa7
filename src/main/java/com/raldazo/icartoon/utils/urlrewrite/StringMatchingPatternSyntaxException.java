/*
 * Checked exception wrapping a regex PatternSyntaxException, so callers of RegexPattern must
 * handle bad patterns.
 */
package com.raldazo.icartoon.utils.urlrewrite;

import java.util.regex.PatternSyntaxException;

public class StringMatchingPatternSyntaxException extends Exception {  
  
    private static final long serialVersionUID = 4616654570576723975L;  
  
    public StringMatchingPatternSyntaxException(PatternSyntaxException cause) {  
        super(cause);  
    }  
}
