/*
 * Calls a listener every delayMills milliseconds through a Handler, from start until stop.
 */
package jp.rallelix.da.modules.feature.home.banner

import android.os.Handler

internal class AutoScroller(private val delayMills: Long) {
    private val handler: Handler = Handler()
    private val tickRunnable: TickRunnable = TickRunnable()
    private var isRunning = false
    private var listener: Listener? = null

    private inner class TickRunnable : Runnable {
        override fun run() {
            if (isRunning) {
                listener?.onTick()
            }
            // The runnable posts itself again on every run, so isRunning only decides whether the
            // listener fires, not whether the loop continues.
            handler.postDelayed(this, delayMills)
        }
    }

    fun start() {
        if (!isRunning) {
            isRunning = true
            handler.postDelayed(tickRunnable, delayMills)
        }
    }

    fun stop() {
        isRunning = false
        // Passing null clears every pending post on this handler, which ends the self-reposting
        // tick.
        handler.removeCallbacksAndMessages(null)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun interface Listener {
        fun onTick()
    }
}
