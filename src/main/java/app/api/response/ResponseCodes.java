/*
 * Groups the int constants 0 through 5; CLASS retention keeps this annotation in class files but
 * not at runtime.
 */
package app.api.response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ResponseCodes {

    int VALUE_0 = 0;

    int VALUE_1 = 1;

    int VALUE_2 = 2;

    int VALUE_3 = 3;

    int VALUE_4 = 4;

    int VALUE_5 = 5;
}
