/* Stand-in for LiteOrm's AssignType (com.litesuits.orm, not served): only BY_MYSELF, the key is set by the caller. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF
}
