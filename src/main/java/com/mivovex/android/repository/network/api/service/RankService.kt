package com.mivovex.android.repository.network.api.service

/**
 * Ranking (hot search) service on the shared Retrofit; no call of it is used yet.
 */
interface RankService
