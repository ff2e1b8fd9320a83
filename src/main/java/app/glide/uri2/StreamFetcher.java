/*
 * Builds its fetch result by having the inherited source, cast to EventQueue, append into a new
 * StringBuilder with the argument 5.
 */
package app.glide.uri2;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.adhelper.BaseFetcher;

import exceptions.DecodeException;
import exceptions.FetchException;

import providers.SourceProvider;

import java.io.InputStream;

import queue.EventQueue;

public final class StreamFetcher extends BaseFetcher {
    @Override
    public String fetch() throws FetchException, DecodeException {
        StringBuilder sb = new StringBuilder();
        // source must be an EventQueue here, or the cast throws ClassCastException.
        return ((EventQueue) source).buildString(sb, 5);
    }

    // 1 selects InputStream data, any other value ParcelFileDescriptor data
    public StreamFetcher(Context context, int orientation) {
        super(context, orientation != 1 ? ParcelFileDescriptor.class : InputStream.class);
    }

    public StreamFetcher(SourceProvider sourceProvider) {
        super(sourceProvider);
    }
}
