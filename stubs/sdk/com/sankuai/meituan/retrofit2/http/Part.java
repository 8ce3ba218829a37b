// Stand-in for the Retrofit fork's @Part: the argument is one part of a multipart body: a MultipartBody.Part, or a RequestBody named by value.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The argument is one part of a multipart body: a MultipartBody.Part, or a RequestBody named by value.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Part {
    String value() default "";
}
