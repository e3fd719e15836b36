/*
 * Models the outcome of a conversion into a JourneyPlan: either a Success carrying the plan, or
 * one of two Error cases whose getMessage builds readable text from their fields.
 */
package net.ixdavel.multiplatform.preview.data.provider

import net.ixdavel.multiplatform.preview.data.model.JourneyPlan

sealed class ConverterResult {
    data class Success(val journeyPlan: JourneyPlan) : ConverterResult()

    sealed class Error : ConverterResult() {
        data class MissingRequiredData(
            val journeyPlanType: String,
            val missingField: String
        ) : Error() {
            fun getMessage() = "Missing required data for $journeyPlanType: $missingField must not be null"
        }

        data class RouteConversionFailed(
            val cause: Throwable?
        ) : Error() {
            /**
             * A null cause, or a cause whose message is null, yields "Unknown error" in the text.
             */
            fun getMessage() = "Failed to convert route: ${cause?.message ?: "Unknown error"}"
        }
    }
}
