/*
 * Turns a permission-result map into text, such as [a=true, b=false], via its entries' toString.
 */
package net.ixdavel.pellatia.activity

class PermissionResultText(private val result: Map<String, @JvmSuppressWildcards Boolean>) : () -> String {
    override fun invoke(): String = result.entries.toString()
}
