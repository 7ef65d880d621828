// Stand-in for LiteOrm's @Ignore (litesuits ORM is not served): marks a field that is not stored.
// Written from the entity classes that use it; read at run time by com.litesuits.orm.LiteOrm.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {

}
