/*
 * Models the outcome of a preview request, which is either a successful preview or one of three
 * distinct error cases.
 */
package net.ixdavel.multiplatform.preview.domain.provider

import net.ixdavel.multiplatform.preview.data.model.Preview

sealed class PreviewResult {
    data class Success(val preview: Preview) : PreviewResult()
    sealed class Error : PreviewResult() {
        data object NoOriginAvailable : Error()
        data object NoRouteFound : Error()
        data object NetworkError : Error()
    }

}
