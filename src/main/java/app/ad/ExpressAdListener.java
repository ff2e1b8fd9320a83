/*
 * Bridges native express ad SDK callbacks to the listeners held by an ExpressAdManager. When ads
 * load, each NativeExpressADView is wrapped in an ExpressAdItem, recorded in the manager's adItems
 * map keyed by that view, and the whole batch is handed to manager.loadListener inside a
 * SparseArray. Later exposure, click, close and render callbacks look the view up in that map and
 * forward an event through the item's own eventListener. A view's per-view events are forwarded
 * only after onADLoaded has registered it. Closing a view removes it from the map and destroys it.
 */
package app.ad;

import android.util.SparseArray;

import com.bumptech.glide.f;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import app.di.AdEventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内容信息流监听器
 */
public final class ExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    
    @Override
    public void onNoAD(final AdError adError) {
        f.f("onNoAD adError = " + adError);
        // Load failures skip the item map entirely and go straight to the manager's shared error
        // handling.
        ExpressAdManager.handleError(manager, adError);
    }
    
    /**
     * 回调后获取到广告列表
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        f.f("onADLoaded express list = " + list + " list.size = " + (list != null ? list.size() : 0));
        // 先判断注册的广告事件监听器存在
        if (manager.loadListener != null && list != null) {
            final SparseArray<Object> data = new SparseArray<>();
            
            // 设置广告列表
            final List<ExpressAdItem> newList = new ArrayList<>(list.size());
            
            // The map is created on the first successful load and keeps growing across loads,
            // because entries are removed only in onADClosed.
            if (manager.adItems == null) {
                manager.adItems = new ConcurrentHashMap<NativeExpressADView, ExpressAdItem>();
            }
            
            for (final NativeExpressADView ev : list) {
                final ExpressAdItem ai = new ExpressAdItem(manager, ev);
                newList.add(ai);
                // The view is the key, so every later callback must pass the same view object to
                // find its item.
                manager.adItems.put(ev, ai);
            }
            
            data.put(50015, newList);
            data.put(-99999987, 60000);
            // The key is stored with a null value rather than left absent.
            data.put(-99999985, null);
            manager.loadListener.apply(data);
        }
    }
    
    @Override
    public void onADExposure(final NativeExpressADView nativeExpressADView) {
        f.f("onADExposure nativeExpressADView = " + nativeExpressADView);
        
        if (manager.adItems != null) {
            final ExpressAdItem item = manager.adItems.get(nativeExpressADView);
            if (item != null && item.eventListener != null) {
                final SparseArray<Object> data = new SparseArray<>();
                // Exposure, click, close and render-failure events differ only in the event code
                // handed to AdEventDispatcher.putEvent: 60009 here.
                AdEventDispatcher.putEvent(60009, data, -99999987, -99999985, Void.class);
                
                item.eventListener.apply(data);
            }
        }
    }
    
    @Override
    public void onADClicked(final NativeExpressADView nativeExpressADView) {
        f.f("onADClicked nativeExpressADView = " + nativeExpressADView);
        
        if (manager.adItems != null) {
            final ExpressAdItem item = manager.adItems.get(nativeExpressADView);
            
            if (item != null && item.eventListener != null) {
                final SparseArray<Object> data = new SparseArray<>();
                
                AdEventDispatcher.putEvent(60004, data, -99999987, -99999985, Void.class);
                
                item.eventListener.apply(data);
            }
        }
    }
    
    @Override
    public void onADClosed(final NativeExpressADView nativeExpressADView) {
        f.f("onADClosed nativeExpressADView = " + nativeExpressADView);
        
        if (manager.adItems != null) {
            final ExpressAdItem item = manager.adItems.get(nativeExpressADView);
            if (item != null && item.eventListener != null) {
                final SparseArray<Object> data = new SparseArray<>();
                
                // The close event is sent before the view is removed and destroyed, so the item's
                // listener still sees a live view.
                AdEventDispatcher.putEvent(60006, data, -99999987, -99999985, Void.class);
                
                item.eventListener.apply(data);
            }
            // The entry is removed even when the item had no listener, so a closed view is never
            // looked up again.
            manager.adItems.remove(nativeExpressADView);
        }
        
        // The view is destroyed even if the map was never created.
        if (nativeExpressADView != null) {
            // 释放该广告
            nativeExpressADView.destroy();
        }
        
    }
    
    /**
     * Leaving the application is not forwarded to any listener.
     */
    @Override
    public void onADLeftApplication(final NativeExpressADView nativeExpressADView) {
    
    }
    
    @Override
    public void onRenderFail(final NativeExpressADView nativeExpressADView) {
        f.f("onRenderFail nativeExpressADView = " + nativeExpressADView);
        
        if (manager.adItems != null) {
            final ExpressAdItem item = manager.adItems.get(nativeExpressADView);
            if (item != null && item.eventListener != null) {
                final SparseArray<Object> data = new SparseArray<>();
                
                AdEventDispatcher.putEvent(60016, data, -99999987, -99999985, Void.class);
                
                item.eventListener.apply(data);
            }
        }
    }
    
    
    @Override
    public void onRenderSuccess(final NativeExpressADView nativeExpressADView) {
        f.f("onRenderSuccess nativeExpressADView = " + nativeExpressADView);
        
        if (manager.adItems != null) {
            final ExpressAdItem item = manager.adItems.get(nativeExpressADView);
            if (item != null && item.eventListener != null) {
                final SparseArray<Object> data = new SparseArray<>();
                // Render success is the only event built with putEventWithExtra, after which key
                // 50016 is set to -2.
                AdEventDispatcher.putEventWithExtra(60017, data, -99999987, -99999985, Void.class, -1, 50014);
                
                data.put(50016, -2);
                
                item.eventListener.apply(data);
            }
        }
    }
    
    // 持有对应管理器的引用
    public final ExpressAdManager manager;
    
    /**
     * The manager is shared: this listener reads its loadListener and creates, fills and prunes
     * its adItems map.
     */
    public ExpressAdListener(final ExpressAdManager manager) {
        this.manager = manager;
    }
}
