package app.util

import java.net.HttpURLConnection

/** The answer of an opened HTTP connection. */
class HttpResponse(connection: HttpURLConnection)
