/*
 * Holds a list of journey plans, each of any JourneyPlan variant.
 */
package net.ixdavel.multiplatform.preview.data.model

data class Preview(val journeyPlans: List<JourneyPlan>)
