/*
 * Mutable holder for one StringMatchingMatcher; getMatcher returns null until setMatcher is
 * called.
 */
package com.raldazo.icartoon.utils.urlrewrite;

public class ConditionMatch {  
	  
    private StringMatchingMatcher matcher;  
      
    public ConditionMatch() {  
    }  
  
    public StringMatchingMatcher getMatcher() {  
        return matcher;  
    }  
  
    public void setMatcher(StringMatchingMatcher matcher) {  
        this.matcher = matcher;  
    }  
}
