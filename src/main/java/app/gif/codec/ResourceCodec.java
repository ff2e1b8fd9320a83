/*
 * Combines many single-purpose interfaces in one class and picks behaviour from the kind field. It
 * turns GIF drawables into their raw bytes, both as a byte-array resource and as a file. It writes
 * byte buffers to files, builds model loaders from a registry, matches text spans, and applies
 * window insets as view padding. The remaining callbacks do nothing or return fixed answers.
 */
package app.gif.codec;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;

import app.cache.CacheProvider;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.load.CacheKey;
import app.load.DataEncoder;
import app.load.LoadOptions;
import app.load.ResourceDataEncoder;

import app.engine.CacheWriter;
import app.engine.LoadedResource;
import app.engine.ResourceHolder;

import app.ui.util.InsetsApplier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.model.BufferEncoder;
import app.model.DelegatingLoader;
import app.model.Loader;
import app.model.LoaderFactory;
import app.model.LoaderRegistry;
import app.model.OpenerLoader;
import app.model.RemoteUrl;
import app.model.SimpleLoader;
import app.model.WrappingLoader;

import app.text.SpanMatcher;

import app.resource.ByteArrayResource;
import app.resource.DecodeListener;
import app.resource.Transcoder;

import app.lifecycle.LifecycleCallback;
import app.lifecycle.LifecycleSource;
import app.lifecycle.ManagerHook;

import app.ad.AdEventRelay;
import app.bitmap.BitmapStore;
import app.bytes.ArrayView;
import app.bytes.ByteBuffers;
import app.diskcache.DiskStore;
import app.gifdecoder.StandardDecoder;
import app.pool.PoolFactory;
import app.request.RequestHook;

/**
 * Several methods read the same kind, so one instance acts in every role at once; for example,
 * kind 8 both builds an opener loader and pads a view on its left, right and bottom.
 */
public final class ResourceCodec implements InsetsApplier, SpanMatcher, CacheProvider, PoolFactory, DiskStore, LoaderFactory, DataEncoder, BufferEncoder, DecodeListener, Transcoder, ResourceDataEncoder, RequestHook, ManagerHook, LifecycleSource {
    // Selects which of the merged behaviours this instance provides.
    public int kind;

    // Kinds outside 13..29 fall back to 12; the second argument is not used.
    public ResourceCodec(int kind, int extra) {
        // For example, ResourceCodec(5, x) gets kind 12 while ResourceCodec(20, x) keeps 20, so
        // kinds 6 to 11 cannot be reached through this constructor.
        this((13 > kind || kind >= 30) ? 12 : kind);
    }

    @Override
    public final int getEncodeStrategy(LoadOptions options) {
        // Returns the same strategy code whatever the options hold.
        return 1;
    }

    @Override
    public final Object create() {
        return new ResourceHolder();
    }

    @Override
    public final LoadedResource transcode(LoadedResource resource, LoadOptions options) {
        // Reads the decoder's raw GIF bytes through a read-only view, whose position is
        // independent of the drawable's own buffer.
        ByteBuffer buffer = ((StandardDecoder) ((GifDrawable) resource.get()).a.a.a).rawData.asReadOnlyBuffer();
        AtomicReference bufferRef = ByteBuffers.bufferRef;
        ArrayView arrayView;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            arrayView = new ArrayView(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            arrayView = null;
        }
        byte[] bytes;
        // The backing array can be used directly only when it covers exactly the buffer's content.
        if (arrayView != null && arrayView.offset == 0 && arrayView.limit == arrayView.data.length) {
            bytes = buffer.array();
        } else {
            // Copies from position 0 up to the limit into a new array, so the result holds the
            // whole content whatever the current position; a limit of 1024 gives a 1024-byte
            // array.
            ByteBuffer readOnly = buffer.asReadOnlyBuffer();
            bytes = new byte[readOnly.limit()];
            ((Buffer) readOnly).position(0);
            readOnly.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }

    @Override
    public final Loader build(LoaderRegistry registry) {
        // Kinds 8 and 9 wrap an AdEventRelay that points back to this instance. Kind 11 needs no
        // registry. Kinds 14 to 16 read Uri models as asset descriptors, file descriptors or
        // streams, and 17 wraps the RemoteUrl stream loader. Every other kind delegates to the
        // RemoteUrl stream loader with flag 1.
        switch (this.kind) {
            case 8:
                return new OpenerLoader(new AdEventRelay(this, 18), 0);
            case 9:
                return new OpenerLoader(new AdEventRelay(this, 19), 0);
            case 10:
            default:
                return new DelegatingLoader(registry.loaderFor(RemoteUrl.class, InputStream.class), 1);
            case 11:
                return new SimpleLoader(0);
            case 12:
            case 13:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                return new DelegatingLoader(registry.loaderFor(RemoteUrl.class, InputStream.class), 1);
            case 14:
                return new DelegatingLoader(registry.loaderFor(Uri.class, AssetFileDescriptor.class), 0);
            case 15:
                return new DelegatingLoader(registry.loaderFor(Uri.class, ParcelFileDescriptor.class), 0);
            case 16:
                return new DelegatingLoader(registry.loaderFor(Uri.class, InputStream.class), 0);
            case 17:
                return new WrappingLoader(registry.loaderFor(RemoteUrl.class, InputStream.class));
        }
    }

    @Override
    public final boolean encode(Object data, File file, LoadOptions options) {
        int kind = this.kind;
        boolean encoded = false;
        // Kind 10 treats data as a ByteBuffer. Every other kind expects a LoadedResource holding a
        // GifDrawable and writes the decoder's raw bytes.
        switch (kind) {
            case 10:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                try {
                    // A write failure returns false instead of throwing, and it is logged only
                    // when the tag allows DEBUG (3) output.
                    ByteBuffers.writeToFile(byteBuffer, file);
                    encoded = true;
                } catch (IOException e) {
                    if (Log.isLoggable("ByteBufferEncoder", 3)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                }
                return encoded;
            default:
                GifDrawable gifDrawable = (GifDrawable) ((LoadedResource) data).get();
                try {
                    // Writes through a read-only view so the decoder's own buffer position stays
                    // as it was.
                    ByteBuffers.writeToFile(((StandardDecoder) gifDrawable.a.a.a).rawData.asReadOnlyBuffer(), file);
                    encoded = true;
                } catch (IOException e) {
                    // Logged at WARN (5) when the tag allows it; the method then returns false.
                    if (Log.isLoggable("GifEncoder", 5)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                    }
                }
                return encoded;
        }
    }

    @Override
    public final File getCacheFile(CacheKey key) {
        // Returns null for every key, and putCacheFile below stores nothing, so each lookup
        // misses.
        return null;
    }

    public final boolean matches(SpannableStringBuilder spannableStringBuilder, int start, int end) {
        // Kind 1 checks the span's characters and surroundings; every other kind counts digits.
        switch (this.kind) {
            case 1: {
                // Accepts a span of characters below U+0100 that does not follow '@' and is followed by a delimiter.
                int index = start;
                while (true) {
                    try {
                        // Once the whole span is scanned, the character at end must be '[', '$',
                        // ']', whitespace, or a code of 256 or more. Reading at end past the text
                        // throws and is ignored, so a span that ends the text passes.
                        if (index >= end) {
                            try {
                                char charAt = spannableStringBuilder.charAt(end);
                                if (charAt < 256 && "[$]".indexOf(charAt) < 0 && !Character.isWhitespace(charAt)) {
                                    return false;
                                }
                            } catch (Exception ignored) {
                            }
                            // A span at position 0 has nothing before it. Otherwise a preceding
                            // '@' rejects it, as for "abc" in "@abc ".
                            if (start != 0 && spannableStringBuilder.charAt(start - 1) == '@') {
                                return false;
                            }
                            return true;
                        }
                        // Any character with a code above 256 rejects the span at once.
                        if (spannableStringBuilder.charAt(index) > 256) {
                            return false;
                        }
                    } catch (Exception ignored) {
                        // Reached when a charAt in the scan or in the '@' check throws, for
                        // example when start or end lies beyond the text. The span is then
                        // accepted.
                        return true;
                    }
                    index++;
                }
            }
            default: {
                // Accepts a span containing at least seven digits.
                int digits = 0;
                // Stops as soon as the seventh digit is seen, and the digits need not be adjacent.
                // Any Unicode digit counts; for example, "tel 555-1234" reaches seven at the final
                // 4.
                for (int index = start; index < end; index++) {
                    if (Character.isDigit(spannableStringBuilder.charAt(index)) && ++digits >= 7) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final void addListener(LifecycleCallback callback) {
        // The callback's onStart runs immediately and no listener is kept, which leaves
        // removeListener nothing to undo.
        callback.onStart();
    }

    @Override
    public final void onBoundsRead() {
    }

    @Override
    public final void onBitmapDecoded(Bitmap bitmap, BitmapStore bitmapStore) {
    }

    @Override
    public final void removeListener(LifecycleCallback callback) {
    }

    @Override
    public final void putCacheFile(CacheKey key, CacheWriter writer) {
    }

    @Override
    public final void applyInsets(View view, Insets insets) {
        // Kind 6 pads all four sides, 7 drops the bottom inset and 8 drops the top. Other kinds
        // decide from the view's layout params.
        switch (this.kind) {
            case 6:
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return;
            case 7:
                view.setPadding(insets.left, insets.top, insets.right, 0);
                return;
            case 8:
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return;
            default:
                // Drops the insets on the sides opposite to where a wrapped view is anchored.
                int left = insets.left;
                int right = insets.right;
                int top = insets.top;
                int bottom = insets.bottom;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
                    // -2 is WRAP_CONTENT and id 0 is the parent. A wrapped view constrained to the
                    // parent's left edge keeps only its left inset, so insets (10,0,20,0) become
                    // (10,0,0,0).
                    if (constraintParams.width == -2) {
                        if (constraintParams.leftToLeft == 0) {
                            right = 0;
                        } else if (constraintParams.rightToRight == 0) {
                            left = 0;
                        }
                    }
                    // The same rule applies vertically: a wrapped view tied to the parent's top
                    // loses its bottom inset, and one tied to the bottom loses its top.
                    if (constraintParams.height == -2) {
                        if (constraintParams.topToTop == 0) {
                            bottom = 0;
                        } else if (constraintParams.bottomToBottom == 0) {
                            top = 0;
                        }
                    }
                } else {
                    // Params that are not frame params, and frame params with gravity -1, are
                    // treated as 51, which is TOP (48) combined with LEFT (3).
                    int gravity = layoutParams instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) layoutParams).gravity : -1;
                    if (gravity == -1) {
                        gravity = 51;
                    }
                    // A MATCH_PARENT (-1) width spans both edges and keeps both insets; only
                    // narrower views lose a side. Masking with 7 gives LEFT as 3 and RIGHT as 5.
                    if (layoutParams.width != -1) {
                        int horizontal = gravity & 7;
                        if (horizontal == 3) {
                            right = 0;
                        } else if (horizontal == 5) {
                            left = 0;
                        }
                    }
                    if (layoutParams.height != -1) {
                        // 112 masks the vertical gravity, where 48 is TOP and 80 is BOTTOM. A
                        // wrapped view anchored to the bottom keeps its bottom inset and drops its
                        // top.
                        int vertical = gravity & 112;
                        if (vertical == 48) {
                            bottom = 0;
                        } else if (vertical == 80) {
                            top = 0;
                        }
                    }
                }
                Insets padding = Insets.of(left, top, right, bottom);
                // setPadding replaces any padding the view already had rather than adding to it.
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return;
        }
    }

    @Override
    public final void teardown() {
    }

    public ResourceCodec(int kind) {
        // Stores kind as given with no range check, unlike the two-argument constructor.
        this.kind = kind;
    }

    public ResourceCodec() {
        // Kind 20 uses the RemoteUrl stream loader in build, the GIF path in encode, digit
        // counting in matches and the layout-param rule in applyInsets.
        this(20);
    }
}
