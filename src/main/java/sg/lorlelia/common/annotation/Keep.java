package sg.lorlelia.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that shrinking must keep as it is.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
