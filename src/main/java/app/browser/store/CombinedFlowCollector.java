/*
 * A flow whose collect behaves by kind. Kinds 0 and 1 collect the single upstream flow through a
 * FlowTransformer built around the collector and either a BrowserSettingsStore or a
 * BrowserTabViewModel. Any other kind hands the upstream array, a p3.o_2 wrapping the transform,
 * and the collector to x6_2.g.
 */
package app.browser.store;

import app.adhelper.x6_2;

import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserTabViewModel;

public final class CombinedFlowCollector implements z9.j_2 {
	public final int kind;
	public final Object upstream;
	public final Object transform;

	@Override
	public Object collect(z9.k_2 collector, d9.d continuation) {
		Object obj = z8.o_2.a;
		switch (this.kind) {
			case 0:
				Object settingsResult = ((z9.j_2) this.upstream).collect(new FlowTransformer(collector, (BrowserSettingsStore) this.transform, 0), continuation);
				// The suspension marker is passed through, and any other result is reported as
				// completion with z8.o_2.a; the other two branches do the same.
				if (settingsResult != e9.a_2.COROUTINE_SUSPENDED) {
					return obj;
				}
				return settingsResult;
			case 1:
				Object tabResult = ((z9.j_2) this.upstream).collect(new FlowTransformer(collector, (BrowserTabViewModel) this.transform, 1), continuation);
				if (tabResult != e9.a_2.COROUTINE_SUSPENDED) {
					return obj;
				}
				return tabResult;
			default:
				Object combineResult = x6_2.g(continuation, new p3.o_2(10, (m9.g) this.transform, null), collector, (z9.j_2[]) this.upstream);
				if (combineResult != e9.a_2.COROUTINE_SUSPENDED) {
					return obj;
				}
				return combineResult;
		}
	}

	public CombinedFlowCollector(int kind, Object upstream, Object transform) {
		this.kind = kind;
		this.upstream = upstream;
		this.transform = transform;
	}

}
