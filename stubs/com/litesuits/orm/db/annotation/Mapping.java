// Stand-in for LiteOrm's @Mapping (litesuits ORM is not served): marks a field holding a related entity or list of entities, which the cascade instance stores and loads with its owner.
// Written from the entity classes that use it; read at run time by com.litesuits.orm.LiteOrm.
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.Relation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mapping {
    Relation value();
}
