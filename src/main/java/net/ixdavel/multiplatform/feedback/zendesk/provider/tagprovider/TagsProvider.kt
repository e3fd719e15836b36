/*
 * Contract for anything that exposes a list of tag strings.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.tagprovider

interface TagsProvider {
    val tags: List<String>
}
