/*
 * Has runtime retention and a field target so it can be read reflectively from entity fields; both
 * members have defaults, so a bare @ORM is valid.
 */
package com.tencent.easyearn.common.logic.dao.dbbase.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a public field of an entity: the table column the field is stored in, and whether it is
 * written (read-only fields are only filled from queries).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ORM {
    String column() default "";

    boolean writable() default true;
}
