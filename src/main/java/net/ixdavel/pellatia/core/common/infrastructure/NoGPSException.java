/*
 * Checked exception without a message or fields; callers tell it apart by its type alone.
 */
package net.ixdavel.pellatia.core.common.infrastructure;

public class NoGPSException extends Exception
{
}
