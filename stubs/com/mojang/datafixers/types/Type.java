// Stand-in of Mojang DataFixerUpper's com.mojang.datafixers.types.Type (a data type descriptor; only passed as null).
package com.mojang.datafixers.types;

/**
 * No members here, unlike DataFixerUpper's Type.
 */
public abstract class Type<A> {
}
