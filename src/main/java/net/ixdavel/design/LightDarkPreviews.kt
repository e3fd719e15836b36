/*
 * Declares an empty annotation that stays readable through reflection at runtime.
 */
package net.ixdavel.design

@Retention(AnnotationRetention.RUNTIME)
annotation class LightDarkPreviews
