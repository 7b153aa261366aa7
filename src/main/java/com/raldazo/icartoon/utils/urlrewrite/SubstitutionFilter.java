/*
 * One substitution step, which passes the remaining work to the chain.
 */
package com.raldazo.icartoon.utils.urlrewrite;

public interface SubstitutionFilter {  
    public String substitute(String orignalUrl, SubstitutionContext context, SubstitutionFilterChain chain);  
}
