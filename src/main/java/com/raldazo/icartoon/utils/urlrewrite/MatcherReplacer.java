/*
 * Expands $0 to $9 back-references using the groups of the context's matcher, which must already
 * sit on a match. Text between references is passed through the chain, while group values are
 * inserted as they are.
 */
package com.raldazo.icartoon.utils.urlrewrite;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatcherReplacer implements SubstitutionFilter {  
  
    /**
     * A $ followed by one digit is a reference unless a backslash directly precedes the $.
     */
    private static Pattern backRefPattern = Pattern.compile("(?<!\\\\)\\$([0-9])");  
      
    @Override  
    public String substitute(String orignalUrl, SubstitutionContext context, SubstitutionFilterChain chain) {  
          
        if (orignalUrl == null) return null;  
          
        StringMatchingMatcher matcher = context.getMatcher();  
        int groupCount = matcher.groupCount();  
          
        Matcher backRefMatcher = backRefPattern.matcher(orignalUrl);  
        boolean replaceBackRef = false;  
        int start = 0;  
        StringBuffer replacedUrl = new StringBuffer();  
        while (backRefMatcher.find()) {  
            replaceBackRef = true;  
              
            if (backRefMatcher.groupCount() >= 1) {  
                String backRefIndexStr = backRefMatcher.group(1);  
                String groupValue = null;  
                int backRefIndex = 0;  
                boolean validIndex = false;  
                try {  
                    backRefIndex = Integer.parseInt(backRefIndexStr);  
                    // A reference above the group count inserts nothing. With group 1 "42" and
                    // input "id=$1&x=$9", the result is chain("id=") + "42" + chain("&x=") +
                    // chain("").
                    validIndex = backRefIndex <= groupCount;  
                } catch (NumberFormatException ex) {  
                    validIndex = false;  
                }  
                  
                if (validIndex) {  
                    groupValue = matcher.group(backRefIndex);  
                }  
                  
                replacedUrl.append(chain.substitute(orignalUrl.substring(start, backRefMatcher.start()), context));   
                if (groupValue != null) replacedUrl.append(groupValue);  
                start = backRefMatcher.end();  
            }  
        }  
  
        if (replaceBackRef) {  
            replacedUrl.append(chain.substitute(orignalUrl.substring(start), context));  
            return replacedUrl.toString();  
        } else {  
            // With no reference found, the whole string goes through the chain untouched here.
            return chain.substitute(orignalUrl, context);  
        }  
    }  
}
