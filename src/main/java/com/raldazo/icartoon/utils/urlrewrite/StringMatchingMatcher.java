/*
 * Matcher abstraction for the filters: stepwise find and reset, match offsets, capture groups, and
 * whether multiple matches are allowed.
 */
package com.raldazo.icartoon.utils.urlrewrite;

public interface StringMatchingMatcher {  
    public boolean isMultipleMatchingSupported();  
    public boolean find();  
    public void reset();  
    public boolean isFound();
    public int groupCount();
    public String group(int group);  
    public int end();  
    public int start();  
}
