/*
 * PluginHost is a multi-role holder: the int kind picks a role, and the four untyped Object slots
 * hold that role's state, filled by whichever constructor built the instance. Methods cast the
 * slots to the types their role expects. Calling a method on an instance built for another role
 * therefore fails with a ClassCastException or NullPointerException. The roles shown include an
 * HTTP request builder, a call dispatcher with an executor and call deques, and an action-mode
 * callback wrapper. Others are weighted base-URL selection, Flutter channel messaging, a fragment
 * store, shared-preference access and spannable text building. The rest are media-session and
 * secure-storage callbacks switched on kind in onSuccess and onError, plus a bitmap subtitle
 * decoder.
 */
package app.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioTrack;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.i_2;
import android.text.SpannableString;
import android.text.style.LocaleSpan;
import android.text.style.TtsSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.p0_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.d1_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.t0_2;
import androidx.fragment.app.w0_2;
import androidx.media3.common.a1_2;
import androidx.media3.common.m1_2;
import androidx.media3.common.u1_2;
import androidx.media3.common.x_2;
import androidx.media3.session.a3_2;
import androidx.media3.session.d3_2;
import androidx.media3.session.i0_2;
import androidx.media3.session.k0_2;
import androidx.media3.session.legacy.MediaBrowserServiceCompat;
import androidx.media3.session.legacy.e0_2;
import androidx.media3.session.legacy.l_2;
import androidx.media3.session.n2_2;
import androidx.media3.session.o_2;
import androidx.media3.session.u2_2;
import androidx.media3.session.v0_2;
import androidx.media3.session.w2_2;
import androidx.media3.session.w_2;
import androidx.media3.session.y2_2;
import androidx.media3.ui.j0_2;

import actionmode.ActionModeWrapper;
import actionmode.BaseActionMode;


import holders.MultiHolder;

import audiotrack.RoutingChangedListener;

import cache.Cache;
import cache.CacheDataSource;

import ciphers.CipherAlgorithm;
import ciphers.StorageCipher;

import immutable.FrozenList;
import com.google.common.collect.Iterables;
import immutable.ArrayFrozenList;

import collection.ArrayMap;
import collection.SimpleArrayMap;

import collections.CollectionUtil;
import collections.EmptyMap;

import com.google.common.util.concurrent.FutureCallback;

import dash.BaseUrl;

import di.Factory;

import download.HttpDownloader;

import httpconnection.RealCall;

import httpcore.CallBatch;
import httpcore.HeadersBuilder;

import httpheaders.HeaderChecks;

import httpinternal.HttpUtil;
import httpinternal.NamedThreadFactory;

import inject.Provider;

import installer.LibraryInstaller;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.q_2;

import media.Consumer;
import media.MediaLog;
import media.ParsableByteArray;
import media.SequenceProvider;
import media.Util;

import menu.MenuBuilder;
import menu.MenuItemWrapper;
import menu.MenuWrapper;

import menuitem.SupportMenuItem;

import messaging.BinaryMessenger;
import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.MessageReply;
import messaging.MethodCodec;
import messaging.ReplyAdapter;
import messaging.StandardMethodCodec;
import messaging.MethodCallHandler;

import nativeloader.SystemLibraryLoader;

import pgs.CueBuilder;

import ping.FilePing;

import playback.ComponentListener;

import providers.LazyProvider;
import providers.QueryCallback;

import results.ResultUtil;

import runtime.Intrinsics;

import securestorage.BiometricMigration;
import securestorage.KeyStoreLocation;
import app.messaging.CallResult;
import securestorage.ResultCallback;
import securestorage.SecureStorage;

import socketstreams.SocketSink;
import socketstreams.SocketSource;

import sqlite.OperationResult;

import streams.Sink;
import streams.Source;
import streams.StreamSocket;

import strings.StringUtil;

import subtitle.CuesWithTiming;
import subtitle.OutputOptions;
import subtitle.SubtitleParser;

import taskqueue.TaskQueue;

import text.Cue;

import textutil.Concat;

import tracks.ItemGroup;

import upstream.PriorityDataSourceFactory;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Inflater;

import javax.crypto.Cipher;

/**
 * Shared holder whose role is selected by {@link #kind}; the four slots hold the role's state.
 */
public class PluginHost implements FutureCallback, ResultCallback, SubtitleParser, Factory, OperationResult, StreamSocket {

    /**
     * Role selector; onSuccess, onError and toString branch on it, and every constructor sets it
     * before filling the slots.
     */
    public int kind;
    /**
     * Role-specific slots whose types change with kind, so each method's casts document what it
     * expects in each slot.
     */
    public Object first, second, third, fourth;

    /**
     * Process-wide instance created lazily by getInstance; it stays null until the first call.
     */
    public static PluginHost instance = null;

    /**
     * The flag is ignored and all four slots stay null, so no role method can be used until the
     * slots are assigned.
     */
    public PluginHost(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their arguments and return the instance built first. The four components receive the
     * application context rather than the caller's context, so they do not hold on to the passed
     * context.
     */
    public static synchronized PluginHost getInstance(Context context, p0_2 activity) {
        if (instance == null) {
            PluginHost host = new PluginHost(0, false);
            Context appContext = context.getApplicationContext();
            host.first = new MediaSessionService(appContext, activity);
            host.second = new AudioManager(appContext, activity);
            host.third = new MethodChannelHandler(appContext, activity);
            host.fourth = new AudioMethodCallHandler(appContext, activity);
            instance = host;
        }
        return instance;
    }

    /**
     * Needs a kind-5 instance, whose fourth slot holds the compat service; the wrapper replaces
     * slot two and is created before onCreate runs on it.
     */
    public void createService() {
        MediaBrowserService service = new l_2(this, (MediaBrowserServiceCompat) this.fourth);
        this.second = service;
        service.onCreate();
    }

    /**
     * Replaces rather than appends: both name and value are validated first, then every existing
     * header with that name is removed before the new one is added. Setting the same name twice
     * keeps only the last value.
     */
    public void putValue(String key, String value) {
        Intrinsics.checkNotNullParameter("value", value);
        HeadersBuilder headers = (HeadersBuilder) this.third;
        headers.getClass();
        HeaderChecks.checkName(key);
        HeaderChecks.checkValue(value, key);
        headers.removeAll(key);
        HeaderChecks.addLenient(headers, key, value);
    }

    /**
     * Stores the method in slot two, which the kind-2 constructor seeds with "GET"; the empty
     * string is rejected before the body check.
     */
    public void setMethod(String method) {
        Intrinsics.checkNotNullParameter("method", method);
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        // No body is supplied here, so methods that require one are rejected.
        if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH")
                || method.equals("QUERY") || method.equals("REPORT")) {
            String message = Concat.of("method ", method, " must have a request body.");
            throw new IllegalArgumentException(message.toString());
        }
        this.second = method;
    }

    /**
     * Synchronized so that the lazily created pool is built only once and shared by later calls,
     * including finished.
     */
    public synchronized ExecutorService getExecutor() {
        if (this.first == null) {
            String name = HttpUtil.libraryName + " Dispatcher";
            Intrinsics.checkNotNullParameter("name", name);
            // Zero core threads, an unbounded maximum and a SynchronousQueue mean each submitted
            // task is handed straight to an idle thread or a new one and never waits in a queue.
            // Idle threads die after 60 seconds, so an idle dispatcher holds no threads.
            this.first = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new NamedThreadFactory(name, false));
        }
        ThreadPoolExecutor executorService = (ThreadPoolExecutor) this.first;
        Intrinsics.checkNotNull(executorService);
        return executorService;
    }

    /**
     * Requires a kind-21 instance: slot one holds the framework callback and slot two the context
     * used to wrap the support menu item.
     */
    public boolean onActionItemClicked(BaseActionMode mode, MenuItem item) {
        ActionMode.Callback callback = (ActionMode.Callback) this.first;
        Context context = (Context) this.second;

        return callback.onActionItemClicked(getCallbackWrapper(mode), new MenuItemWrapper(context, (SupportMenuItem) item));
    }

    public boolean onCreateActionMode(BaseActionMode mode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) this.first;
        // The mode wrapper comes from the same cache as in onActionItemClicked, so the callback
        // sees one ActionMode object per support mode.
        ActionModeWrapper wrapper = getCallbackWrapper(mode);
        // Wrapped menus are cached per framework menu.
        ArrayMap menus = (ArrayMap) this.fourth;
        // Keyed by the support menu, so repeated create calls hand the callback the same Menu
        // wrapper.
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) this.second, (MenuBuilder) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu);
    }

    /**
     * Removes every entry whose expiry time is at or before now; with now 1000, values 999 and
     * 1000 are dropped and 1001 stays. Keys are collected first because removing during entrySet
     * iteration would throw ConcurrentModificationException.
     */
    public static void pruneExpired(long now, HashMap<Object, Long> map) {
        ArrayList<Object> expired = new ArrayList<>();
        for (Map.Entry<Object, Long> e : map.entrySet()) {
            if (e.getValue() <= now) expired.add(e.getKey());
        }
        for (int i = 0; i < expired.size(); i++) map.remove(expired.get(i));
    }

    /**
     * Slot one maps service locations and slot two maps priorities to expiry times on the
     * elapsedRealtime clock; expired entries are pruned first.
     */
    public ArrayList filterUnseen(List list) {
        long now = SystemClock.elapsedRealtime();
        pruneExpired(now, (HashMap<Object, Long>) this.first);
        pruneExpired(now, (HashMap<Object, Long>) this.second);
        ArrayList<BaseUrl> unseen = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BaseUrl baseUrl = (BaseUrl) list.get(i);
            // A URL survives only if neither its service location nor its priority still has an
            // unexpired entry, so one listed priority excludes all URLs sharing it.
            if (!((HashMap<Object, Long>) this.first).containsKey(baseUrl.serviceLocation) && !((HashMap<Object, Long>) this.second).containsKey(baseUrl.priority)) {
                unseen.add(baseUrl);
            }
        }
        return unseen;
    }

    /**
     * Linear identity search over slot three; on a miss a new wrapper is created and appended, so
     * later lookups for the same mode return it.
     */
    public ActionModeWrapper getCallbackWrapper(BaseActionMode mode) {
        ArrayList wrappers = (ArrayList) this.third;
        for (int i = 0, count = wrappers.size(); i < count; i++) {
            ActionModeWrapper result = (ActionModeWrapper) wrappers.get(i);
            if (result != null && result.mode == mode) return result;
        }
        ActionModeWrapper result = new ActionModeWrapper((Context) this.second, mode);
        wrappers.add(result);
        return result;
    }

    /**
     * Needs a kind-26 instance: slot three caches earlier choices and slot four supplies the
     * randomness.
     */
    public BaseUrl pickWeighted(List list) {
        HashMap choices = (HashMap) this.third;
        list = filterUnseen(list);
        // Iterables.getFirst returns null for an empty list, so callers get null when every URL is
        // excluded and the only element when one remains.
        if (list.size() < 2) return (BaseUrl) Iterables.getFirst(list, null);

        Collections.sort(list, new j0_2(15));

        List<Pair> topGroup = new ArrayList<>();
        // After sorting, the group is the leading run of elements sharing the first element's
        // priority; if every element shares it, the loop ends without a break and the group is the
        // whole list.
        int topPriority = ((BaseUrl) list.get(0)).priority;
        for (int i = 0; i < list.size(); i++) {
            BaseUrl baseUrl = (BaseUrl) list.get(i);

            if (topPriority == baseUrl.priority)
                topGroup.add(new Pair(baseUrl.serviceLocation, Integer.valueOf(baseUrl.weight)));
            else {
                // A group of one needs no random draw, so its single member is returned directly
                // and nothing is cached.
                if (topGroup.size() == 1)
                    return (BaseUrl) list.get(0);
                else break;
            }
        }

        // The cache key is the list of (service location, weight) pairs, so the same candidate
        // group keeps getting the same choice instead of a fresh draw on each call.
        BaseUrl chosen = (BaseUrl) choices.get(topGroup);
        if (chosen == null) {
            List l = list.subList(0, topGroup.size());
            int totalWeight = 0;
            for (int i = 0; i < l.size(); i++)
                totalWeight += ((BaseUrl) l.get(i)).weight;

            // Random.nextInt throws IllegalArgumentException when the bound is not positive, so a
            // group whose weights sum to zero fails here.
            int randomNum = ((Random) this.fourth).nextInt(totalWeight);

            // Cumulative pick: with weights 1 and 3 the total is 4, a draw of 0 selects the first
            // URL, and draws 1 to 3 select the second, giving 25% and 75%.
            int choose = 0;
            int sum = 0;
            for (int i = 0; i < l.size(); i++) {
                BaseUrl p = (BaseUrl) l.get(i);
                sum += p.weight;
                if (randomNum < sum) {
                    chosen = p;
                    choose = 1;
                    break;
                }
            }

            if (choose == 0) chosen = (BaseUrl) Iterables.getLast(l);

            choices.put(topGroup, chosen);
        }

        return chosen;
    }

    /**
     * The executor's shutdown state is read before taking the lock so that the pool is not touched
     * while this is held.
     */
    public void finished(RealCall call) {
        ExecutorService executor = getExecutor();
        boolean isShutdown = executor.isShutdown();
        CallBatch exec;
        synchronized (this) {
            // Slot four is the deque of calls in flight; finishing a call that was never
            // registered there throws IllegalStateException.
            if (!((ArrayDeque) this.fourth).remove(call))
                throw new IllegalStateException("Call wasn't in-flight!");
            if (isShutdown || ((ArrayDeque) this.third).isEmpty()) {
                ((ArrayDeque) this.fourth).isEmpty();
            }
            if (isShutdown) {
                // When the pool is shut down, the pending calls in slot two are drained into a
                // batch and the deque is cleared under the lock.
                List jobsToWrite = CollectionUtil.toList((ArrayDeque) this.second);
                ((ArrayDeque) this.second).clear();
                exec = new CallBatch(jobsToWrite);
            } else {
                ArrayList jobsToWrite = new ArrayList<>();
                Iterator i = ((ArrayDeque) this.second).iterator();
                Intrinsics.checkNotNullExpressionValue("iterator(...)", i);
                if (i.hasNext()) {
                    if (i.next() != null) throw new ClassCastException();

                    if (((ArrayDeque) this.third).size() < 64)
                        throw null;
                }
                exec = new CallBatch(jobsToWrite);
            }
        }
        if (exec.calls.size() > 0) {
            if (exec.calls.get(0) != null) {
                throw new ClassCastException();
            }
            if (isShutdown) {
                throw null;
            }

            getExecutor();
            throw null;
        }
    }

    /**
     * Registers on the channel named in slot two; a null handler passes null and so unregisters.
     * When slot four holds a task queue, the registration is bound to it.
     */
    public void setMessageHandler(MessageHandler handler) {
        if (this.fourth != null) {
            ((BinaryMessenger) this.first).setMessageHandler((String) this.second, (handler != null) ? new app.storage.PluginHost(this, handler, 23) : null, (TaskQueue) this.fourth);
        } else {
            ((BinaryMessenger) this.first).setMessageHandler((String) this.second, (handler != null) ? new app.storage.PluginHost(this, handler, 23) : null);
        }
    }

    /**
     * Same registration path as setMessageHandler, but the adapter is built with kind 24 and wraps
     * a method-call handler instead of a message handler.
     */
    public void setEventHandler(MethodCallHandler handler) {
        if (this.fourth != null) {
            ((BinaryMessenger) this.first).setMessageHandler((String) this.second, (handler != null) ? new app.storage.PluginHost(this, handler, 24) : null, (TaskQueue) this.fourth);
        } else {
            ((BinaryMessenger) this.first).setMessageHandler((String) this.second, (handler != null) ? new app.storage.PluginHost(this, handler, 24) : null);
        }
    }

    /**
     * Slot three must be a MethodCodec here, as set by the messenger-and-name constructor; the
     * reply adapter exists only when a callback is given, so a null callback sends
     * fire-and-forget.
     */
    public void send(String method, Object args, CallResult callback) {
        ((BinaryMessenger) this.first).send((String) this.second, ((MethodCodec) this.third).encodeMethodCall(new e0_2(method, args, 26, false)), (callback != null) ? new ReplyAdapter(this, callback, 1) : null);
    }

    /**
     * Message variant: slot three is used as a MessageCodec, and the adapter is built with kind 0
     * rather than 1.
     */
    public void send(Object message, MessageReply callback) {
        ((BinaryMessenger) this.first).send((String) this.second, ((MessageCodec) this.third).encodeMessage(message), (callback != null) ? new ReplyAdapter(this, callback, 0) : null);
    }

    /**
     * The duplicate check runs before locking; the add itself happens under the list's own
     * monitor, which is the same monitor getAddedFragments uses for its snapshot.
     */
    public void addFragment(a0_2 fragment) {
        if (((ArrayList) this.first).contains(fragment))
            throw new IllegalStateException("Fragment already added: " + fragment);
        synchronized (((ArrayList) this.first)) {
            ((ArrayList) this.first).add(fragment);
        }
        fragment.z = true;
    }

    public void addActiveFragment(w0_2 fragmentStateManager) {
        a0_2 f = fragmentStateManager.c;
        // An existing non-null entry for the same key wins, and the new manager is dropped
        // silently.
        if (((HashMap) this.second).get(f.g) != null) return;
        ((HashMap) this.second).put(f.g, fragmentStateManager);

        if (s0_2.K(Log.VERBOSE))
            Log.v("FragmentManager", "Added fragment to active set " + f);
    }

    public void removeActiveFragment(w0_2 fragmentStateManager) {
        a0_2 f = fragmentStateManager.c;
        // Slot four is consulted only when the fragment's Q flag is set.
        if (f.Q) ((t0_2) this.fourth).f(f);
        // Clears only if the map still holds this exact manager, so a stale manager cannot remove
        // a newer one. The key is kept with a null value rather than removed, which is why the
        // readers below skip or report nulls.
        if (((HashMap) this.second).get(f.g) == fragmentStateManager && (w0_2) ((HashMap) this.second).put(f.g, null) != null && s0_2.K(Log.VERBOSE))
            Log.v("FragmentManager", "Removed fragment from active set " + f);
    }

    /**
     * Returns "" when preferences were never opened, when the key is missing, and when the stored
     * value is empty; callers cannot tell these cases apart.
     */
    public String getPreference(String key) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.second;
        if (sharedPreferences != null) {
            String value = sharedPreferences.getString(key, "");
            if (!StringUtil.isEmpty(value))
                return value;
        }
        return "";
    }

    public Bundle replaceBundle(Bundle bundle, String key) {
        // A null bundle removes the key; either way the bundle previously stored under that key,
        // or null, is returned.
        return (bundle != null) ? ((HashMap<String, Bundle>) this.third).put(key, bundle) : ((HashMap<String, Bundle>) this.third).remove(key);
    }

    /**
     * Empty keys and the key "t" are ignored. The editor is opened lazily in slot three and its
     * removals stay pending until flushPreferences commits them.
     */
    public void removePreference(String key) {
        if (!StringUtil.isEmpty(key) && !key.equals("t")) {
            if (this.third == null && this.second != null)
                this.third = ((SharedPreferences) this.second).edit();
            if (this.third != null)
                ((SharedPreferences.Editor) this.third).remove(key);
        }
    }

    public void flushPreferences() {
        // commit writes synchronously, so the reload below sees the removals.
        if (this.third != null)
            ((SharedPreferences.Editor) this.third).commit();
        // Reload already opened preferences after the pending edits are written.
        if (this.second != null && this.fourth != null)
            this.second = ((Context) this.fourth).getSharedPreferences((String) this.first, Context.MODE_PRIVATE);
    }

    public File getLibraryFile(Context context) {
        SystemLibraryLoader javaLibLoader = (SystemLibraryLoader) this.second;
        javaLibLoader.getClass();
        // System.mapLibraryName adds the platform prefix and suffix, for example "libflutter.so"
        // on Android. The file sits in the app-private "lib" directory, which getDir creates when
        // it is missing.
        String libraryFileName = System.mapLibraryName("flutter");
        return new File(context.getDir("lib", Context.MODE_PRIVATE), libraryFileName);
    }

    /**
     * Marks the operation as failed with the fixed code "sqlite_error", the message in slot three
     * and the exception object in slot four.
     */
    @Override
    public void setError(String errorMessage, Object exception) {
        this.second = "sqlite_error";
        this.third = errorMessage;
        this.fourth = exception;
    }

    /**
     * Looks only at this store's active map; the recursive variant below also searches nested
     * stores.
     */
    public a0_2 findFragment(String who) {
        w0_2 fragmentStateManager = (w0_2) ((HashMap) this.second).get(who);
        if (fragmentStateManager != null) return fragmentStateManager.c;
        return null;
    }

    /**
     * Depth-first search over the active managers: a fragment whose g field matches is returned at
     * once, otherwise the store reached through its J field is searched, and the first non-null
     * result ends the loop.
     */
    public a0_2 findFragmentRecursive(String who) {
        for (w0_2 fragmentStateManager : ((HashMap<String, w0_2>) this.second).values()) {
            if (fragmentStateManager != null) {
                a0_2 fragment = fragmentStateManager.c;
                if (!who.equals(fragment.g))
                    fragment = fragment.J.c.findFragmentRecursive(who);

                if (fragment != null)
                    return fragment;
            }
        }
        return null;
    }

    @Override
    public void setTag(Object tag) {
        this.first = tag;
    }

    /**
     * Slot one is the text, slot two the attribute list, slot three a language tag and slot four a
     * URL; without text there is nothing to build and null is returned.
     */
    public SpannableString buildSpannable() {
        if (this.first == null) return null;

        final SpannableString result = new SpannableString((String) first);

        int attributeLength = ((List<?>) this.second) != null ? ((List<?>) this.second).size() : 0;
        for (int i = 0; i < attributeLength; ++i) {
            q_2 attribute = (q_2) ((List<?>) this.second).get(i);
            // Each attribute covers its own a to b range: case 1 adds a locale span from its
            // language tag, case 0 marks the range verbatim for text-to-speech, and any other
            // value adds nothing.
            switch (d1_2.c(attribute.c)) {
                case 1:
                    io.flutter.view.o_2 localeAttribute = (io.flutter.view.o_2) attribute;
                    Locale locale = Locale.forLanguageTag(localeAttribute.d);
                    result.setSpan(new LocaleSpan(locale), attribute.a, attribute.b, 0);
                    break;
                case 0:
                    result.setSpan(new TtsSpan.Builder<>("android.type.verbatim").build(), attribute.a, attribute.b, 0);
                    break;
            }
        }

        // The URL and language spans cover the whole text and are skipped when their strings are
        // null or empty.
        String contentURI = (String) this.fourth;
        if (contentURI != null && !contentURI.isEmpty())
            result.setSpan(new URLSpan((String) this.fourth), 0, ((String) this.first).length(), 0);

        String contentLanguage = (String) this.third;
        if (contentLanguage != null && !contentLanguage.isEmpty()) {
            Locale locale = Locale.forLanguageTag((String) this.third);
            result.setSpan(new LocaleSpan(locale), 0, ((String) this.first).length(), 0);
        }
        return result;
    }

    /**
     * Resolves all four providers on every call and builds a fresh kind-24 instance, so each get
     * returns a new object.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) this.first).get();
        HttpDownloader httpDataDownloader = (HttpDownloader) ((Provider) this.second).get();
        LazyProvider cronetEngineProvider = (LazyProvider) ((LazyProvider) this.third).get();
        FilePing defaultFilePing = (FilePing) ((Provider) this.fourth).get();

        return new PluginHost(executor, httpDataDownloader, cronetEngineProvider, defaultFilePing, 24, false);
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Formats with Locale.US so digits and separators do not vary with the device locale; the
     * string is built even when slot four is null and nothing is forwarded.
     */
    public void logFormatted(String template, Object... args) {
        String logMessage = String.format(Locale.US, template, args);
        if (this.fourth != null) {
            FlutterJNI.a(logMessage);
        }
    }

    /**
     * An empty list yields the shared immutable empty list without locking; otherwise a copy is
     * taken under the list's monitor, so callers can iterate while fragments are added.
     */
    public List getAddedFragments() {
        if (((ArrayList) this.first).isEmpty())
            return Collections.emptyList();
        synchronized (((ArrayList) this.first)) {
            return new ArrayList((ArrayList) this.first);
        }
    }

    public ArrayList<w0_2> getActiveFragments() {
        ArrayList<w0_2> activeFragments = new ArrayList<>();
        // Null values left by removeActiveFragment are skipped.
        for (w0_2 fragmentStateManager : ((HashMap<String, w0_2>) this.second).values()) {
            if (fragmentStateManager != null) {
                activeFragments.add(fragmentStateManager);
            }
        }
        return activeFragments;
    }

    public ArrayList getFragmentList() {
        ArrayList fragments = new ArrayList();
        // Unlike getActiveFragments, null entries are kept as null elements, so the result can
        // contain nulls.
        for (w0_2 fragmentStateManager : ((HashMap<String, w0_2>) this.second).values()) {
            if (fragmentStateManager != null) {
                fragments.add(fragmentStateManager.c);
            } else {
                fragments.add(null);
            }
        }
        return fragments;
    }

    @Override
    public void onSuccess(Object result) {
        // The kind chosen at construction decides which callback flow runs; kinds 4, 11, 12 and 13
        // are explicit, and every other kind takes the key-relocation path in default.
        switch (this.kind) {
            case 4: {
                i0_2 connectionResult = (i0_2) result;
                o_2 caller = (o_2) this.third;
                v0_2 session = (v0_2) this.second;
                u2_2 stub = (u2_2) this.fourth;
                CopyOnWriteArraySet pendingControllers = stub.n;
                p0_2 connectedControllers = stub.m;
                k0_2 controllerInfo = (k0_2) this.first;
                // The controller leaves the pending set before any check, so it is removed whether
                // or not the connection succeeds.
                pendingControllers.remove(controllerInfo);
                // Becomes 1 only after the connection state reaches the caller. Every path without
                // that delivery, including exceptions that are rethrown, ends by passing the
                // caller to w2_2.e.
                int connected = 0;
                try {
                    if (!session.m()) {
                        n2_2 controllerCallback = (n2_2) controllerInfo.e;
                        controllerCallback.getClass();
                        IBinder binder = controllerCallback.a.asBinder();
                        boolean accepted = connectionResult.a;
                        // A rejected result still connects when the controller's d flag is set; it
                        // is replaced by an accepted result that carries the d3_2.b and a1_2.b
                        // command sets.
                        if (accepted || controllerInfo.d) {
                            if (!accepted) {
                                d3_2 defaultSessionCommands = d3_2.b;
                                a1_2 defaultPlayerCommands = a1_2.b;
                                connectionResult = new i0_2(true, defaultSessionCommands, defaultPlayerCommands, null, null, null);
                            }
                            // A repeated connection request only logs a warning; the controller is
                            // re-added with the new commands.
                            if (connectedControllers.G(controllerInfo)) {
                                MediaLog.warn("MediaSessionStub",
                                        "Controller " + controllerInfo + " has sent connection request multiple times");
                            }
                            connectedControllers.a(binder, controllerInfo, connectionResult.b, connectionResult.c);
                            // Without a sequence provider the controller cannot be answered, so
                            // the request is logged and falls through to the caller cleanup at the
                            // end.
                            SequenceProvider sequenceProvider = connectedControllers.z(controllerInfo);
                            if (sequenceProvider == null) {
                                MediaLog.warn("MediaSessionStub",
                                        "Ignoring connection request from unknown controller info");
                            } else {
                                session.y();
                                a3_2 player = session.t;
                                y2_2 playerInfo = session.s;
                                session.y();
                                a1_2 availablePlayerCommands = connectionResult.c;
                                y2_2 filteredPlayerInfo = stub.K(stub.L(playerInfo));
                                // For a known controller, the record in the controller map stores
                                // the timeline and tracks taken from the filtered player info sent
                                // below.
                                if (connectedControllers.G(controllerInfo)) {
                                    m1_2 timeline = filteredPlayerInfo.j;
                                    u1_2 tracks = filteredPlayerInfo.F;
                                    connectedControllers.S();
                                    androidx.media3.session.h_2 controllerRecord = (androidx.media3.session.h_2) ((SimpleArrayMap) connectedControllers.c)
                                            .get(controllerInfo);
                                    controllerRecord.getClass();
                                    controllerRecord.h = timeline;
                                    controllerRecord.i = tracks;
                                }
                                MediaSession.Token token = session.h();
                                session.y();
                                // Custom layout, media button preferences and session extras each
                                // fall back to the session's own values when the connection result
                                // leaves them null.
                                FrozenList customLayout = connectionResult.d;
                                if (customLayout == null) {
                                    session.y();
                                    customLayout = session.y;
                                }
                                FrozenList mediaButtonPreferences = connectionResult.e;
                                if (mediaButtonPreferences == null) {
                                    session.y();
                                    mediaButtonPreferences = session.z;
                                }
                                session.y();
                                FrozenList commandButtons = session.r;
                                d3_2 sessionCommands = connectionResult.b;
                                a1_2 playerCommands = player.l();
                                Bundle extras = session.j.a.getExtras();
                                Bundle sessionExtras = connectionResult.f;
                                if (sessionExtras == null) {
                                    session.y();
                                    sessionExtras = session.A;
                                }
                                androidx.media3.session.k connectionState = new androidx.media3.session.k(1011000300, 10, stub,
                                        null, customLayout, mediaButtonPreferences, commandButtons, sessionCommands,
                                        availablePlayerCommands, playerCommands, extras, sessionExtras, filteredPlayerInfo, token, null);
                                // The session is checked again because it may have been released
                                // while the state was being assembled.
                                if (!session.m()) {
                                    try {
                                        int sequence = sequenceProvider.nextSequence();
                                        Bundle bundle;
                                        // A w_2 caller receives the state as a binder inside the
                                        // bundle; other callers receive a bundle built for the
                                        // controller's c value.
                                        if (caller instanceof w_2) {
                                            bundle = new Bundle();
                                            bundle.putBinder(androidx.media3.session.k.C,
                                                    new androidx.media3.session.j_2(connectionState));
                                        } else {
                                            bundle = connectionState.a(controllerInfo.c);
                                        }
                                        caller.e(sequence, bundle);
                                        connected = 1;
                                    } catch (RemoteException ignored) {
                                        // The controller is gone; the connection stays unconfirmed.
                                    }
                                    if (connected != 0 && (!session.x || !v0_2.n(controllerInfo))) {
                                        session.e.getClass();
                                    }
                                    // A delivered connection returns here and skips the caller
                                    // cleanup below.
                                    if (connected != 0) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    if (connected == 0) {
                        w2_2.e(caller);
                    }
                    throw t;
                }
                w2_2.e(caller);
                return;
            }
            case 11: {
                // Data migration finished; the caller in slot one is told with a null result.
                Void ignored = (Void) result;
                Log.i("FlutterSecureStorage", "Data migration completed successfully!");
                ((ResultCallback) this.first).onSuccess(null);
                return;
            }
            case 12: {
                ResultUtil.consume(result);
                HashMap data = (HashMap) this.second;
                BiometricMigration migration = (BiometricMigration) this.fourth;
                PluginHost callback = migration.callback;
                SecureStorage storage = migration.storage;
                // Steps run in a fixed order: build the cipher, re-encrypt, delete the backup,
                // update markers, delete the old key, and only then switch storage.storageCipher.
                // An exception at any earlier step reaches callback.onError and leaves the old
                // cipher in place.
                try {
                    Log.d("FlutterSecureStorage", "Step 4/8: Initializing current biometric cipher...");
                    app.storage.PluginHost markers = migration.config;
                    SharedPreferences preferences = migration.preferences;
                    Context context = storage.context;
                    // The cipher is built from the Cipher in slot one, which the second biometric
                    // authentication unlocked.
                    StorageCipher cipher = storage.cipherAlgorithm.createStorageCipher(storage.context, (Cipher) this.first);
                    // With no data the encryption step is skipped, but the backup, marker and key
                    // steps still run.
                    if (data.isEmpty()) {
                        Log.i("FlutterSecureStorage", "Step 5/8: No data to encrypt, skipping...");
                    } else {
                        Log.d("FlutterSecureStorage",
                                "Step 5/8: Encrypting all data with current biometric cipher...");
                        SecureStorage.encryptAll(data, preferences, cipher);
                    }
                    Log.d("FlutterSecureStorage", "Step 6/8: Deleting backup after successful re-encryption...");
                    i_2.m(preferences, migration.backup, markers, storage.options.sharedPreferencesName);
                    Log.d("FlutterSecureStorage", "Step 7/8: Updating algorithm markers to current...");
                    storage.updateAlgorithmMarkers(markers);
                    Log.d("FlutterSecureStorage",
                            "Step 8/8: Deleting old biometric AES key from Android KeyStore...");
                    // Failure to delete the old key is only logged, so a key that is already gone
                    // does not fail the migration.
                    if (storage.cipherAlgorithm.usesKeyStore() && storage.options.shouldDeleteOldKey()) {
                        try {
                            storage.cipherAlgorithm.getKeyCipher(context).deleteKey();
                            ((StorageCipher) this.third).deleteKey(context);
                            Log.d("FlutterSecureStorage", "Old key deleted from KeyStore");
                        } catch (Exception e) {
                            Log.w("FlutterSecureStorage", "Failed to delete old key from KeyStore (may not exist)", e);
                        }
                    }
                    storage.storageCipher = cipher;
                    Log.i("FlutterSecureStorage",
                            "Biometric\u2192Biometric migration WITH BACKUP completed! Data now uses new biometric cipher.");
                    Log.i("FlutterSecureStorage",
                            "Migrated " + data.size() + " data items with new biometric algorithm.");
                    callback.onSuccess(null);
                } catch (Exception e) {
                    Log.e("FlutterSecureStorage", "Failed to complete migration after second authentication", e);
                    callback.onError(e);
                }
                return;
            }
            // Slot one is the key, slot two the plain value, slot three the callback and slot four
            // the storage; the result is the cipher to encrypt with.
            case 13: {
                StorageCipher cipher = (StorageCipher) result;
                String value = (String) this.second;
                String key = (String) this.first;
                SecureStorage storage = (SecureStorage) this.fourth;
                ResultCallback callback = (ResultCallback) this.third;
                try {
                    SharedPreferences.Editor editor = storage.preferences.edit();
                    // The value is encrypted from its bytes in SecureStorage.CHARSET, stored
                    // Base64-encoded with the DEFAULT flags, and written with apply, which
                    // persists asynchronously.
                    editor.putString(key, Base64.encodeToString(cipher.encrypt(value.getBytes(SecureStorage.CHARSET)), Base64.DEFAULT));
                    editor.apply();
                    callback.onSuccess(null);
                } catch (Exception e) {
                    // tryRecover decides whether to make exactly one more attempt; a failure of
                    // that retry is reported and not retried again.
                    if (SecureStorage.tryRecover(storage, "write", key, e)) {
                        try {
                            SharedPreferences.Editor editor = storage.preferences.edit();
                            editor.putString(key, Base64.encodeToString(cipher.encrypt(value.getBytes(SecureStorage.CHARSET)), Base64.DEFAULT));
                            editor.apply();
                            callback.onSuccess(null);
                        } catch (Exception retryError) {
                            callback.onError(retryError);
                        }
                    } else {
                        callback.onError(e);
                    }
                }
                return;
            }
            default: {
                ResultUtil.consume(result);
                // Relocation path: slot one locates the key store, slot two is the authenticated
                // cipher, slot three receives failures and slot four is the storage.
                KeyStoreLocation location = (KeyStoreLocation) this.first;
                SecureStorage storage = (SecureStorage) this.fourth;
                try {
                    Context context = storage.context;
                    Cipher cipher = (Cipher) this.second;
                    String alias = location.alias();
                    // Legacy locations read the legacy preferences file, others the file for the
                    // alias; a missing stored key is thrown and lands in the catch below.
                    String encryptedKey = context.getSharedPreferences((location.isLegacy() ? location.legacyPreferences() : location.preferencesFor(alias)).getName(), Context.MODE_PRIVATE)
                            .getString("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", null);
                    if (encryptedKey == null) {
                        throw new Exception("No biometric app key found to recover");
                    }
                    byte[] appKey = cipher.doFinal(Base64.decode(encryptedKey, Base64.DEFAULT));
                    // A new AES-GCM cipher is made for the same location and must be authenticated
                    // too; the decrypted key and that cipher are handed to the kind-27 p0_2
                    // continuation.
                    Cipher newCipher = CipherAlgorithm.AES_GCM_NoPadding.factory.create(context, location).getCipher(context);
                    storage.authenticate(newCipher, new p0_2(this, newCipher, appKey, 27));
                } catch (Exception e) {
                    Log.e("FlutterSecureStorage", "Failed to decrypt biometric app key during relocation", e);
                    ((p0_2) this.third).e(e);
                }
                return;
            }
        }
    }

    /**
     * Socket role (kind 29): slot three is the source created by the socket constructor.
     */
    @Override
    public Source getBody() {
        return (SocketSource) this.third;
    }

    /**
     * Socket role: slot four is the sink created by the socket constructor.
     */
    @Override
    public Sink getOutput() {
        return (SocketSink) this.fourth;
    }

    /**
     * Not switched on kind: it always performs the kind-4 cleanup, dropping the controller from
     * the pending set and passing the caller to w2_2.e.
     */
    @Override
    public void onFailure(Throwable t) {
        ((u2_2) this.fourth).n.remove((k0_2) this.first);
        w2_2.e((o_2) this.third);
    }

    @Override
    public void onError(Exception ec) {
        switch (this.kind) {
            // With resetOnError the data is deleted as a fallback and the callback receives
            // deleteAll's outcome; otherwise the error is wrapped with the algorithm text from
            // slot three.
            case 11: {
                ResultCallback callback = (ResultCallback) this.first;
                Log.e("FlutterSecureStorage", "Data migration failed: " + ec.getMessage(), ec);
                SecureStorage storage = (SecureStorage) this.fourth;
                if (storage.options.resetOnError) {
                    Log.w("FlutterSecureStorage", "resetOnError is enabled. Deleting all data as fallback...");
                    storage.deleteAll((app.storage.PluginHost) this.second, callback);
                } else {
                    Log.e("FlutterSecureStorage",
                            "Set resetOnError=true to automatically delete data after migration failure.");
                    String message = Concat.of("Migration failed after algorithm change (", (String) this.third,
                            "). Enable resetOnError=true or call deleteAll().");
                    callback.onError(new Exception(message, ec));
                }
                return;
            }
            case 12: {
                Log.e("FlutterSecureStorage", "Second biometric authentication failed for migration", ec);
                ((BiometricMigration) this.fourth).callback.onError(new Exception("Migration cancelled: Second biometric authentication failed", ec));
                return;
            }
            // Write path: the error goes straight to the caller, with no recovery attempt.
            case 13:
                ((ResultCallback) this.third).onError(ec);
                return;
            default: {
                Log.e("FlutterSecureStorage",
                        "Authentication failed while relocating biometric app key (old location)", ec);
                ((p0_2) this.third).e(ec);
                return;
            }
        }
    }

    @Override
    public void decodeFrame(byte[] payload, int payloadOffset, int payloadLength, OutputOptions out, Consumer consumer) {
        // Needs a kind-20 instance: slot one holds the input buffer, slot two the inflation target
        // and slot three the cue under construction.
        CueBuilder cueBuilder = (CueBuilder) this.third;
        ParsableByteArray inflatedBuffer = (ParsableByteArray) this.second;
        ParsableByteArray buffer = (ParsableByteArray) this.first;

        // Limiting the buffer to offset plus length and seeking to the offset confines parsing to
        // the given payload slice.
        buffer.reset(payloadOffset + payloadLength, payload);
        buffer.setPosition(payloadOffset);

        Bitmap bitmap = null;

        // The inflater is created lazily and reused across frames.
        if (this.fourth == null) {
            this.fourth = new Inflater();
        }
        Inflater inflater = (Inflater) this.fourth;
        // Inflation is tried only when bytes remain and the first byte is 120; on success the
        // buffer is reset to view the inflated data.
        if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 120 && Util.maybeInflate(buffer, inflatedBuffer, inflater))
            buffer.reset(inflatedBuffer.limit, inflatedBuffer.data);

        // The builder is cleared before the first segment so that no state from the previous frame
        // reaches this one.
        cueBuilder.planeWidth = 0;
        cueBuilder.planeHeight = 0;
        cueBuilder.bitmapX = 0;
        cueBuilder.bitmapY = 0;
        cueBuilder.bitmapWidth = 0;
        cueBuilder.bitmapHeight = 0;
        cueBuilder.bitmapData.reset(0);
        cueBuilder.colorsSet = false;

        ArrayList<Cue> cues = new ArrayList<>();

        // Each segment starts with a 3-byte header: a type byte and a 16-bit size. A segment whose
        // size runs past the limit moves the position to the limit, which ends the loop.
        while (buffer.bytesLeft() >= 3) {

            int limit = buffer.limit;
            int type = buffer.readUnsignedByte();
            int size = buffer.readUnsignedShort();
            int next = (size + buffer.position);

            if (next > limit) {
                buffer.setPosition(limit);
                continue;
            }

            Cue cue = null;

            switch (type) {
                // A cue is built only when plane and bitmap sizes are non-zero, palette colors are
                // set, and bitmapData is non-empty and fully filled; otherwise the segment yields
                // nothing.
                case 128:
                    if (cueBuilder.planeWidth == 0 ||
                            cueBuilder.planeHeight == 0 ||
                            cueBuilder.bitmapWidth == 0 ||
                            cueBuilder.bitmapHeight == 0 ||
                            cueBuilder.bitmapData.limit == 0 ||
                            cueBuilder.bitmapData.position != cueBuilder.bitmapData.limit ||
                            !cueBuilder.colorsSet) {
                        cue = null;
                    } else {
                        cueBuilder.bitmapData.setPosition(0);
                        int totalPixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight;
                        int[] bitmapPixels = new int[totalPixelCount];
                        int pixelIndex = 0;

                        while (pixelIndex < totalPixelCount) {
                            // A non-zero byte is one pixel with that palette index. A zero byte is
                            // followed by a flag byte: zero emits no pixels, bit 64 widens the run
                            // to 14 bits using the next byte, and bit 128 reads an explicit color
                            // index instead of colors[0].
                            int colorIndex = cueBuilder.bitmapData.readUnsignedByte();
                            if (colorIndex != 0) {
                                bitmapPixels[pixelIndex++] = cueBuilder.colors[colorIndex];
                            } else {
                                int switchBits = cueBuilder.bitmapData.readUnsignedByte();
                                if (switchBits == 0) {
                                    continue;
                                }
                                // Example: bytes 0, 193, 2, 5 give run length ((193 & 63) << 8) |
                                // 2 = 258 pixels of colors[5].
                                int runLength = (switchBits & 64) == 0 ? (switchBits & 63) : ((switchBits & 63) << 8) | cueBuilder.bitmapData.readUnsignedByte();
                                int color = (switchBits & 128) == 0 ? cueBuilder.colors[0] : cueBuilder.colors[cueBuilder.bitmapData.readUnsignedByte()];
                                // Math.min keeps the fill inside the array; pixelIndex may then
                                // pass totalPixelCount, which ends the loop.
                                Arrays.fill(bitmapPixels, pixelIndex, Math.min(pixelIndex + runLength, totalPixelCount), color);
                                pixelIndex += runLength;
                            }
                        }

                        bitmap = Bitmap.createBitmap(bitmapPixels, cueBuilder.bitmapWidth, cueBuilder.bitmapHeight, Bitmap.Config.ARGB_8888);

                        // Placement is a fraction of the plane: bitmapX 480 on a 1920-wide plane
                        // gives position 0.25.
                        float position = (float) cueBuilder.bitmapX / cueBuilder.planeWidth;
                        float line = (float) cueBuilder.bitmapY / cueBuilder.planeHeight;
                        float width = (float) cueBuilder.bitmapWidth / cueBuilder.planeWidth;
                        float height = (float) cueBuilder.bitmapHeight / cueBuilder.planeHeight;

                        cue = new Cue(null, null, null, bitmap, line, 0, 0, position, 0, Integer.MIN_VALUE, -Float.MAX_VALUE, width, height, false, Color.BLACK, Integer.MIN_VALUE, 0.0f, 0);
                    }
                    // The builder is reset whether or not a cue was produced, so each end segment
                    // starts a fresh object.
                    cueBuilder.planeWidth = 0;
                    cueBuilder.planeHeight = 0;
                    cueBuilder.bitmapX = 0;
                    cueBuilder.bitmapY = 0;
                    cueBuilder.bitmapWidth = 0;
                    cueBuilder.bitmapHeight = 0;
                    cueBuilder.bitmapData.reset(0);
                    cueBuilder.colorsSet = false;
                    break;

                case 20:
                    // Two leading bytes are skipped, then 5-byte entries follow, so the size must
                    // be 2 more than a multiple of 5; size 12 gives 12 / 5 = 2 entries.
                    if (size % 5 != 2) {
                        cue = null;
                    } else {
                        buffer.skipBytes(2);
                        // Palette indexes that the segment does not list stay 0, which is fully
                        // transparent.
                        Arrays.fill(cueBuilder.colors, 0);
                        int entryCount = size / 5;
                        for (int i = 0; i < entryCount; i++) {
                            int entryIndex = buffer.readUnsignedByte();
                            int y = buffer.readUnsignedByte();
                            int u = buffer.readUnsignedByte();
                            int v = buffer.readUnsignedByte();
                            int alpha = buffer.readUnsignedByte();
                            // The second byte minus 128, times 1.402, feeds red; the third byte
                            // minus 128, times 1.772, feeds blue; green uses both. Each channel is
                            // clamped to 0 to 255, so y = 100 with both at 128 gives gray (100,
                            // 100, 100), with alpha in the top byte.
                            double yDouble = y;
                            double uDouble = u - 128;
                            double vDouble = v - 128;
                            cueBuilder.colors[entryIndex] =
                                    (alpha << 24)
                                            + (Util.constrainValue((int) (yDouble + 1.402 * uDouble), 0, 255) << 16)
                                            + (Util.constrainValue((int) (yDouble - 0.34414 * vDouble - 0.71414 * uDouble), 0, 255) << 8)
                                            + Util.constrainValue((int) (yDouble + 1.772 * vDouble), 0, 255);
                        }
                        cueBuilder.colorsSet = true;
                        cue = null;
                    }
                    break;

                case 21:
                    if (size < 4) {
                        cue = null;
                    } else {
                        // Three bytes are skipped and the fourth is a flags byte; bit 128 marks a
                        // segment that also carries the total length and dimensions.
                        buffer.skipBytes(3);
                        int flags = buffer.readUnsignedByte();
                        boolean isBit7Set = (flags & 128) != 0;
                        int remainingSize = size - 4;

                        if (isBit7Set) {
                            if (remainingSize < 7) {
                                cue = null;
                                break;
                            }
                            // The 24-bit length includes the 4 bytes of width and height, so the
                            // data buffer is sized totalLength - 4. Size 100 with length 500 gives
                            // a 496-byte buffer and copies 100 - 11 = 89 bytes.
                            int totalLength = buffer.readUnsignedInt24();
                            if (totalLength < 4) {
                                cue = null;
                                break;
                            }
                            cueBuilder.bitmapWidth = buffer.readUnsignedShort();
                            cueBuilder.bitmapHeight = buffer.readUnsignedShort();
                            cueBuilder.bitmapData.reset(totalLength - 4);
                            remainingSize = size - 11;
                        }

                        int dataPosition = cueBuilder.bitmapData.position;
                        int dataLimit = cueBuilder.bitmapData.limit;
                        // Later segments append at bitmapData's position, capped by the remaining
                        // capacity, so surplus bytes are dropped and an end segment sees a full
                        // buffer only when every byte has arrived.
                        if (dataPosition < dataLimit && remainingSize > 0) {
                            int bytesToRead = Math.min(remainingSize, dataLimit - dataPosition);
                            buffer.readBytes(cueBuilder.bitmapData.data, dataPosition, bytesToRead);
                            cueBuilder.bitmapData.setPosition(dataPosition + bytesToRead);
                        }
                        cue = null;
                    }
                    break;

                case 22:
                    // At least 19 bytes are needed: plane width and height, 11 skipped bytes, then
                    // the bitmap x and y.
                    if (size < 19) {
                        cue = null;
                    } else {
                        cueBuilder.planeWidth = buffer.readUnsignedShort();
                        cueBuilder.planeHeight = buffer.readUnsignedShort();
                        buffer.skipBytes(11);
                        cueBuilder.bitmapX = buffer.readUnsignedShort();
                        cueBuilder.bitmapY = buffer.readUnsignedShort();
                        cue = null;
                    }
                    break;

                default:
                    cue = null;
                    break;
            }

            // Seeking to the precomputed end realigns the reader even when a branch read fewer
            // bytes than the size declared.
            buffer.setPosition(next);
            if (cue != null) {
                cues.add(cue);
            }
        }

        // All cues of this payload are delivered in a single batch, an empty list included.
        consumer.accept(new CuesWithTiming(-9223372036854775807L, -9223372036854775807L, cues));
    }

    @Override
    public String toString() {
        // Only socket holders (kind 29) describe themselves through their socket; other roles use
        // Object's default.
        switch (this.kind) {
            case 29: {
                String description = ((Socket) this.first).toString();
                Intrinsics.checkNotNullExpressionValue("toString(...)", description);
                return description;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Same slots as the six-argument constructor, but the parameter order starts with slot four.
     */
    public PluginHost(Object fourth, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The flag is ignored; the parameters map straight to the slots in order.
     */
    public PluginHost(Object first, Object second, Object third, Object fourth, int kind, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Kind 2 without the request defaults: all slots stay null, unlike the kind-2 branch of the
     * int constructor.
     */
    public PluginHost(boolean flag) {
        this.kind = 2;
    }

    /**
     * Preferences role (kind 27). A null context leaves slot two null, so getPreference returns
     * "", removePreference does nothing and flushPreferences skips the reload.
     */
    public PluginHost(Context context, String name) {
        this.kind = 27;
        this.second = null;
        this.third = null;
        this.first = name;
        this.fourth = context;
        if (context != null) {
            this.second = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public PluginHost(int kind) {
        this.kind = kind;
        // Kinds 2, 3, 7, 20 and 26 fill their slots here. Every other kind, including the
        // dispatcher, gets three empty deques, of which finished treats slot four as in-flight
        // calls.
        switch (kind) {
            // Request defaults: slot two "GET" for setMethod, slot three an empty header builder
            // for putValue, slot four an empty map.
            case 2:
                this.fourth = EmptyMap.INSTANCE;
                this.second = "GET";
                this.third = new HeadersBuilder(0);
                return;
            // Fragment store: slot one is the added list, slot two the active map keyed by the
            // fragment's g field, and slot three the bundle map used by replaceBundle.
            case 3:
                this.first = new ArrayList<>();
                this.second = new HashMap<>();
                this.third = new HashMap<>();
                return;
            case 7: {
                SystemLibraryLoader libraryLoader = new SystemLibraryLoader(6);
                LibraryInstaller libraryInstaller = new LibraryInstaller(6);
                this.first = new HashSet<>();
                this.second = libraryLoader;
                this.third = libraryInstaller;
                return;
            }
            // Decoder state for decodeFrame: input buffer, inflation buffer and cue builder; the
            // inflater in slot four is created on first use.
            case 20:
                this.first = new ParsableByteArray();
                this.second = new ParsableByteArray();
                this.third = new CueBuilder();
                return;
            // pickWeighted state: slots one and two are the exclusion maps, slot three the choice
            // cache and slot four the random source.
            case 26: {
                Random random = new Random();
                this.third = new HashMap<>();
                this.fourth = random;
                this.first = new HashMap<>();
                this.second = new HashMap<>();
                return;
            }
            default:
                this.second = new ArrayDeque<>();
                this.third = new ArrayDeque<>();
                this.fourth = new ArrayDeque<>();
                return;
        }
    }

    public PluginHost(Socket socket) throws IOException {
        this.kind = 29;
        this.first = socket;
        // The socket is in slot one and the counter in slot two; the source and sink receive this
        // holder, so they can reach the socket.
        this.second = new AtomicInteger();
        this.third = new SocketSource(this);
        this.fourth = new SocketSink(this);
    }

    public PluginHost(BinaryMessenger messenger, String name) {
        // Kind 17 with the standard method codec in slot three and no task queue in slot four, so
        // handlers register without one.
        this(messenger, name, StandardMethodCodec.INSTANCE, null, 17, false);
    }

    public PluginHost(Cache cache, CacheDataSource cacheDataSource, PriorityDataSourceFactory priorityDataSourceFactory) {
        this.kind = 8;
        this.first = cache;
        this.second = cacheDataSource;
        this.third = priorityDataSourceFactory;
    }

    public PluginHost(Context context, ActionMode.Callback callback) {
        this.kind = 21;
        this.second = context;
        this.first = callback;
        this.third = new ArrayList<>();
        // The wrapper list and menu map start empty and fill on demand through getCallbackWrapper
        // and onCreateActionMode.
        this.fourth = new ArrayMap(0);
    }

    public PluginHost(MediaBrowserServiceCompat service) {
        this.kind = 5;
        this.fourth = service;
        // createService reads the compat service from slot four and later replaces slot two with
        // the framework wrapper.
        this.first = new ArrayList<>();
    }

    public PluginHost(x_2 mediaItem) {
        this.kind = 22;
        this.first = mediaItem;
        this.second = null;
        this.third = m1_2.a;
        this.fourth = null;
    }

    public PluginHost(ArrayFrozenList items, ComponentListener listener, app.storage.PluginHost adapter, ComponentListener secondListener) {
        this.kind = 10;
        FrozenList list;
        if (items != null) {
            // Null items become the shared empty list; otherwise FrozenList.copyOf fills slot one.
            list = FrozenList.copyOf(items);
        } else {
            list = ArrayFrozenList.EMPTY;
        }
        this.first = list;
        this.second = listener;
        this.third = adapter;
        this.fourth = secondListener;
    }

    public PluginHost(AudioTrack audioTrack, MultiHolder callback) {
        this.kind = 23;
        this.first = audioTrack;
        this.second = callback;
        // The routing listener is kept in slot four; routing changes are delivered on the handler
        // for the current looper, or the main looper if there is none.
        Handler handler = Util.createHandlerForCurrentOrMainLooper(null);
        this.third = handler;
        RoutingChangedListener listener = new RoutingChangedListener(this);
        this.fourth = listener;
        audioTrack.addOnRoutingChangedListener(listener, handler);
    }

    /**
     * Unlike their parameter order, the tag goes to slot four and the callback to slot three.
     */
    public PluginHost(String sql, String[] arguments, String tag, QueryCallback callback) {
        this.kind = 15;
        this.first = sql;
        this.second = arguments;
        this.fourth = tag;
        this.third = callback;
    }

    public PluginHost(ItemGroup group, boolean[] supported) {
        this.kind = 6;
        this.first = group;
        this.second = supported;
        int length = group.length;
        // Both flag arrays match the group's length and start all false; the supported array given
        // is kept as it is in slot two.
        this.third = new boolean[length];
        this.fourth = new boolean[length];
    }
}
