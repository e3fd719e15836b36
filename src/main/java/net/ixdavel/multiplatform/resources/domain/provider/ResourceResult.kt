/*
 * Outcome of a resource request: a Success holding one Resource.Image, or one of three fixed Error
 * cases.
 */
package net.ixdavel.multiplatform.resources.domain.provider

import net.ixdavel.multiplatform.resources.data.model.Resource

sealed class ResourceResult {

    /**
     * Error is sealed too, so callers can handle every failure in one branch.
     */
    sealed class Error : ResourceResult() {
        data object InvalidRequest : Error()
        data object NetworkError : Error()
        data object NotFound : Error()
    }

    data class Success(
        val image: Resource.Image,
    ) : ResourceResult()
}
