package app.browser.client

import android.content.Intent

/** An app-opening intent a page asked for, waiting for the user's answer (ActionLambda kind 5). */
class ExternalAppLauncher(val client: RocketWebViewClient, val intent: Intent)
