/*
 * Multi-purpose host whose two untyped fields, primary and secondary, hold different objects
 * depending on which constructor built the instance, with kind recording that choice. Each
 * instance method casts those fields to the types it expects, so a method works only on an
 * instance built by the matching constructor; otherwise it fails at its first cast or field
 * access. The groups of behaviour include: an RSA key wrapper over the Android key store for
 * secure storage, Flutter platform-view and message-channel routing, a per-holder record store for
 * layout info, a single-entry bitmap request cache, a wake-lock toggle, transport backend lookup
 * from manifest meta-data, a work-dependency query, and parsing of product details from JSON.
 * Among the methods, kind is read back only in onMessage; the constructors switch on the value
 * passed in.
 */
package app.storage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.PowerManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.media.session.g_2;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.app.j0_2;
import androidx.appcompat.app.p0_2;
import androidx.appcompat.widget.q1_2;
import androidx.media3.common.s0_2;
import androidx.media3.common.v0_2;
import androidx.media3.common.y1;
import androidx.media3.exoplayer.b0_2;
import androidx.media3.exoplayer.c_2;
import androidx.recyclerview.widget.i1_2;
import androidx.recyclerview.widget.y0_2;
import androidx.work.impl.WorkDatabase_Impl;


import binary.BinaryReply;

import callbacks.Dispatcher;

import channel.DelegateHandler;
import channel.ResizeCallback;
import channel.ResizeRequest;
import channel.ViewCreationRequest;
import channel.ViewHandler;
import channel.ViewTouch;

import collection.SimpleArrayMap;
import collection.Sentinels;
import collection.SparseLongMap;

import com.alipay.android.phone.mrpc.core.ab_2;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.android.billingclient.api.q_2;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.common.util.concurrent.e0_2;
import com.google.common.util.concurrent.z_2;

import dao.InsertAdapter;

import engine.Messenger;

import executors.CallbackExecutor;

import extractor.Extractor;

import font.FontResult;

import handlers.CallHandler;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.i_2;
import io.flutter.plugin.platform.m_2;
import io.flutter.plugin.platform.o_2;
import io.flutter.view.n_2;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

import jobs.Job;
import jobs.Jobs;

import media.BitmapLoader;
import media.MediaLog;

import messaging.BinaryMessageHandler;
import messaging.JsonCodec;
import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.MethodCallHandler;
import messaging.MethodCodec;
import messaging.StandardMethodCodec;

import net.Exchange;
import net.ExchangeSink;
import net.ExchangeSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import requests.Request;
import requests.RequestManager;

import room.Database;
import room.SqlQuery;

import messaging.ReplyAdapter;
import secure.StorageOptions;

import sections.Section;
import sections.SectionFormatException;
import sections.SectionReader;

import streams.Sink;
import streams.Source;
import stream.StreamPair;

import support.ExtensionLoader;
import support.KeyCipher;

import text.Strings;

import transport.ExchangeCodec;

import views.ViewFactory;

public final class PluginHost implements BitmapLoader, StreamPair, KeyCipher, BinaryMessageHandler, i_2, ViewHandler {

    public static DataReportResult lastReportResult;
    public static Request pendingRequest;
    public static PluginHost instance;
    /**
     * Set once by every constructor; onMessage treats 23 as a plain-message channel and any other
     * value as a method-call channel, while several constructors switch on it to decide what goes
     * into primary and secondary.
     */
    public final int kind;
    /**
     * Main collaborator, typed by the constructor: for example the tag-specific SharedPreferences
     * for kind 16, the key alias String for kind 22, a SimpleArrayMap of holder records for type
     * 5, a Context for the wake-lock manager, or the delegate loader when bitmaps are cached.
     */
    public Object primary;
    /**
     * Second collaborator or cached state, also typed by the constructor: fallback preferences,
     * the Context used by setLocale, a lazily built backend map, the last bitmap request, a wake
     * lock created on demand, or a flag guarding the extension lookup.
     */
    public Object secondary;

    /**
     * Stores post-layout info for a holder on an instance built with type 5; popFromLayoutStep(vh,
     * 8) later returns this value and clears the bit set here.
     */
    public void setPostCallback(y0_2 vh, v0_2 cb) {

        SimpleArrayMap map = (SimpleArrayMap) primary;

        i1_2 record = (i1_2)map.get(vh);

        if (record == null) {
            // With no record yet, one is obtained from i1_2.a() and put in the map before it is
            // filled, so later lookups by the same holder find it.
            record = i1_2.a();
            map.put(vh, record);
        }

        record.c = cb;

        // OR-ing keeps bits already set, such as 4 when pre info is present, so one record can
        // carry both pre and post info at once.
        record.a |= 8;
    }

    /**
     * Built by the (Dispatcher, CallbackExecutor) constructor; the result is always forwarded on
     * the executor rather than on the calling thread.
     */
    public void onFontLoaded(FontResult result) {

        CallbackExecutor executor = (CallbackExecutor) secondary;
        Dispatcher callback = (Dispatcher) primary;

        // Result code 0 carries the typeface to the dispatcher; any other code is forwarded
        // unchanged, without a typeface.
        if (result.resultCode == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new z_2(callback, typeface, 16));
        } else {
            executor.execute(new q1_2(callback, result.resultCode));
        }
    }

    /**
     * Kind 16 opens two private preference files, one whose name ends with the tag and one shared
     * base file; getStringPref reads them in that order. Any other kind obtains
     * BugTrackMessageService and DataReportService instances from a helper built on the context,
     * both configured with the tag.
     */
    public PluginHost(int kind, Context context, String tag) {

        this.kind = kind;

        switch (kind) {

            case 16:

                primary =
                        context.getSharedPreferences(
                                "FlutterSecureStorageConfiguration:" + tag,
                                Context.MODE_PRIVATE);

                secondary =
                        context.getSharedPreferences(
                                "FlutterSecureStorageConfiguration",
                                Context.MODE_PRIVATE);
                break;

            default: {
                this.primary = null;
                this.secondary = null;
                ab_2 rpcInvokeContext = new ab_2();
                rpcInvokeContext.a(tag);
                h_2 rpc = new h_2(context);
                primary = rpc.a(BugTrackMessageService.class, rpcInvokeContext);
                secondary = rpc.a(DataReportService.class, rpcInvokeContext);
                break;
            }
        }
    }

    /**
     * Holds a partial wake lock only while playWhenReady and isPlaying are both true. The lock is
     * created lazily on the first call with playWhenReady set; if the WAKE_LOCK permission is
     * missing or no PowerManager is available, the method logs a warning and returns, and a later
     * call tries again. Synchronizing on the manager keeps creation and acquire or release from
     * interleaving across threads.
     */
    public static void updateWakeLock(
            PluginHost manager,
            boolean playWhenReady,
            boolean isPlaying) {

        synchronized (manager) {

            if (playWhenReady && manager.secondary == null) {

                if (((Context) manager.primary).checkSelfPermission("android.permission.WAKE_LOCK")
                        != PackageManager.PERMISSION_GRANTED) {

                    MediaLog.warn(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback");

                    return;
                }

                PowerManager powerManager =
                        (PowerManager) ((Context) manager.primary)
                                .getSystemService(Context.POWER_SERVICE);

                if (powerManager == null) {

                    MediaLog.warn(
                            "WakeLockManager",
                            "PowerManager is null, therefore not creating the WakeLock.");

                    return;
                }

                // The lock is made non-reference-counted, so one release undoes any number of
                // acquire calls and repeated updates while playing do not stack holds.
                manager.secondary =
                        powerManager.newWakeLock(
                                PowerManager.PARTIAL_WAKE_LOCK,
                                "ExoPlayer:WakeLockManager");

                ((PowerManager.WakeLock)manager.secondary)
                        .setReferenceCounted(false);
            }

            PowerManager.WakeLock wakeLock =
                    ((PowerManager.WakeLock)manager.secondary);

            // Reached with null only when playWhenReady is false and no lock was ever created, so
            // there is nothing to release.
            if (wakeLock == null) return;

            // Example: playWhenReady true with isPlaying false releases the lock; both true
            // acquires it; playWhenReady false releases it whatever isPlaying is.
            boolean shouldBeHeld = playWhenReady && isPlaying;

            if (shouldBeHeld) {
                wakeLock.acquire();
            } else {
                wakeLock.release();
            }
        }
    }

    /**
     * Compares, for every key list registered in primary, newState restricted to those keys with
     * the current state in secondary restricted to the same keys. The method stores newState only
     * if no comparison aborts the loop.
     */
    public static void mergeStates(
            PluginHost manager,
            c_2 newState) {

        // Iterates over a copy of the map, so the live map is not iterated directly.
        for (Object item :
                new HashMap(
                        (HashMap)manager.primary
                ).entrySet()) {

            Map.Entry entry = (Map.Entry) item;

            if (entry.getKey() != null) {
                throw new ClassCastException();
            }

            List keys = (List)entry.getValue();

            if (!retainKeys(newState, keys)
                    .equals(
                            retainKeys(
                                    (c_2) manager.secondary,
                                    keys)
                    )
            ) {

                throw null;
            }
        }

        // Reached only after every key list has passed the comparison above.
        manager.secondary = newState;
    }

    /**
     * Builds the editing-state map from the text plus selection and composing bounds; each bound
     * pair is passed to g_2.v together with the map and its two key names.
     */
    public static HashMap buildEditingStateMap(
            int selectionBase,
            int selectionExtent,
            int composingBase,
            int composingExtent,
            String text) {

        HashMap selection = new HashMap();

        selection.put("text", text);

        g_2.v(
                selectionBase,
                selection,
                "selectionBase",
                selectionExtent,
                "selectionExtent");

        g_2.v(
                composingBase,
                selection,
                "composingBase",
                composingExtent,
                "composingExtent");

        return selection;
    }

    // Filters the map param to contain only keys found in the list: updateKeys
    public static c_2 retainKeys(c_2 map, List<String> updateKeys) {
        Map original = map.a;
        // Works on a copy so the input's map stays unchanged, and removing from the copy while
        // iterating the original avoids a ConcurrentModificationException. Example: map {a, b, c}
        // with updateKeys [a, a, z] gives {a}; the duplicate collapses in the set and z, absent
        // from the map, is ignored.
        Map copy = new HashMap(original);
        Set updateKeysSet = new HashSet(updateKeys);
        for (String key : ((Map<String, Object>) original).keySet()) {
            if (!updateKeysSet.contains(key)) {
                copy.remove(key);
            }
        }
        return new c_2(copy);
    }

    /**
     * Counts how many times a run of characters wraps. Example: width 7 with max 3 fills a line at
     * the 3rd and 6th characters, so extraLines is 2 and one character remains; the final check, 1
     * + 1 > 3, is false and the method returns 2. With max 1, every character fills a line, so
     * width 4 returns 4.
     */
    public static int countWrappedLines(int characterWidth, int maxLineChars) {
        int currentLineCount = 0;
        int extraLines = 0;

        for (int i = 0; i < characterWidth; i++) {

            currentLineCount++;

            if (currentLineCount == maxLineChars) {
                // Move to a new line if the character limit is reached
                extraLines++;
                currentLineCount = 0;
            } else if (currentLineCount > maxLineChars) {
                // Overflow beyond current chunk
                extraLines++;
                // This branch is taken only when maxLineChars is 0 or negative; every character
                // then adds a line and the count restarts at 1.
                currentLineCount = 1;
            }
        }

        // Count one more line when the current line has no room for another character
        if (currentLineCount + 1 > maxLineChars) {
            // Example: max 0 and width 4 adds a line for each of the four characters and one more
            // here, returning 5.
            extraLines++;
        }

        return extraLines;
    }

    public PluginHost(Handler handler, b0_2 callback) {
        this.kind = 26;
        // A handler is kept only when a callback is given, and it must then be non-null; with no
        // callback both fields stay null, so postOnHandler drops events.
        this.primary =
                callback != null
                        ? Objects.requireNonNull(handler)
                        : null;
        this.secondary = callback;
    }

    /**
     * Looks up a backend factory by name. The first call reads the meta-data of the
     * TransportBackendDiscovery service and caches a map from backend name to class name in
     * secondary, so later calls skip the PackageManager. Each meta-data key starting with
     * "backend:" names a class, and its string value lists comma-separated backend names for that
     * class.
     */
    public CctBackendFactory createBackend(String name) {

        if (this.secondary == null) {

            Context context = (Context)this.primary;
            BaseBundle metadata = null;

            try {

                PackageManager pm = context.getPackageManager();

                if (pm == null) {

                    Log.w("BackendRegistry",
                            "Context has no PackageManager.");

                } else {

                    ServiceInfo serviceInfo =
                            pm.getServiceInfo(
                                    new ComponentName(
                                            context,
                                            TransportBackendDiscovery.class),
                                    PackageManager.GET_META_DATA);

                    if (serviceInfo != null) {

                        metadata = serviceInfo.metaData;

                    } else {

                        Log.w("BackendRegistry",
                                "TransportBackendDiscovery has no service info.");

                    }
                }

            } catch (PackageManager.NameNotFoundException e) {

                Log.w("BackendRegistry",
                        "Application info not found.");
            }

            Map result;

            // Any failure above leaves metadata null. The empty map is then cached, so later calls
            // do not retry the lookup.
            if (metadata == null) {

                Log.w("BackendRegistry",
                        "Could not retrieve metadata, returning empty list of transport backends.");

                result = Collections.EMPTY_MAP;

            } else {

                HashMap map = new HashMap();

                for (String key : metadata.keySet()) {

                    Object value = metadata.get(key);

                    // Non-string values and keys without the prefix are skipped.
                    if (!(value instanceof String) || !key.startsWith("backend:")) {
                        continue;
                    }

                    String str = (String)value;

                    // With a limit of -1, trailing empty parts are kept; the isEmpty check below
                    // drops them, along with blank parts between commas.
                    for (String part : str.split(",", -1)) {

                        String trimmed = part.trim();

                        if (!trimmed.isEmpty()) {

                            // substring(8) strips the eight-character "backend:" prefix. Example:
                            // key "backend:p.Factory" with value "cct, legacy" maps both "cct" and
                            // "legacy" to "p.Factory"; if two keys list the same name, the key
                            // iterated last wins.
                            map.put(trimmed,
                                    key.substring(8));
                        }
                    }
                }

                result = map;
            }

            this.secondary = result;
        }

        String className =
                (String)((Map)this.secondary)
                        .get(name);

        // An unknown name returns null without trying to load a class.
        if (className == null) return null;

        try {

            // asSubclass throws ClassCastException when the named class is not a
            // CctBackendFactory, and no catch below handles it.
            Class backendClass =
                    Class.forName(className)
                            .asSubclass(
                                    CctBackendFactory.class);

            return (CctBackendFactory)
                    backendClass
                            .getDeclaredConstructor()
                            .newInstance();

        } catch (ClassNotFoundException e) {

            Log.w("BackendRegistry",
                    "Class " + className + " is not found.",
                    e);

        } catch (IllegalAccessException e) {

            Log.w("BackendRegistry",
                    "Could not instantiate " + className + ".",
                    e);

        } catch (InstantiationException e) {

            Log.w("BackendRegistry",
                    "Could not instantiate " + className + ".",
                    e);

        } catch (NoSuchMethodException e) {

            Log.w("BackendRegistry",
                    "Could not instantiate " + className,
                    e);

        } catch (InvocationTargetException e) {

            Log.w("BackendRegistry",
                    "Could not instantiate " + className,
                    e);
        }

        // Every reflection failure caught above is logged and turns into null.
        return null;
    }

    // Reuses the cached future when the artwork uri or data matches the last request
    @Override
    public e0_2 loadBitmapFromMetadata(s0_2 metadata) {

        // Only the last request is remembered. A hit needs the cached uri to equal metadata's n or
        // the cached bytes to equal its k_2 array, and the uri is checked first.
        p0_2 cache = (p0_2)this.secondary;

        if (cache != null) {

            Uri uri = (Uri)cache.c;

            if (uri != null && uri.equals(metadata.n)) {

                return (e0_2) Objects.requireNonNull(((p0_2)this.secondary).d);
            }

            byte[] data = (byte[])cache.b;

            if (data != null &&
                    Arrays.equals(
                            data,
                            metadata.k_2)) {

                return (e0_2) Objects.requireNonNull(((p0_2)this.secondary).d);
            }
        }

        e0_2 future =
                ((BitmapLoader)this.primary)
                        .loadBitmapFromMetadata(metadata);

        // A null future is returned without replacing the cache, so the previous entry can still
        // be hit.
        if (future == null) return null;

        this.secondary =
                new p0_2(
                        metadata,
                        future);

        return future;
    }

    /**
     * Returns the ids of work specs whose dependency row names id as prerequisite, in cursor
     * order. A null id is bound as SQL NULL, which the = comparison matches to no row, so the list
     * comes back empty.
     */
    public ArrayList getDependentWorkIds(String id) {

        Database db = (WorkDatabase_Impl)this.primary;

        SqlQuery query =
                SqlQuery.acquire(
                        1,
                        "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");

        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }

        // Checked before the cursor opens, so a main-thread call fails without touching the
        // database.
        db.assertNotMainThread();

        Cursor c = db.query(query);

        try {

            ArrayList result =
                    new ArrayList(c.getCount());

            while (c.moveToNext()) {
                result.add(c.getString(0));
            }

            return result;

        } finally {

            // Both run even if reading throws: the cursor is closed and the acquired query is
            // released.
            c.close();
            query.release();
        }
    }

    /**
     * Returns a new extractor built with the extension's constructor, or null when the extension
     * class is absent. The first ClassNotFoundException sets the flag in secondary, so later calls
     * skip the lookup and return null at once; any other lookup failure is wrapped and rethrown on
     * each call.
     */
    public Extractor createExtractor(Object... args) {

        Constructor ctor = null;

        // The lookup and flag update run under the flag's own lock, so concurrent callers do not
        // race on it; the constructor is invoked outside the lock.
        synchronized (((AtomicBoolean)this.secondary)) {

            if (!((AtomicBoolean)this.secondary).get()) {
                try {

                    ctor =
                            ((ExtensionLoader)this.primary)
                                    .getConstructor();

                } catch (ClassNotFoundException e) {

                    ((AtomicBoolean)this.secondary)
                            .set(true);

                } catch (Exception e) {

                    throw new RuntimeException(
                            "Error instantiating extension",
                            e);
                }
            }
        }

        if (ctor == null) return null;

        try {

            return (Extractor)
                    ctor.newInstance(args);

        } catch (Exception e) {

            // Any exception from the reflective call, including one thrown by the constructor
            // itself, becomes an IllegalStateException.
            throw new IllegalStateException(
                    "Unexpected error creating extractor",
                    e);
        }
    }

    /**
     * Reads the tag-specific preferences first and falls back to the shared base file; returns
     * null when neither has the key.
     */
    public String getStringPref(String key) {

        String preference =
                ((SharedPreferences)this.primary)
                        .getString(key, null);

        if (preference != null) {
            return preference;
        }

        return ((SharedPreferences)this.secondary)
                .getString(key, null);
    }

    public void clearSparseArray() {

        ((SparseIntArray)this.primary)
                .clear();
    }

    /**
     * Describes an RSA key pair under the alias, usable for encryption and decryption, whose
     * certificate has subject CN=alias, serial number 1 and validity from start to end. ECB is the
     * only block mode listed, matching the RSA/ECB/OAEPPadding transformation in wrap and unwrap.
     */
    public KeyGenParameterSpec buildKeyGenSpec(Calendar start, Calendar end) {

        String alias = (String)this.primary;

        // The digest and padding set here must match the cipher used in wrap and unwrap.
        return new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setCertificateSubject(new X500Principal(Strings.concat("CN=", alias)))
                .setDigests("SHA-256")
                .setBlockModes("ECB")
                .setEncryptionPaddings("OAEPPadding")
                .setCertificateSerialNumber(BigInteger.valueOf(1L))
                .setCertificateNotBefore(start.getTime())
                .setCertificateNotAfter(end.getTime())
                .build();
    }

    /**
     * Returns and clears the pre info (flag 4) or post info (flag 8) of a holder's record. With no
     * record, or with the bit not set, the method returns null and changes nothing.
     */
    public v0_2 popFromLayoutStep(y0_2 vh, int flag) {

        SimpleArrayMap map = (SimpleArrayMap)this.primary;

        int index = map.indexOfKey(vh);

        if (index >= 0) {

            i1_2 record = (i1_2)map.valueAt(index);

            if (record != null) {

                int flags = record.a;

                if ((flags & flag) != 0) {

                    // Example: flags 12 (4 and 8) with flag 4 leaves 8, so the record stays;
                    // popping 8 afterwards leaves 0.
                    int remaining = record.a = flags & ~flag;

                    v0_2 info;

                    if (flag == 4) {
                        info = record.b;
                    } else {
                        if (flag != 8) {
                            throw new IllegalArgumentException("Must provide flag PRE or POST");
                        }
                        info = record.c;
                    }

                    // Recycle the record once neither PRE nor POST info is left
                    if ((remaining & 0xc) == 0) {
                        map.removeAt(index);
                        record.a = 0;
                        record.b = null;
                        record.c = null;
                        // Fields are cleared before the record is handed to i1_2.d.k, so a reused
                        // record carries no stale info.
                        i1_2.d.k(record);
                    }

                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Clears bit 1 of the holder's record and leaves the pre and post bits; a holder without a
     * record is ignored.
     */
    public void clearDisappearedFlag(y0_2 vh) {

        i1_2 record = (i1_2)((SimpleArrayMap)this.primary).get(vh);

        if (record == null) {
            return;
        }

        record.a &= ~1;
    }

    /**
     * Drops a holder from both structures on a type 5 instance. The long-keyed map is scanned from
     * its last index, and only the first match found is marked with the DELETED sentinel, with
     * garbage set instead of shifting the arrays. The holder's record is then removed and recycled
     * as in popFromLayoutStep.
     */
    public void removeHolder(y0_2 vh) {

        SparseLongMap changedHolders = (SparseLongMap)this.secondary;

        int i = changedHolders.size() - 1;

        while (i >= 0) {

            if (vh != changedHolders.valueAt(i)) {
                i--;
                continue;
            }

            Object[] values = changedHolders.values;
            Object deleted = Sentinels.DELETED;

            if (values[i] != deleted) {
                values[i] = deleted;
                changedHolders.garbage = true;
            }

            break;
        }

        i1_2 record = (i1_2)((SimpleArrayMap)this.primary).remove(vh);

        if (record != null) {
            record.a = 0;
            record.b = null;
            record.c = null;
            i1_2.d.k(record);
        }
    }

    /**
     * Changes the default locale and sets it on the resources' configuration; the context returned
     * by createConfigurationContext is not kept. The secure-storage constructor calls this around
     * key generation and restores the earlier locale afterwards.
     */
    public void setLocale(Locale locale) {

        Locale.setDefault(locale);

        Context context = (Context)this.secondary;

        Configuration configuration = context.getResources().getConfiguration();

        configuration.setLocale(locale);

        context.createConfigurationContext(configuration);
    }

    /**
     * Keeps a reader for sections of type 1; when several exist, the last one wins. A section
     * whose reader cannot be built sets secondary to null, and sections of other types leave it
     * untouched.
     */
    public void pickSection(ArrayList sections) {

        for (int i = 0; i < sections.size(); i++) {

            if (((Section)sections.get(i)).type == 1) {

                Section section = (Section)sections.get(i);

                SectionReader reader = null;

                try {
                    reader = new SectionReader(section);
                } catch (SectionFormatException e) {
                    // An unreadable section clears the selection
                }

                this.secondary = reader;
            }
        }
    }

    @Override
    public void synchronizeToHierarchy(boolean hybridComposition) {

        ((io.flutter.plugin.platform.p_2)
                ((io.flutter.plugin.platform.p_2)this.primary)
                        .L
                        .b)
                .G = hybridComposition;
    }

    @Override
    public void b(n_2 provider) {

        ((io.flutter.plugin.platform.p_2)this.primary)
                .x
                .a = provider;

        ((o_2)this.secondary)
                .w
                .a = provider;
    }

    @Override
    public Source source() {

        return (ExchangeSource)this.secondary;
    }

    /**
     * Platform-view calls are routed by asking secondary's f whether it has the view id; on a hit,
     * secondary's F handles the call, otherwise primary's L does. offset and resize just return on
     * a hit, and k returns false.
     */
    @Override
    public void setDirection(int viewId, int type) {

        o_2 viewManager =
                (o_2)this.secondary;

        if (viewManager.f(viewId) != null) {

            viewManager.F.d(
                    viewId,
                    type);

            return;
        }

        ((io.flutter.plugin.platform.p_2)this.primary)
                .L
                .setDirection(viewId, type);
    }

    /**
     * Encrypts the given key with the public key from the alias's certificate using OAEP, with a
     * SHA-256 digest and MGF1 over SHA-1; unwrap reverses it with the matching private key. Every
     * failure, checked or not, reaches the caller unchanged through sneakyThrow.
     */
    @Override
    public byte[] wrap(Key key) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, IllegalBlockSizeException, NoSuchPaddingException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android key store must be loaded before use, and it takes no input stream.
            keyStore.load(null);

            String alias = (String)this.primary;

            Certificate cert = keyStore.getCertificate(alias);
            if (cert == null) {
                // A missing certificate means no key pair exists under the alias, for example
                // after deleteKey.
                throw new Exception(Strings.concat("No certificate found under alias: ", alias));
            }

            PublicKey publicKey = cert.getPublicKey();
            if (publicKey == null) {
                throw new Exception(Strings.concat("No key found under alias: ", alias));
            }

            // Naming the provider fixes which implementation serves this transformation rather
            // than taking the first provider that offers it.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround");
            String algorithm = "SHA-256";
            String mgfAlgorithm = "MGF1";
            MGF1ParameterSpec mgfSpec = MGF1ParameterSpec.SHA1;
            PSource.PSpecified pSource = PSource.PSpecified.DEFAULT;
            OAEPParameterSpec oaepSpec = new OAEPParameterSpec(algorithm, mgfAlgorithm, mgfSpec, pSource);
            // The OAEP parameters (SHA-256 digest, MGF1 with SHA-1) must match the ones in unwrap
            // exactly, or keys already wrapped can no longer be unwrapped.
            cipher.init(Cipher.WRAP_MODE, publicKey, oaepSpec);

            return cipher.wrap(key);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Prefers the view held by secondary; on a hit, secondary's f is called twice.
     */
    @Override
    public View f(int viewId) {

        o_2 viewManager =
                (o_2)this.secondary;

        if (viewManager.f(viewId) != null) {
            return viewManager.f(viewId);
        }

        return ((io.flutter.plugin.platform.p_2)this.primary)
                .f(viewId);
    }

    /**
     * Looks up the factory registered for the view type, decodes the creation params with that
     * factory's codec when params are present (otherwise args is null), and creates the view with
     * controller's c. It applies the requested layout direction and records the view under its id
     * in controller's x. An unknown type or a null getView throws before anything is recorded.
     */
    @Override
    public void createPlatformView(ViewCreationRequest message) {

        o_2 controller = (o_2)((o_2)this.secondary)
                .F
                .b;

        m_2 registry = controller.a;

        String viewType = message.viewType;
        int viewId = message.viewId;

        ViewFactory factory = (ViewFactory)((HashMap)registry.b).get(viewType);

        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }

        ByteBuffer params = message.params;

        Object args = params != null ? factory.argsCodec.decodeMessage(params) : null;

        io.flutter.plugin.platform.f_2 platformView = factory.create(controller.c, args);

        View view = platformView.getView();

        if (view == null) {
            throw new IllegalStateException("PlatformView#getView() returned null, but an Android view reference was expected.");
        }

        view.setLayoutDirection(message.direction);

        controller
                .x
                .put(
                        viewId,
                        platformView);
    }

    /**
     * Removes the alias's entry from the key store. The secure-storage constructor would then
     * generate a new pair, and data wrapped with the old key can no longer be unwrapped.
     */
    @Override
    public void deleteKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        String alias = (String)this.primary;
        keyStore.deleteEntry(alias);
    }

    /**
     * Single-entry cache keyed by uri equality. Each miss replaces the entry, so alternating
     * between two addresses always goes to the delegate.
     */
    @Override
    public e0_2 loadBitmap(Uri address) {

        p0_2 cache =
                (p0_2)this.secondary;

        if (cache != null &&
                cache.c != null &&
                cache.c.equals(address)) {

            return (e0_2) Objects.requireNonNull(((p0_2)this.secondary).d);
        }

        e0_2 future =
                ((BitmapLoader)this.primary)
                        .loadBitmap(address);

        this.secondary =
                new p0_2(address, future);

        return future;
    }

    @Override
    public void offset(int viewId, double left, double top) {

        o_2 viewManager =
                (o_2)this.secondary;

        if (viewManager.f(viewId) != null) {
            return;
        }

        ((io.flutter.plugin.platform.p_2)this.primary)
                .L
                .offset(viewId, left, top);
    }

    @Override
    public boolean k(int viewId) {

        o_2 viewManager =
                (o_2)this.secondary;

        if (viewManager.f(viewId) != null) {
            return false;
        }

        return ((io.flutter.plugin.platform.p_2)this.primary)
                .k(viewId);
    }

    @Override
    public void onTouch(ViewTouch message) {

        o_2 viewManager =
                (o_2)this.secondary;

        if (viewManager.f(message.viewId) != null) {

            viewManager.F.l(message);

            return;
        }

        ((io.flutter.plugin.platform.p_2)this.primary)
                .L
                .onTouch(message);
    }

    @Override
    public Cipher getCipher(Context context) {

        return null;
    }

    @Override
    public long createTextureView(ViewCreationRequest message) {

        return ((io.flutter.plugin.platform.p_2)this.primary)
                .L
                .createTextureView(message);
    }

    @Override
    public void dispose(int viewId) {

        o_2 viewManager =
                (o_2)this.secondary;

        if (viewManager.f(viewId) != null) {

            viewManager.F.o(viewId);

            return;
        }

        ((io.flutter.plugin.platform.p_2)this.primary)
                .L
                .dispose(viewId);
    }

    /**
     * Kind 23 decodes a plain message with the channel's message codec and hands it to a
     * MessageHandler; any other kind decodes a method call and passes it to a MethodCallHandler. A
     * RuntimeException from the handler is logged under the channel name in channel.second. A
     * plain message then gets a null reply, and a method call gets an error envelope built from
     * the exception's message and stack trace.
     */
    @Override
    public void onMessage(
            ByteBuffer buffer,
            BinaryReply callback) throws IOException {

        switch (this.kind) {

            case 23:
                app.plugin.PluginHost channel =
                        (app.plugin.PluginHost)
                                this.secondary;
                try {
                    // Decoding is inside the try here, so a codec RuntimeException also ends in a
                    // null reply.
                    Object data = ((MessageCodec)channel.third).decodeMessage(buffer);
                    MessageHandler handler = (MessageHandler) this.primary;
                    handler.onMessage(data,
                            new androidx.media3.session.legacy.e0_2(this, callback, 25));
                } catch (RuntimeException e) {
                    Log.e("BasicMessageChannel#" + (String) channel.second,
                            "Failed to handle message", e);
                    callback.reply(null);
                }
                break;
            default:
                app.plugin.PluginHost channel1 =
                        (app.plugin.PluginHost)
                                this.secondary;
                MethodCodec codec = (MethodCodec)channel1.third;
                // Decoding is outside the try here, so an exception from decodeMethodCall reaches
                // the caller instead of becoming an error envelope.
                androidx.media3.session.legacy.e0_2 call =
                        codec.decodeMethodCall(
                                buffer);
                try {
                    MethodCallHandler handler = (MethodCallHandler) this.primary;
                    handler.onMethodCall(call,
                            new ReplyAdapter(this, callback, 2));
                } catch (RuntimeException e) {
                    Log.e("MethodChannel#" + (String) channel1.second,
                            "Failed to handle method call", e);
                    callback.reply(codec.encodeErrorEnvelope(e.getMessage(),
                            Log.getStackTraceString(e)));
                }
                break;
        }
    }

    /**
     * Forwards to both controllers, primary first.
     */
    @Override
    public void q() {

        ((io.flutter.plugin.platform.p_2)this.primary)
                .q();

        ((o_2)this.secondary)
                .q();
    }

    /**
     * Same single-entry cache as loadBitmap, but keyed by the contents of the byte array through
     * Arrays.equals rather than by reference.
     */
    @Override
    public e0_2 decodeBitmap(byte[] id) {

        p0_2 cache =
                (p0_2)this.secondary;

        if (cache != null &&
                cache.b != null &&
                Arrays.equals(
                        (byte[]) cache.b,
                        id)) {

            return (e0_2) Objects.requireNonNull(((p0_2)this.secondary).d);
        }

        e0_2 future =
                ((BitmapLoader)this.primary)
                        .decodeBitmap(id);

        this.secondary =
                new p0_2(id, future);

        return future;
    }

    /**
     * Recovers an AES secret key with the alias's private key. The data must have come from wrap
     * under the same alias, because the OAEP parameters here mirror those in wrap. An entry that
     * is not a PrivateKey is rejected before any cipher work.
     */
    @Override
    public Key unwrap(byte[] data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            String alias = (String)this.primary;
            // The null password is passed because key-store entries are looked up by alias alone.
            Key key = keyStore.getKey(alias, null);
            if (key == null) {
                throw new Exception(Strings.concat("No key found under alias: ", alias));
            }

            if (!(key instanceof PrivateKey)) {
                throw new Exception("Not an instance of a PrivateKey");
            }

            PrivateKey privateKey = (PrivateKey)key;
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround");
            String algorithm = "SHA-256";
            String mgfAlgorithm = "MGF1";
            MGF1ParameterSpec mgfSpec = MGF1ParameterSpec.SHA1;
            PSource.PSpecified pSource = PSource.PSpecified.DEFAULT;
            OAEPParameterSpec oaepSpec = new OAEPParameterSpec(algorithm, mgfAlgorithm, mgfSpec, pSource);
            // These parameters must stay identical to the ones in wrap.
            cipher.init(Cipher.UNWRAP_MODE, privateKey, oaepSpec);

            return cipher.unwrap(data, "AES", Cipher.SECRET_KEY);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void resize(ResizeRequest request, ResizeCallback callback) {

        o_2 viewManager =
                (o_2)this.secondary;

        if (viewManager.f(request.viewId) != null) {
            return;
        }

        ((io.flutter.plugin.platform.p_2)this.primary)
                .L
                .resize(
                        request,
                        callback);
    }

    @Override
    public Sink sink() {

        return (ExchangeSink)this.primary;
    }

    @Override
    public void clearFocus(int viewId) {

        o_2 viewManager =
                (o_2)this.secondary;

        if (viewManager.f(viewId) != null) {

            viewManager.F.v(viewId);

            return;
        }

        ((io.flutter.plugin.platform.p_2)this.primary)
                .L
                .clearFocus(viewId);
    }

    @Override
    public void createLayerView(ViewCreationRequest message) {

        ((io.flutter.plugin.platform.p_2)this.primary)
                .L
                .createLayerView(message);
    }

    /**
     * Kind 18, kind 20 and any other value each create one channel on the messenger, for platform
     * views, text input or localization respectively, each with its own codec. The channel is
     * stored in primary, and a handler that refers back to this host is registered on it.
     */
    public PluginHost(Messenger messenger,
                      int channelType) {

        this.kind = channelType;

        switch (channelType) {

            case 18: {
                Dispatcher handler =
                        new Dispatcher(28,
                                this);

                app.plugin.PluginHost channel =
                        new app.plugin.PluginHost(
                                messenger,
                                "flutter/platform_views_2",
                                StandardMethodCodec.INSTANCE,
                                null,
                                17,
                                false);

                primary = channel;
                channel.setEventHandler(handler);
                break;
            }

            case 20: {
                DelegateHandler handler =
                        new DelegateHandler(
                                3,
                                this);

                app.plugin.PluginHost channel =
                        new app.plugin.PluginHost(
                                messenger,
                                "flutter/textinput",
                                JsonCodec.INSTANCE,
                                null,
                                17,
                                false);

                primary = channel;
                channel.setEventHandler(handler);
                break;
            }

            default: {
                Dispatcher handler =
                        new Dispatcher(25,
                                this);

                app.plugin.PluginHost channel =
                        new app.plugin.PluginHost(
                                messenger,
                                "flutter/localization",
                                JsonCodec.INSTANCE,
                                null,
                                17,
                                false);

                primary = channel;
                channel.setEventHandler(handler);
                break;
            }
        }
    }

    /**
     * Posts the event on the handler kept by the (Handler, b0_2) constructor; without that handler
     * the event is silently dropped.
     */
    public void postOnHandler(y1 event) {

        Handler handler =
                (Handler)this.primary;

        if (handler != null) {

            handler.post(
                    new j0_2(
                            this,
                            event,
                            23));
        }
    }

    /**
     * Keeps the parsed object in primary and builds a q_2 for each object in its products array.
     * Array entries that are not objects are skipped, a missing array gives an empty list, and a
     * malformed string throws JSONException.
     */
    public PluginHost(String json) throws JSONException {
        this.kind = 7;
        JSONObject object = new JSONObject(json);
        this.primary = object;

        JSONArray productDetailsJsonArray = object.optJSONArray("products");
        List productDetailsList = new ArrayList();
        if (productDetailsJsonArray != null) {
            for (int i = 0; i < productDetailsJsonArray.length(); i++) {
                JSONObject productDetailsJson = productDetailsJsonArray.optJSONObject(i);
                if (productDetailsJson != null) {
                    q_2 productDetails = new q_2(productDetailsJson);
                    productDetailsList.add(productDetails);
                }
            }
        }

        this.secondary = productDetailsList;
    }

    /**
     * Returns false while secondary has no FlutterJNI; otherwise it asks that FlutterJNI whether
     * surface control is enabled.
     */
    @Override
    public boolean y() {
        FlutterJNI jni =
                ((o_2)this.secondary)
                        .g;

        return jni == null
                ? false
                : jni.IsSurfaceControlEnabled();
    }

    /**
     * Registers the process-text channel's handler; only packageManager is kept, in primary, and
     * the channel object is not stored.
     */
    public PluginHost(Messenger messenger, PackageManager packageManager) {
        this.kind = 19;
        CallHandler handler = new CallHandler(24, this);
        this.primary = packageManager;
        app.plugin.PluginHost channel = new app.plugin.PluginHost(
                messenger,
                "flutter/processtext",
                StandardMethodCodec.INSTANCE,
                null,
                17,
                false
        );
        channel.setEventHandler(handler);
    }

    /**
     * Wraps the exchange's connection sink and source, so sink() and source() return them.
     */
    public PluginHost(Exchange owner) {
        this.kind = 11;
        this.primary = new ExchangeSink(
                owner,
                ((ExchangeCodec)owner.codec).connection().sink()
        );

        this.secondary = new ExchangeSource(
                owner,
                ((ExchangeCodec)owner.codec).connection().source(),
                -1L
        );
    }

    public PluginHost(Dispatcher handler, CallbackExecutor executor) {
        this.kind = 13;
        this.primary = handler;
        this.secondary = executor;
    }

    /**
     * The executor's handler is replaced with one that refers back to this host.
     */
    public PluginHost(RequestManager manager, Dispatcher executor) {
        this.kind = 28;
        this.primary = manager;
        this.secondary = executor;
        executor.handler =
                new DelegateHandler(10, this);
    }

    /**
     * Type 10 pairs the database with InsertAdapter mode 3, any other type with mode 0;
     * getDependentWorkIds reads the database from primary in either case.
     */
    public PluginHost(WorkDatabase_Impl db, int type) {
        this.kind = type;
        switch (type) {
            case 10:
                this.primary = db;
                this.secondary = new InsertAdapter(db, 3);
                break;
            default:
                this.primary = db;
                this.secondary = new InsertAdapter(db, 0);
                break;
        }
    }

    /**
     * Builds the alias from the package name, a fixed suffix and options.aliasSuffix(). When the
     * key or its certificate is missing, a new RSA pair is generated in the key store; an existing
     * pair is reused untouched. wrap, unwrap, deleteKey and buildKeyGenSpec read the alias from
     * primary, and setLocale reads the context from secondary, which is why both are set before
     * generation.
     */
    public PluginHost(Context context, StorageOptions options) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        this.kind = 22;
        this.secondary = context;
        String alias = context.getPackageName() + ".FlutterSecureStoragePluginKeyOAEP" + options.aliasSuffix();
        this.primary = alias;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(alias, null);
        Certificate certificate = keyStore.getCertificate(alias);
        // Both parts are needed: wrap reads the certificate and unwrap reads the key, so a pair
        // missing either is generated again.
        if (key == null || certificate == null) {
            // The key pair is generated with the default locale temporarily set to English
            Locale locale = Locale.getDefault();
            // The finally block restores the previous default locale even if generation throws.
            try {
                setLocale(Locale.ENGLISH);
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The certificate is valid for 25 years from now.
                end.add(Calendar.YEAR, 25);
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                // Example: a start of now and an end 25 years later become the certificate's
                // not-before and not-after dates.
                generator.initialize(buildKeyGenSpec(start, end));
                generator.generateKeyPair();
            } finally {
                setLocale(locale);
            }
        }
    }

    public PluginHost(Job job, int[] states) {
        this.kind = 14;
        this.primary = Jobs.of(job);
        this.secondary = states;
    }

    /**
     * The flag starts false, so createExtractor keeps trying the lookup until a
     * ClassNotFoundException sets it.
     */
    public PluginHost(ExtensionLoader factory) {
        this.kind = 29;
        this.primary = factory;
        this.secondary = new AtomicBoolean(false);
    }

    public boolean hasValue() {
        // The cast throws ClassCastException when secondary holds a non-null value other than a
        // Boolean.
        return (Boolean) this.secondary != null;
    }

    public PluginHost(int kind, Object primary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = null;
    }

    /**
     * secondary keeps its default value of null.
     */
    public PluginHost(int kind, Object primary, boolean unused) {
        this.kind = kind;
        this.primary = primary;
    }

    public PluginHost(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The parameters come in the order secondary, then primary.
     */
    public PluginHost(Object secondary, Object primary, int type) {
        this.kind = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Wraps the single animator in a new AnimatorSet held in secondary.
     */
    public PluginHost(Animator animator) {
        this.kind = 1;
        this.primary = null;
        AnimatorSet animatorSet = new AnimatorSet();
        this.secondary = animatorSet;
        animatorSet.play(animator);
    }

    /**
     * Type 4 gets two SparseIntArrays; type 5 gets the holder-record map plus the long-keyed map
     * used by removeHolder; type 25 gets a 500-byte direct buffer; any other type gets an empty
     * HashMap and c_2.b as the starting state, which mergeStates later replaces.
     */
    public PluginHost(int type) {
        this.kind = type;
        switch (type) {
            case 4: {
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                break;
            }
            case 5: {
                this.primary = new SimpleArrayMap(0);
                this.secondary = new SparseLongMap();
                break;
            }
            case 25: {
                this.primary = ByteBuffer.allocateDirect(500);
                break;
            }
            default:
                this.primary = new HashMap();
                this.secondary = c_2.b;
                break;
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, escape without being wrapped.
     * The return type only lets call sites write "throw sneakyThrow(e)" so the method still ends on
     * every path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
