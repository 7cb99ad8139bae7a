/*
 * Drives TaggedDelegate over many kinds of target, mostly built with tagged(target, kind), and
 * checks which calls reach the target and what they answer. The kind picks between behaviours of
 * one method: for example, 6 sends the recording calls elsewhere than the default 0. A few tests
 * use the Function2 or Int constructors instead. Tests append what callbacks receive to the shared
 * log and compare the whole sequence at the end. Handler tests step Robolectric's main-looper
 * clock by exact durations to see when posted work runs.
 */
package media

import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import app.ToolbarMenuClicker
import audio.MediaCodecAudioRenderer
import capture.CaptureController
import common.TrackGroup
import component.ProvidedComponent
import corruption.ReplacementDataProducer
import dashmanifest.RangedUri
import datastore.CorruptionException
import datastore.Data
import datastore.DataStoreImpl
import datastore.Final
import datastore.ReadException
import datastore.UnInitialized
import flowinternal.SafeCollector
import hls.HlsMediaPeriod
import java.lang.reflect.Proxy
import java.time.Duration
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.runBlocking
import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuItemImpl
import menu.MenuPresenterCallback
import menu.SubMenuBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import provider.ContextHolder
import recording.RecordingSession
import recording.RecordingState
import source.EventDispatcher
import source.TrackGroupArray
import widget.ActionMenuPresenter
import widget.ToolbarMenuViewListener

@RunWith(RobolectricTestRunner::class)
class TaggedDelegateTest {
    /**
     * Declared as a getter rather than a stored value, so each use asks Robolectric again for the
     * main looper's shadow.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * JUnit makes a new instance for each test, so the log starts empty in every test.
     */
    private val log = mutableListOf<Any?>()

    /**
     * kind defaults to 0.
     */
    private fun tagged(target: Any?, kind: Int = 0) = TaggedDelegate(target, kind)
    /**
     * The cast selects TaggedDelegate's Function2 constructor, because a one-parameter Kotlin
     * suspend lambda is a Function2 whose second argument is the continuation.
     */
    private fun flow(body: suspend (SafeCollector) -> Unit) = TaggedDelegate(body as Function2<*, *, *>)

    @Test
    fun collectRunsBodyAlwaysReleasingCollectorAndUnwrapsStates() {
        val used = mutableListOf<SafeCollector>()
        // While the body runs it sees its collector not yet released, and emit(1) reaches the
        // collect block.
        runBlocking { flow { used += it; assertFalse(it.released); it.emit(1) }.collect { log += it } }
        val failure = IllegalStateException()
        // The body's exception comes out of collect as the very same instance, not wrapped.
        assertSame(failure, assertThrows(failure.javaClass) { runBlocking { flow { used += it; throw failure }.collect {} } })
        // Both runs, the normal one and the throwing one, released their collector afterwards.
        assertEquals(listOf(true, true), used.map { it.released })
        // Wrapping the flow once more unwraps each emitted Data, so Data("a", 1) reaches the log
        // as "a".
        runBlocking { tagged(flow { it.emit(Data("a", 1)) }).collect { log += it } }
        assertEquals(listOf(1, "a"), log)
    }

    @Test
    fun updateStateReplacesOnlyWhatMayBeReplaced() {
        // The Int constructor yields an in-memory state cache that starts out UnInitialized.
        val cache = TaggedDelegate(12)
        assertSame(UnInitialized, cache.getState())
        val data = Data(0, 2)
        val final = Final()
        // Offered state to the one then held (null: the offered one).
        for ((offered, held) in listOf(
            ReadException(Error(), 5) to null, data to null, Data(0, 2) to data, Data(0, 1) to data,
            final to null, Data(0, 9) to final
        )) {
            // Traced: the ReadException replaces UnInitialized and data replaces it. Data(0, 2)
            // and Data(0, 1) then leave data held, since a second argument not above the held
            // one's is refused. final replaces data, and Data(0, 9) can't replace final.
            cache.updateState(offered)
            assertSame(held ?: offered, cache.getState())
        }
    }

    @Test
    fun corruptReadIsReplacedByProducersValue() {
        val corrupt = CorruptionException("")
        // The producer logs the exception it is handed and supplies "new" as the replacement.
        val handler = tagged(ReplacementDataProducer { log += it; "new" })
        // Builds a store over the given read, runs one read with false as the second argument, and
        // returns the state its in-memory cache then holds.
        fun read(read: () -> Any?) =
            DataStoreImpl(read, handler).also { DataStoreImpl.readDataAndUpdateCache(it, false) }.inMemoryCache.getState()
        assertEquals("new", (read { throw corrupt } as Data).value)
        val failure = Exception()
        // Any other exception never reaches the producer; the cache holds a ReadException carrying
        // it, so the log keeps only the corruption.
        assertSame(failure, (read { throw failure } as ReadException).readException)
        assertEquals(listOf(corrupt), log)
    }

    @Test
    fun onCloseMenuClosesSubMenusRootFirstAndOnOpenSubMenuSkipsOwnMenu() {
        val own = MenuBuilder()
        val presenter = ActionMenuPresenter().apply {
            menu = own
            callback = object : MenuPresenterCallback {
                override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
                    // The third element records whether the root menu was already closed when the
                    // callback ran.
                    log.add(listOf(menu, allMenusAreClosing, menu.getRootMenu().closed))
                }
                override fun onOpenSubMenu(subMenu: MenuBuilder) = log.add(subMenu)
            }
        }
        val delegate = tagged(presenter)
        // sub sits two levels below own, so own is its root.
        val sub = SubMenuBuilder(SubMenuBuilder(own, MenuItemImpl()), MenuItemImpl())
        delegate.onCloseMenu(own, false)
        // For the submenu, passed with true, the root is already closed by the time the callback
        // runs.
        delegate.onCloseMenu(sub, true)
        // The presenter's own menu is neither forwarded nor accepted, while a submenu is forwarded
        // and answers true.
        assertFalse(delegate.onOpenSubMenu(own))
        assertTrue(delegate.onOpenSubMenu(sub))
        assertEquals(listOf(listOf(own, false, false), listOf(sub, true, true), sub), log)
        presenter.callback = null
        // Without a callback, even a submenu answers false.
        assertFalse(delegate.onOpenSubMenu(sub))
    }

    @Test
    fun menuItemGoesToToolbarThenWindowCallbackAndModeChangeToMenuCallback() {
        val (taken, accepted, refused) = List(3) { RoboMenuItem(it) }
        // Every call on this window callback logs its arguments and answers true only when the
        // second argument is accepted.
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, _, args ->
            log.addAll(args); args[1] === accepted
        } as Window.Callback
        val bar = ToolbarMenuClicker.ActionBar().apply { windowCallback = window }
        val view = ActionMenuView().apply {
            J = ToolbarMenuViewListener().apply {
                toolbar = Toolbar().apply {
                    // The toolbar's check takes only taken, so taken never reaches the window
                    // callback.
                    P = Toolbar.ItemCheck { it === taken }
                    R = ToolbarMenuClicker().apply { actionBar = bar }
                }
            }
            E = object : MenuBuilderCallback {
                override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem) = false
                override fun onMenuModeChange(menu: MenuBuilder) { log += menu }
            }
        }
        val delegate = tagged(view)
        val menu = MenuBuilder()
        val answers = listOf(taken, accepted, refused).map { delegate.onMenuItemSelected(menu, it) }
        assertEquals(listOf(true, true, false), answers)
        delegate.onMenuModeChange(menu)
        // Each window call logged feature id 0 and then the item, and the mode change went to the
        // view's MenuBuilderCallback.
        assertEquals(listOf(0, accepted, 0, refused, menu), log)
        view.J = null
        // With no item-click listener on the view, even taken is refused.
        assertFalse(delegate.onMenuItemSelected(menu, taken))
    }

    @Test
    fun hoverEnterClosesNextMenuAfter200MsAndExitCancelsOnlyThatMenusHover() {
        val (first, second) = List(2) { MenuBuilder() }
        val popup = CascadingMenuPopup().apply { showingMenus += listOf(first, second).map { CascadingMenuInfo(it) } }
        val delegate = tagged(popup)
        var ran = false
        // Posts a task on the popup's hover handler with second as its token, due after 50 ms.
        fun post() = popup.subMenuHoverHandler.postDelayed({ ran = true }, second, 50)
        // Hovering a menu not showing clears all pending hovers and posts nothing.
        post()
        delegate.onItemHoverEnter(MenuBuilder(), MenuItemImpl())
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
        // Hovering into first posts the closing of the menu shown after it, second.
        delegate.onItemHoverEnter(first, MenuItemImpl())
        post()
        // Leaving first cancels only the close that hover posted; the task with second as its
        // token still runs, so after 200 ms ran is true and second stays open.
        delegate.onItemHoverExit(first, RoboMenuItem())
        looper.idleFor(Duration.ofMillis(200))
        assertTrue(ran && !second.closed)
        delegate.onItemHoverEnter(first, MenuItemImpl())
        // Idling 199 ms and then 1 ms shows that the close fires at exactly 200 ms.
        looper.idleFor(Duration.ofMillis(199))
        assertFalse(second.closed)
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(second.closed)
    }

    @Test
    fun renderersPreparedBuildsGroupsOnLastCallAndContinueLoadingReachesCallback() {
        val groups = List(5) { TrackGroup() }
        val period = HlsMediaPeriod().apply {
            // Two renderer reports are needed before the period counts as prepared.
            pendingPrepareCount = 2
            sampleStreamWrappers = listOf(groups.take(2), groups.drop(2)).map {
                HlsMediaPeriod.SampleStreamWrapper().apply { trackGroups = TrackGroupArray(*it.toTypedArray()) }
            }.toTypedArray()
            callback = object : HlsMediaPeriod.Callback {
                override fun onPrepared(period: HlsMediaPeriod) { log += "prepared" }
                override fun onContinueLoadingRequested(period: HlsMediaPeriod) { log += "continue" }
            }
        }
        val delegate = tagged(period)
        // The first report alone builds no track groups.
        delegate.onRenderersPrepared()
        assertNull(period.trackGroups)
        delegate.onRenderersPrepared()
        // The second report joins the wrappers' groups in wrapper order, 2 + 3 = 5, and tells the
        // callback the period is prepared.
        assertEquals(groups, List(period.trackGroups.length) { period.trackGroups.get(it) })
        delegate.onContinueLoadingRequested(null)
        assertEquals(listOf("prepared", "continue"), log)
    }

    @Test
    fun segmentIndexHasOneSegmentOverWholePeriod() {
        val uri = RangedUri()
        val index = tagged(uri)
        // For a period duration of 7 there is one segment, starting at 0 and lasting all 7.
        assertEquals(listOf(1L, 0L, 7L), listOf(index.getSegmentCount(7), index.getTimeUs(0), index.getDurationUs(0, 7)))
        // The only segment's URL is the RangedUri itself.
        assertSame(uri, index.getSegmentUrl(0))
    }

    @Test
    fun onCompleteAndOnIoExceptionGoToSessionExceptForKind6() {
        val session = RecordingSession().apply { handler = Handler(Looper.getMainLooper()) }
        val controller = CaptureController()
        // With kind 6, onComplete leaves the session untouched: its state stays null and no 135
        // message is queued, as checked below.
        tagged(session, 6).onComplete()
        tagged(controller, 6).onIoException()
        assertEquals(15 to "IO_EXCEPTION", controller.errorCode to controller.errorMessage)
        // With the default kind, onIoException posts message 15 to the session's handler without
        // changing its state.
        tagged(session).onIoException()
        assertTrue(session.handler.hasMessages(15) && !session.handler.hasMessages(135) && session.state == null)
        // onComplete then sets COMPLETE and posts message 135.
        tagged(session).onComplete()
        assertEquals(RecordingState.COMPLETE, session.state)
        assertTrue(session.handler.hasMessages(135))
    }

    @Test
    fun onAudioSinkErrorPostsToListenerOnlyWithHandler() {
        val dispatcher = EventDispatcher().apply {
            handler = Handler(Looper.getMainLooper())
            listener = EventDispatcher.Listener { log += it }
        }
        val delegate = tagged(MediaCodecAudioRenderer().apply { eventDispatcher = dispatcher })
        val error = Exception()
        // With a handler present the error is posted rather than delivered at once, so the log is
        // still empty.
        delegate.onAudioSinkError(error)
        assertTrue(log.isEmpty())
        dispatcher.handler = null
        // With no handler, this error never reaches the listener; idling the looper delivers only
        // the first error.
        delegate.onAudioSinkError(Exception())
        looper.idle()
        assertEquals(listOf(error), log)
    }

    @Test
    fun getBuildsNewComponentOverHeldContextEachCall() {
        val application = RuntimeEnvironment.getApplication()
        val provider = tagged(ContextHolder().apply { context = application })
        val component = provider.get() as ProvidedComponent
        // Every get builds a new component over the same held context.
        assertTrue(component !== provider.get())
        assertSame(application, component.context)
    }
}
