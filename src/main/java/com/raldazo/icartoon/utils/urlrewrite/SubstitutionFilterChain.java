/*
 * Filters call this to pass a string on for further substitution.
 */
package com.raldazo.icartoon.utils.urlrewrite;

public interface SubstitutionFilterChain {  
    public String substitute(String orignalUrl, SubstitutionContext context);  
}
