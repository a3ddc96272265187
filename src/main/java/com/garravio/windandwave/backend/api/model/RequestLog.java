package com.garravio.windandwave.backend.api.model;

import com.google.api.client.json.GenericJson;

/**
 * JSON model for one logged API request; RequestLogCollection lists them.
 */
public final class RequestLog extends GenericJson {
}
