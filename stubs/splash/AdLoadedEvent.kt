// Stand-in for the in-house ad SDK's splash event (splash.AdLoadedEvent): a splash ad has loaded.
package splash

import ad.manager.Ad

class AdLoadedEvent(val ad: Ad)
