/*
 * Supplies one fixed tag naming the Android platform.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.tagprovider

object PlatformTagProvider : TagsProvider {
    override val tags: List<String> = listOf("android")
}
