/*
 * Base class for a map layer that receives map, camera, gesture, click and follower-mode
 * callbacks, all of them no-ops except onMapReady, which builds sources, then layers, then images
 * through subclass hooks. After construction, init must supply the Context, Executor and Handler;
 * until then context is unset and the Runnable helpers fall back, with post and postDelayed
 * dropping the runnable and executeAsync running it inline. The suspend-block helpers all launch
 * into one scope backed by a single SupervisorJob, and onDestroy cancels whatever is still pending
 * there.
 */
package net.ixdavel.pellatia.core.map.layer

import android.content.Context
import android.os.Handler
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener
import net.ixdavel.pellatia.core.map.infrastructure.OnCameraIdleListener
import net.ixdavel.pellatia.core.map.infrastructure.OnCameraMoveListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMapClickListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMapLongClickListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMapReadyListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMoveListener

abstract class MapLayer(val referenceLayerId: String) : FollowerModeChangeListener,
    OnCameraMoveListener, OnCameraIdleListener, OnMoveListener, OnMapClickListener,
    OnMapLongClickListener, OnMapReadyListener {

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set
    /**
     * Stays null until init; the deprecated executeAsync then runs work on the caller's thread.
     */
    private var executor: Executor? = null
    /**
     * Stays null until init; the deprecated post and postDelayed then silently do nothing.
     */
    private var handler: Handler? = null

    // Coroutine management
    private val job = SupervisorJob()
    /**
     * SupervisorJob lets one failing block end without cancelling the other launched blocks;
     * blocks start on Dispatchers.Default unless another dispatcher is given.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Call once before context is read or any handler-based posting is expected to run.
     */
    fun init(context: Context, executor: Executor, handler: Handler) {
        this.context = context
        this.executor = executor
        this.handler = handler
    }

    /**
     * Use coroutine-based post instead
     */
    @Deprecated(
        message = "Use post with suspend block instead of Runnable",
        level = DeprecationLevel.WARNING
    )
    fun post(runnable: Runnable) {
        handler?.post(runnable)
    }

    /**
     * Coroutine-based post operation for modern usage
     */
    fun post(block: suspend () -> Unit) {
        // Runs on the handler's thread, as the Runnable overload does; before init, on Dispatchers.Default.
        val dispatcher = handler?.let { h -> Executor { h.post(it) }.asCoroutineDispatcher() }
            ?: Dispatchers.Default
        // The block joins the shared scope, so onDestroy can cancel it if it is still pending or
        // suspended.
        coroutineScope.launch(dispatcher) {
            block()
        }
    }

    /**
     * Use coroutine-based postDelayed instead
     */
    @Deprecated(
        message = "Use postDelayed with suspend block instead of Runnable",
        level = DeprecationLevel.WARNING
    )
    fun postDelayed(runnable: Runnable, delayInMillis: Long) {
        handler?.postDelayed(runnable, delayInMillis)
    }

    /**
     * Coroutine-based postDelayed operation for modern usage
     */
    fun postDelayed(delayInMillis: Long, block: suspend () -> Unit) {
        // Unlike the Runnable overload, this ignores the handler: with delayInMillis 500, the
        // block starts about 500 ms later on Dispatchers.Default.
        coroutineScope.launch {
            delay(delayInMillis)
            block()
        }
    }

    /**
     * Use coroutine-based executeAsync instead
     */
    @Deprecated(
        message = "Use executeAsync with suspend block instead of Runnable",
        level = DeprecationLevel.WARNING
    )
    fun executeAsync(runnable: Runnable) {
        // executor?.execute yields null only when executor is null, so the elvis branch runs the
        // runnable synchronously.
        executor?.execute(runnable) ?: runnable.run()
    }

    /**
     * Coroutine-based executeAsync operation for modern usage
     */
    fun executeAsync(block: suspend () -> Unit) {
        // The injected executor is not used here; the block runs on Dispatchers.IO.
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                block()
            }
        }
    }

    open fun onDestroy() {
        // Only children are cancelled, so the scope stays usable for later posts; Runnables
        // already handed to the handler or executor are unaffected.
        job.cancelChildren()
    }
    override fun onMapReady() {
        // Sources are created first, then layers, then images, each through a subclass hook.
        initSources()
        initLayers()
        addImages()
    }

    protected abstract fun initSources()
    protected abstract fun initLayers()
    protected open fun addImages() {}
    protected abstract fun removeAllLayers()
    open fun clearAll() {}
    open fun onStyleImageMissing(imageId: String) {}
    override fun onMoveBegin() {}
    override fun onMove(moveDuration: Duration) {}
    override fun onMoveEnd() {}
    override fun onCameraMove() {}
    override fun onCameraIdle() {}
    override fun onFollowerModeChanged(followerMode: FollowerMode) {}
    /**
     * Defaults to false; subclasses override to report a click as handled.
     */
    override fun onMapClick(latLng: LatLng): Boolean {
        return false
    }

    override fun onMapLongClick(latLng: LatLng): Boolean {
        return false
    }
}
