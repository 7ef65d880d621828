// Stand-in for LiteOrm's Relation (litesuits ORM is not served): the kind of a @Mapping field.
// Written from the entity classes that use it.
package com.litesuits.orm.db.enums;

/**
 * Only OneToMany and OneToOne exist in this stub; LiteOrm's Relation also has ManyToOne and
 * ManyToMany.
 */
public enum Relation {
    /** The field holds a list of entities. */
    OneToMany,
    /** The field holds one entity. */
    OneToOne
}
