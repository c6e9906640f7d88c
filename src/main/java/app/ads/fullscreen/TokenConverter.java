/*
 * Groups unrelated small helpers behind one class, with the kind field, set by every constructor,
 * picking the branch in methods that switch on it. It reads a serialized Facebook AccessToken from
 * JSON and checks the current token. It opens files as InputStreams and closes them, and copies a
 * resource's bytes into a new z_2. It points MediaExtractor and MediaMetadataRetriever at an
 * AssetFileDescriptor's byte range and builds x_2 instances from a c0_2 factory. Apart from kind
 * the class holds no state.
 */
package app.ads.fullscreen;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.appcompat.app.u0_2;

import app.bridge.c0_2;
import app.bridge.f0_2;
import app.bridge.n_2;
import app.bridge.o_2;
import app.bridge.x_2;
import app.bridge.y_2;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.g_2;
import com.facebook.internal.o0_2;

import f5.d0_2;
import f5.z_2;

import hh.h_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import w4.k_2;

import y4.e0_2;

/** Shared implementation of several interfaces; {@code kind} selects the behaviour. */
public final class TokenConverter implements b5.c_2, y_2, n_2, d0_2, i5.a_2, com.bumptech.glide.manager.n_2, p5.a_2 {
    /**
     * Read by b, c, j, k, l and n to choose a branch; a, create and o ignore it.
     */
    public int kind;

    public TokenConverter(int kind, int flags) {
        // Only 1, 25, 27, 28 and 29 are kept; any other kind becomes 0, so TokenConverter(5, x)
        // gets kind 0 and later takes the default branch of l.
        this(kind == 1 || kind == 25 || kind == 27 || kind == 28 || kind == 29 ? kind : 0);
    }

    public TokenConverter(int kind) {
        this.kind = kind;
    }

    public TokenConverter(Object obj) {
        // Whatever obj is, the instance gets kind 15.
        this(15);
    }

    // Parses the fields; the parsed values are not kept.
    public TokenConverter(JSONObject jsonObject) throws JSONException {
        this.kind = 3;
        // getString throws JSONException when "type" is missing, so the key is required even
        // though its value is dropped.
        jsonObject.getString("type");
        // balanceThresholds is optional: when it is absent, optJSONArray returns null and the loop
        // is skipped.
        JSONArray thresholdsArray = jsonObject.optJSONArray("balanceThresholds");
        ArrayList thresholds = new ArrayList();
        int i = 0;
        if (thresholdsArray != null) {
            for (int j = 0; j < thresholdsArray.length(); j++) {
                thresholds.add(Integer.valueOf(thresholdsArray.getInt(j)));
            }
        }
        // Unlike balanceThresholds, pricingPhases is required; getJSONArray throws JSONException
        // if it is absent or not an array.
        JSONArray phasesArray = jsonObject.getJSONArray("pricingPhases");
        ArrayList pricingPhases = new ArrayList();
        if (phasesArray != null) {
            for (; i < phasesArray.length(); i++) {
                JSONObject phase = phasesArray.optJSONObject(i);
                // Entries that are not JSON objects give null from optJSONObject and are skipped.
                if (phase != null) {
                    pricingPhases.add(new com.android.billingclient.api.y_2(phase));
                }
            }
        }
    }

    public static AccessToken accessTokenFromJson(JSONObject jsonObject) throws JSONException {
        // Versions 0 and 1, and negatives, are accepted; a missing version throws JSONException
        // before any other field is read.
        if (jsonObject.getInt("version") > 1) {
            throw new FacebookException("Unknown AccessToken serialization format.");
        }
        String token = jsonObject.getString("token");
        // Times are milliseconds since the epoch, as java.util.Date expects.
        long expiresAt = jsonObject.getLong("expires_at");
        Date expires = new Date(expiresAt);
        JSONArray permissionsArray = jsonObject.getJSONArray("permissions");
        JSONArray declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions");
        // expired_permissions is the only optional list; permissions and declined_permissions
        // throw JSONException if missing.
        JSONArray expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions");
        long lastRefreshTime = jsonObject.getLong("last_refresh");
        Date lastRefresh = new Date(lastRefreshTime);
        String sourceName = jsonObject.getString("source");
        h_2.i(sourceName, "jsonObject.getString(SOURCE_KEY)");
        g_2 source = g_2.valueOf(sourceName);
        String applicationId = jsonObject.getString("application_id");
        String userId = jsonObject.getString("user_id");
        // When absent this defaults to 0, giving the Date of the epoch rather than null.
        long dataAccessExpirationTime = jsonObject.optLong("data_access_expiration_time", 0L);
        Date dataAccessExpiration = new Date(dataAccessExpirationTime);
        String graphDomain = jsonObject.optString("graph_domain", null);
        Object companion = AccessToken.n;
        h_2.i(token, "token");
        h_2.i(applicationId, "applicationId");
        h_2.i(userId, "userId");
        h_2.i(permissionsArray, "permissionsArray");
        ArrayList permissions = o0_2.C(permissionsArray);
        h_2.i(declinedPermissionsArray, "declinedPermissionsArray");
        ArrayList declinedPermissions = o0_2.C(declinedPermissionsArray);
        // A missing expired_permissions array becomes an empty list instead of null.
        ArrayList expiredPermissions = expiredPermissionsArray == null ? new ArrayList() : o0_2.C(expiredPermissionsArray);
        // The argument order differs from the read order: the three ids come first, then the three
        // permission lists, source, and the three dates.
        return new AccessToken(token, applicationId, userId, permissions, declinedPermissions, expiredPermissions, source, expires, lastRefresh, dataAccessExpiration, graphDomain);
    }

    public static AccessToken getCurrentAccessToken() {
        return com.facebook.f_2.f.r().c;
    }

    public static boolean isCurrentAccessTokenActive() {
        AccessToken current = com.facebook.f_2.f.r().c;
        // Active means a current token exists and the present time is not after its date b; the
        // same instant still counts as active.
        return current != null && !new Date().after(current.b);
    }

    @Override
    public final Class a() {
        // InputStream is the type that j produces and b closes.
        return InputStream.class;
    }

    @Override
    public final void b(Object obj) throws IOException {
        // Throws ClassCastException if obj is not an InputStream.
        switch (this.kind) {
            case 17:
                ((InputStream) obj).close();
                return;
            default:
                ((InputStream) obj).close();
                return;
        }
    }

    @Override // f5.d0_2
    public final e0_2 c(e0_2 resource, k_2 options) {
        switch (this.kind) {
            case 3:
                // Unwraps resource.get() to a ByteBuffer and takes a read-only view, so the source
                // buffer's position and limit are left unchanged.
                ByteBuffer byteBufferDuplicate = ((v4.e_2) ((h5.c_2) resource.get()).b.a.a).d.asReadOnlyBuffer();
                AtomicReference atomicReference = o5.b_2.a;
                w1.b_2 byteArraySliceB = null;
                if (!byteBufferDuplicate.isReadOnly() && byteBufferDuplicate.hasArray()) {
                    byte[] bArrArray = byteBufferDuplicate.array();
                    int iArrayOffset = byteBufferDuplicate.arrayOffset();
                    int iLimit = byteBufferDuplicate.limit();
                    byteArraySliceB = new w1.b_2(bArrArray, iArrayOffset, iLimit);
                }
                byte[] bArrArray2 = null;
                // The backing array is passed on uncopied only when b is 0 and c equals the length
                // of the array in d; otherwise a copy is made.
                if (byteArraySliceB == null || byteArraySliceB.b != 0 || byteArraySliceB.c != ((byte[]) byteArraySliceB.d).length) {
                    ByteBuffer byteBufferAsReadOnlyBuffer = byteBufferDuplicate.asReadOnlyBuffer();
                    // The copy starts at index 0 and runs to limit, whatever the buffer's current
                    // position: a limit of 1,024 gives a 1,024-byte array.
                    bArrArray2 = new byte[byteBufferAsReadOnlyBuffer.limit()];
                    ((Buffer) byteBufferAsReadOnlyBuffer).position(0);
                    byteBufferAsReadOnlyBuffer.get(bArrArray2);
                } else {
                    bArrArray2 = byteBufferDuplicate.array();
                }
                return new z_2(bArrArray2);
            default:
                ByteBuffer byteBufferDuplicate2 = ((v4.e_2) ((h5.c_2) resource.get()).b.a.a).d.asReadOnlyBuffer();
                AtomicReference atomicReference2 = o5.b_2.a;
                w1.b_2 byteArraySliceB2 = null;
                if (!byteBufferDuplicate2.isReadOnly() && byteBufferDuplicate2.hasArray()) {
                    byte[] bArrArray3 = byteBufferDuplicate2.array();
                    int iArrayOffset2 = byteBufferDuplicate2.arrayOffset();
                    int iLimit2 = byteBufferDuplicate2.limit();
                    byteArraySliceB2 = new w1.b_2(bArrArray3, iArrayOffset2, iLimit2);
                }
                byte[] bArrArray4 = null;
                if (byteArraySliceB2 == null || byteArraySliceB2.b != 0 || byteArraySliceB2.c != ((byte[]) byteArraySliceB2.d).length) {
                    ByteBuffer byteBufferAsReadOnlyBuffer2 = byteBufferDuplicate2.asReadOnlyBuffer();
                    bArrArray4 = new byte[byteBufferAsReadOnlyBuffer2.limit()];
                    ((Buffer) byteBufferAsReadOnlyBuffer2).position(0);
                    byteBufferAsReadOnlyBuffer2.get(bArrArray4);
                } else {
                    bArrArray4 = byteBufferDuplicate2.array();
                }
                return new z_2(bArrArray4);
        }
    }

    @Override
    public final Object create() {
        // Each call returns a new empty list, so no two callers share one.
        return new ArrayList();
    }

    @Override
    public final Object j(File file) throws FileNotFoundException {
        switch (this.kind) {
            case 17:
                // Throws FileNotFoundException when the file is missing, is a directory or can't
                // be read; the caller owns the stream and can release it through b.
                return new FileInputStream(file);
            default:
                return new FileInputStream(file);
        }
    }

    @Override
    public final void k(MediaExtractor mediaExtractor, Object obj) throws IOException {
        switch (this.kind) {
            case 2:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
                // Uses the descriptor's start offset and length so only that section of the
                // underlying file is read, for example 500 bytes starting at byte 2,048.
                mediaExtractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                break;
            default:
                AssetFileDescriptor assetFileDescriptor2 = (AssetFileDescriptor) obj;
                mediaExtractor.setDataSource(assetFileDescriptor2.getFileDescriptor(), assetFileDescriptor2.getStartOffset(), assetFileDescriptor2.getLength());
                break;
        }
    }

    @Override
    public final x_2 l(c0_2 factory) {
        switch (this.kind) {
            // Kinds 9, 10, 12 and 13 each get their own builder; 12 and 13 ask the factory for Uri
            // loaders of AssetFileDescriptor and InputStream.
            case 9:
                return new c5.f_2(new u0_2(this, 27), 0);
            case 10:
                return new c5.h_2(0);
            case 12:
                return new f0_2(factory.a(Uri.class, AssetFileDescriptor.class), 0);
            case 13:
                return new f0_2(factory.a(Uri.class, InputStream.class), 0);
            default:
                // Every other kind, including 0 from the two-argument constructor, builds over an
                // o_2-to-InputStream loader and passes 1 instead of 0.
                return new f0_2(factory.a(o_2.class, InputStream.class), 1);
        }
    }

    @Override
    public final void n(Throwable error) {
        switch (this.kind) {
            case 7:
                return;
            default:
                // Every kind but 7 rethrows, wrapping the original error as the cause so its stack
                // trace is kept.
                throw new RuntimeException("Request threw uncaught throwable", error);
        }
    }

    @Override
    public final void o(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
        // Uses the same range-based setup as k, but with no kind switch and on a
        // MediaMetadataRetriever.
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }
}
