// Stand-in for LiteOrm's AssignType (litesuits ORM is not served): how a primary key gets its value.
// Written from the entity classes that use it.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The entity sets the key itself (any column type). */
    BY_MYSELF,
    /** An integer key that SQLite assigns on insert when the field holds 0. */
    AUTO_INCREMENT
}
