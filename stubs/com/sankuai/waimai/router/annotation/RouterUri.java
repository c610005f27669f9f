// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves: marks a page
// that a route opens. The route tables in ...router.generated hold what it declares.
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterUri {
    /**
     * Only path is declared here, while WMRouter's RouterUri also declares scheme, host and
     * exported.
     */
    String[] path();

    Class<?>[] interceptors() default {};
}
