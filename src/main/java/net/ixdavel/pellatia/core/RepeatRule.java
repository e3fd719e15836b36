/*
 * Deprecated empty class with no fields, methods or state.
 */
package net.ixdavel.pellatia.core;

@Deprecated
public class RepeatRule {
}
