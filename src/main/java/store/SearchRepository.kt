package store

import app.data.dao.SearchEngineDao

/** Search engines. */
class SearchRepository(private val searchEngineDao: SearchEngineDao)
