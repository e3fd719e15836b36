/*
 * Marker type with no members, implemented by the average speed repository.
 */
package net.ixdavel.pellatia.feature.navigation.statistics

interface SpeedStatisticsRepository
