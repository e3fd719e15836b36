package net.ixdavel.pellatia.activity

/**
 * Like [MapScreenRun.await], for what takes real seconds: the backend's answers, the app's
 * background threads and the services they call.
 */
fun <T : Any> MapScreenRun.awaitSlowly(what: () -> T?): T {
    repeat(60) {
        what()?.let { return it }
        idle(200)
        Thread.sleep(250)
    }
    return what() ?: throw AssertionError("not reached")
}
