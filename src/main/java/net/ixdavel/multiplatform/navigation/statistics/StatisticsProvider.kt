package net.ixdavel.multiplatform.navigation.statistics

/**
 * Gathers figures about one navigation between [start] and [stop], reported with its end.
 */
interface StatisticsProvider {

    fun start()

    fun stop()

    fun getStatistics(): Map<String, Any>
}
