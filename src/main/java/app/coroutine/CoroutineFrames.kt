package app.coroutine

import _COROUTINE.artificialFrame

// Builds synthetic stack frames named after marker classes.
class CoroutineFrames {

    /**
     * The frame name comes from the class's simple name, so renaming that class changes it.
     */
    fun readComicsDetailFrame(): StackTraceElement = artificialFrame(Exception(), GiftHistorySamples::class.java.simpleName)

    fun comicFrame(): StackTraceElement = artificialFrame(Exception(), BillingsRepository::class.java.simpleName)

}
