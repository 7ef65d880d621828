// Stand-in for LiteOrm's @Table (litesuits ORM is not served): marks the table name (the class's simple name when empty).
// Written from the entity classes that use it; read at run time by com.litesuits.orm.LiteOrm.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value() default "";
}
