/*
 * Factory producing a matcher over a given input string.
 */
package com.raldazo.icartoon.utils.urlrewrite;

public interface StringMatchingPattern {  
    public StringMatchingMatcher matcher(String str);  
}
