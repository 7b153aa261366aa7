/*
 * Rebuilds the string, replacing each match with the context's replace pattern run through the
 * chain. Only the first match is replaced when the matcher disallows multiple matches.
 */
package com.raldazo.icartoon.utils.urlrewrite;

public class PatternReplacer implements SubstitutionFilter {  
      
    @Override  
    public String substitute(String orignalUrl, SubstitutionContext context, SubstitutionFilterChain chain) {  
        StringMatchingMatcher matcher = context.getMatcher();  
        matcher.reset();  
  
        String replaceStr = null;  
        StringBuffer replacedUrl = new StringBuffer();  
          
        int appendIndex = 0;  
          
        while (matcher.find()) {  
            // Offsets come from the context's matcher, so it must have been built over orignalUrl.
            replacedUrl.append(orignalUrl.substring(appendIndex, matcher.start()));
            replaceStr = context.getReplacePattern();  
            // The chain runs while the matcher sits on this match, so later filters can read its
            // groups.
            replacedUrl.append(chain.substitute(replaceStr, context));  
            appendIndex = matcher.end();  
              
            if (!matcher.isMultipleMatchingSupported()) break;  
        }  
  
        if (appendIndex < orignalUrl.length()) {  
            replacedUrl.append(orignalUrl.substring(appendIndex));  
        }  
          
        return replacedUrl.toString();  
    }  
}
