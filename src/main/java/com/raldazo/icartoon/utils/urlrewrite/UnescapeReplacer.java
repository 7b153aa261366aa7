/*
 * Drops each backslash not preceded by another, then passes on: a\$1 becomes a$1, and a\\b becomes
 * a\b.
 */
package com.raldazo.icartoon.utils.urlrewrite;

public class UnescapeReplacer implements SubstitutionFilter {  
      
    @Override  
    public String substitute(String orignalUrl, SubstitutionContext context, SubstitutionFilterChain chain) {  
        orignalUrl = orignalUrl.replaceAll("(?<!\\\\)\\\\", "");            
        return chain.substitute(orignalUrl, context);  
    }  
}
