package http

/** Logger for the app's HTTP traffic. */
class HttpLogger
