/*
 * Adapts a java.util.regex.Matcher to StringMatchingMatcher, delegating each call and remembering
 * whether the last find succeeded.
 */
package com.raldazo.icartoon.utils.urlrewrite;

import java.util.regex.Matcher;

public class RegexMatcher implements StringMatchingMatcher {  
  
    private Matcher matcher;  
    /**
     * Mirrors the last find result; reset and replaceAll set it back to false.
     */
    private boolean found = false;  
      
    public RegexMatcher(Matcher matcher) {  
        this.matcher = matcher;  
    }  
      
    @Override  
    public boolean find() {  
        found = matcher.find();  
        return found;  
    }  
  
    @Override  
    public boolean isFound() {  
        return found;  
    }  
  
    @Override  
    public void reset() {  
        matcher.reset();  
        found = false;  
    }  
  
    public String replaceAll(String replaceStr) {  
        String replaced = matcher.replaceAll(replaceStr);  
        // Reset afterwards so the next find starts from the beginning and isFound reads false.
        reset();  
        return replaced;  
    }  
    
    @Override  
    public int groupCount() {  
        return matcher.groupCount();  
    }  
  
    @Override  
    public String group(int groupIndex) {  
        return matcher.group(groupIndex);  
    }  
  
    @Override  
    public int end() {  
        return matcher.end();  
    }  
  
    @Override  
    public int start() {  
        return matcher.start();  
    }  
  
    @Override  
    public boolean isMultipleMatchingSupported() {  
        // Returning true lets PatternReplacer replace every occurrence, not just the first.
        return true;  
    }  
      
}
