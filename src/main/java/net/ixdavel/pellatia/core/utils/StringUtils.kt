/*
 * Null-tolerant string helpers that Java can call as static methods: emptiness checks,
 * containment, equality, capitalization and joining, each handling null input without throwing.
 */
package net.ixdavel.pellatia.core.utils

import java.util.Locale

object StringUtils {
    @JvmStatic
    fun empty(): String = ""

    @JvmStatic
    fun isNullOrEmpty(string: String?): Boolean = string == null || string.isEmpty()

    @JvmStatic
    fun isNullOrEmpty(charSequence: CharSequence?): Boolean = isNullOrEmpty(charSequence?.toString())

    /**
     * A null or empty other always gives false, even though an empty string is contained in every
     * string.
     */
    @JvmStatic
    fun contains(
        base: String?,
        other: String?,
    ): Boolean = !other.isNullOrEmpty() && base != null && base.contains(other)

    @JvmStatic
    fun equals(
        first: String?,
        seconds: String?,
    ): Boolean = first == seconds

    /**
     * A null first gives false even when seconds is also null, whereas equals gives true for two
     * nulls.
     */
    @JvmStatic
    fun equalsIgnoreCase(
        first: String?,
        seconds: String?,
    ): Boolean = first?.equals(seconds, ignoreCase = true) ?: false

    /**
     * Only a lowercase first character is title-cased, in the default locale: "hello" becomes
     * "Hello", while "1abc" and "" come back unchanged.
     */
    @JvmStatic
    fun capitalize(string: String): String =
        if (string.isNotEmpty()) {
            val chars = string.substring(0, 1)
            if (chars[0].isLowerCase()) {
                "${
                    chars[0].titlecase(
                        Locale.getDefault(),
                    )
                }${string.substring(1)}"
            } else {
                chars + string.substring(1)
            }
        } else {
            string
        }

    /**
     * A null separator joins with nothing, so ["a", "b"] gives "ab".
     */
    @JvmOverloads
    @JvmStatic
    fun join(
        strings: List<String>,
        separator: String? = null,
    ): String = strings.joinToString(separator = separator.orEmpty())

    @JvmOverloads
    @JvmStatic
    fun join(
        strings: Array<String>,
        separator: String? = null,
    ): String = strings.joinToString(separator = separator.orEmpty())
}
