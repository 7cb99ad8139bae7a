/*
 * Implements many unrelated callback interfaces in one class, and each method casts target to the
 * single type it needs. An instance therefore works only for the methods matching the target it
 * was built with, and calls that cast target to another type fail with ClassCastException. A few
 * methods, such as onComplete, onIoException and collect, also branch on kind. updateState and
 * getState share the StateFlowImpl that the kind-12 constructor creates, while the
 * DashSegmentIndex methods return fixed values.
 */
package media

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.SparseArray
import android.view.MenuItem

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import app.ToolbarMenuClicker

import audio.AudioEventTask
import audio.MediaCodecAudioRenderer

import capture.CaptureController

import common.C
import common.TrackGroup

import component.ProvidedComponent

import config.IntOption

import corruption.ReplacementDataProducer

import dash.DashSegmentIndex

import dashmanifest.RangedUri

import datastore.CorruptionException
import datastore.CorruptionHandler
import datastore.Data
import datastore.Final
import datastore.ReadException
import datastore.State
import datastore.UnInitialized

import decoder.CryptoConfig

import drm.DrmSessionException

import flow.EmitAdapter

import flowcore.Flow
import flowcore.FlowCollector
import flowcore.StateFlowImpl

import flowinternal.SafeCollector

import hls.HlsMediaPeriod
import hls.KeyCacheMap

import inject.Provider

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.coroutineContext
import kotlin.jvm.functions.Function2

import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuItemImpl
import menu.MenuPresenterCallback
import menu.SubMenuBuilder
import menu.SubMenuHoverRunnable

import provider.ContextHolder

import recording.RecordingSession
import recording.RecordingState

import setup.DefaultSetup

import source.EventDispatcher
import source.SequenceableLoader
import source.SequenceableLoaderCallback
import source.TrackGroupArray

import stream.UpstreamFlow

import util.Log

import widget.ActionMenuPresenter
import widget.IntValueListener
import widget.MenuItemHoverListener

// Shared implementation of several callbacks; `kind` selects the behaviour and `target` holds the state.
open class TaggedDelegate(@JvmField var target: Any?, @JvmField val kind: Int) :
    Provider, Flow, MenuItemHoverListener, MenuPresenterCallback, MenuBuilderCallback, IntValueListener,
    CorruptionHandler, DashSegmentIndex, SequenceableLoaderCallback {
    /**
     * Kind 12 starts a StateFlowImpl at UnInitialized, and kinds 26 and 28 create a KeyCacheMap
     * and a SparseArray. Kind 29 leaves target null, and every other kind gets AtomicInteger(0);
     * for example, TaggedDelegate(3) holds AtomicInteger(0).
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {

            12 -> {
                target = StateFlowImpl(UnInitialized)
            }

            26 -> {
                target = KeyCacheMap(5, 1.0f, false)
            }

            28 -> {
                target = SparseArray<Any>()
            }

            29 -> {
            }

            else -> {
                target = AtomicInteger(0)
            }

        }
    }

    /**
     * The activity is not stored; only the uri is kept, under kind 22.
     */
    constructor(activity: Activity, uri: Uri) : this(uri, 22)

    constructor(kind: Boolean) : this(AtomicBoolean(kind), 19)

    /**
     * Kind 2 is what collect runs as a suspend block. A one-argument suspend lambda is a Function2
     * at runtime, taking the argument plus the continuation.
     */
    constructor(function: Function2<*, *, *>) : this(function, 2)


    fun onComplete() {
        when (kind) {
            6 -> println("record complete")
            else -> {
                // The state is set before the message is sent, so whatever handles message 135
                // already sees COMPLETE.
                with(target as RecordingSession) {

                    setState(RecordingState.COMPLETE)
                    handler.sendEmptyMessage(135)
                }
            }
        }
    }

    fun onIoException() {
        when (kind) {
            6 -> {
                CaptureController.reportError(target as CaptureController, 15, "IO_EXCEPTION")
            }

            else -> {
                with(target as RecordingSession) {
                    handler.sendEmptyMessage(15)
                }
            }
        }
    }

    /**
     * Together with getFirstSegmentNum 0, getTimeUs 0 and getDurationUs returning the whole
     * period, these describe a single segment that spans the period and whose URL is the target.
     */
    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1
    }

    fun onRenderersPrepared() {
        with(target as HlsMediaPeriod) {
            // Each wrapper's preparation decrements the counter, and earlier calls return here.
            // Only the call that brings the counter to zero builds the track groups.
            if (--pendingPrepareCount > 0) {
                return
            }

            // The first pass only counts, so the array can be sized exactly. For wrappers with 2
            // and 3 groups it holds 5 entries, which the second pass fills as indices 0-1 and then
            // 2-4.
            var trackGroupCount = 0
            for (wrapper in sampleStreamWrappers) {
                wrapper.assertPrepared()
                trackGroupCount += wrapper.trackGroups.length
            }

            val trackGroups = arrayOfNulls<TrackGroup>(trackGroupCount)
            var trackGroupIndex = 0
            for (wrapper in sampleStreamWrappers) {
                wrapper.assertPrepared()
                val length = wrapper.trackGroups.length
                for (i in 0 until length) {
                    wrapper.assertPrepared()
                    trackGroups[trackGroupIndex++] = wrapper.trackGroups.get(i)
                }
            }
            // Track groups are assigned before onPrepared, so the callback can read them.
            this.trackGroups = TrackGroupArray(*trackGroups)
            callback.onPrepared(this)

        }
    }

    fun onTracksChanged(groups: EventDispatcher) {

    }

    fun isSupported(keySystem: String): Boolean {
        return false
    }

    /**
     * Retries compareAndSet until no other writer has changed the value between the read and the
     * write. ReadException and UnInitialized are replaced by any new state, Data only by a
     * strictly newer version, and Final never. For example, a current Data at version 3 stays
     * against version 3 but yields to version 4. A null value throws NoWhenBranchMatchedException.
     */
    fun updateState(newState: State) {
        val stateFlow = target as StateFlowImpl
        do {
            val current = stateFlow.value as State?
            val next: State = when {
                current is ReadException || current == UnInitialized -> newState
                current is Data -> if (newState.version > current.version) newState else current
                current is Final -> current
                else -> throw NoWhenBranchMatchedException()
            }
        } while (!stateFlow.compareAndSet(current, next))
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0
    }

    override fun onCloseMenu(
        menu: MenuBuilder,
        allMenusAreClosing: Boolean
    ) {
        // Closing a sub-menu closes the whole tree from its parent's root before the presenter's
        // callback, if any, is told.
        if (menu is SubMenuBuilder) {
            menu.parentMenu.getRootMenu().close(false)
        }
        (target as ActionMenuPresenter).callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector) {
        // Kind 2 runs target against a SafeCollector bound to the current coroutine context and
        // releases it in finally, even when the block throws. Other kinds collect an UpstreamFlow
        // through EmitAdapter kind 2, which unwraps each State into the collector.
        when (kind) {
            2 -> {
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (target as suspend (SafeCollector) -> Unit)(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }

            else -> (target as UpstreamFlow).collect(EmitAdapter(collector, 2))
        }
    }

    /**
     * Cancels only the hover runnable that onItemHoverEnter posted with this menu as its token.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as CascadingMenuPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun f(p1: Long, p2: Long): Long {
        return 0
    }

    override fun onContinueLoadingRequested(source: SequenceableLoader?) {
        with(target as HlsMediaPeriod) {
            callback.onContinueLoadingRequested(this)
        }
    }

    /**
     * Builds a new ProvidedComponent on each call from the holder's context.
     */
    override fun get(): Any {
        val context = (target as ContextHolder).context as Context
        val setup = DefaultSetup()
        val option = IntOption(23)
        return ProvidedComponent(context, setup, option, 11)
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        with(target as ActionMenuPresenter) {
            // The presenter's own menu is not treated as a sub-menu. For other menus, the !!
            // throws if the sub-menu has no item, and the result is false when no callback is set.
            if (menu === this.menu) return false
            // The sub-menu is expected to have its item set
            (menu as SubMenuBuilder).item!!
            return callback?.onOpenSubMenu(menu) ?: false
        }
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return Long.MIN_VALUE + 1
    }

    override fun getSegmentUrl(segmentNum: Long): RangedUri? {
        return target as RangedUri?
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Returns true only if toolbar.P.a(item) accepts the item or, failing that, the window
        // callback reached through R handles it. A null J or R gives false.
        val listener = (target as ActionMenuView).J
        if (listener != null) {
            val toolbar: Toolbar = listener.toolbar
            val handled = if (toolbar.P.a(item)) {
                true
            } else {
                val clickListener = toolbar.R
                if (clickListener != null) {
                    (clickListener as ToolbarMenuClicker).actionBar.windowCallback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    override fun handleCorruption(ex: CorruptionException): Any? {
        return (target as ReplacementDataProducer).invoke(ex)
    }

    override fun onValue(value: Int) {

    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        (target as ActionMenuView).E?.onMenuModeChange(menu)
    }

    override fun o(p1: Long, p2: Long): Long {
        return 0
    }

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {

        // Clears every pending hover runnable, since a null token matches all of them. It then
        // finds the hovered menu among showingMenus by identity and posts a runnable 200 ms later
        // for the next showing menu, or for null when the hovered menu is last. With showing menus
        // A, B and C, hovering in B targets C, and a menu that is not showing returns without
        // posting.
        with(target as CascadingMenuPopup) {
            val hoverHandler = subMenuHoverHandler
            hoverHandler.removeCallbacksAndMessages(null)

            val menuHosts = showingMenus
            val size = menuHosts.size
            var index = 0
            while (true) {
                if (index >= size) {
                    index = -1
                    break
                }
                if (menu === menuHosts[index].menu) {
                    break
                }
                index++
            }
            if (index == -1) {
                return
            }
            index++
            val nextInfo = if (index < menuHosts.size) menuHosts[index] as CascadingMenuInfo else null
            hoverHandler.postAtTime(
                SubMenuHoverRunnable(this@TaggedDelegate, nextInfo, item, menu),
                menu,
                SystemClock.uptimeMillis() + 200L
            )
        }
    }

    override fun onSecondValue(value: Int) {


    }

    fun onTracksSelected(selected: EventDispatcher) {

    }

    fun getDecoderCounters(): CryptoConfig? {
        return null
    }

    fun getState(): State? {
        return (target as StateFlowImpl).value as State?
    }

    fun getOwner(): DrmSessionException? {
        return target as DrmSessionException?
    }

    fun getUuid(): UUID {
        return C.UUID_NIL
    }

    fun getTrackType(): Int {
        return 1
    }

    override fun isExplicit(): Boolean {
        return true
    }

    fun onAudioSinkError(audioSinkError: Exception?) {
        Log.l("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val dispatcher = (target as MediaCodecAudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        // The error is always logged, but the event is only posted when the dispatcher has a
        // handler.
        if (handler != null) {
            handler.post(AudioEventTask(dispatcher, audioSinkError, 6))
        }

    }


    override fun getFirstSegmentNum(): Long {
        return 0
    }
}
