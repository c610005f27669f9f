// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves: marks a service
// implementation. The ServiceInit classes in ...router.generated register what it declares.
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterService {
    Class<?>[] interfaces() default {};

    String[] key() default {};

    boolean singleton() default false;
}
