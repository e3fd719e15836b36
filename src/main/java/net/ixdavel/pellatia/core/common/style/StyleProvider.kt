package net.ixdavel.pellatia.core.common.style

/**
 * Interface to provide styles for dark and light mode.
 */
interface StyleProvider {

    /**
     * Indicates whether the dark style should be used.
     *
     * @return Indicator if the dark style is active
     */
    val darkStyleActive: Boolean

    /**
     * Returns the style reference for the dark mode.
     *
     * @return Reference to the style for a dark mode
     */
    val darkStyle: Int

    /**
     * Returns the style reference for the default light mode.
     *
     * @return Reference to the style for a light mode
     */
    val lightStyle: Int
}
