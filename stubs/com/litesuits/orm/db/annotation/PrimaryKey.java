// Stand-in for LiteOrm's @PrimaryKey (litesuits ORM is not served): marks how the key is assigned.
// Written from the entity classes that use it; read at run time by com.litesuits.orm.LiteOrm.
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value() default AssignType.BY_MYSELF;
}
