/*
 * Defers one of three calls until run() executes. Kind 0 hands a context, adapter configuration
 * and init config to GdtInitHelper.init. Kind 1 forwards two strings and an argument array to
 * AMapNativeGlOverlayLayer.f. Any other kind loads through KsNativeLoader2 and then reports. The
 * receiver and arguments are stored untyped and cast only in run(), so a mismatched kind throws
 * ClassCastException there rather than at construction.
 */
package app.task;

import android.content.Context;

import app.ks.ad.KsLoaderUtils;
import app.ks.ad.KsNativeLoader2;

import com.autonavi.base.amap.mapcore.AMapNativeGlOverlayLayer;
import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public final class InitRunnable implements Runnable {
	public final int kind;
    public final Object receiver;
    public final Object arg3;
    public final Object arg2;
    public final Object arg1;

    @Override
    public final void run() {
    	int i = kind;
    	Object owner = receiver;
    	Object first = arg1;
    	Object second = arg2;
    	Object third = arg3;
    	switch(i) {
    	default:
    		final KsNativeLoader2 loader = (KsNativeLoader2) owner;
    		final Context context = (Context) first;
    		loader.load(context.getApplicationContext(), (MediationAdSlotValueSet) second, (KsNativeLoader) third);
    		// The report runs only after load returns normally, with the same application context
    		// and this class's name.
    		KsLoaderUtils.report(context.getApplicationContext(), InitRunnable.class.getName());
    		break;
    	case 1:
    		AMapNativeGlOverlayLayer aMapNativeGlOverlayLayer = (AMapNativeGlOverlayLayer) owner;
    		aMapNativeGlOverlayLayer.f((String) first, (String) second, (Object[]) third);
    		break;
    	case 0:
    		final GdtInitHelper inInit = (GdtInitHelper) owner;
    		inInit.init((Context) first, (GdtAdapterConfiguration) second, (MediationInitConfig) third);
    		break;
    	}
    }

    /**
     * Parameters map to receiver, arg1, arg2 and arg3 in that order, whatever order the
     * assignments below use.
     */
    public InitRunnable(final Object object, final Object object2, final Object object3, final Object object4, int k) {
    	this.kind = k;
        this.receiver = object;
        this.arg3 = object4;
        this.arg2 = object3;
        this.arg1 = object2;
    }
}
