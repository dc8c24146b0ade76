/*
 * Supplies the JSON payload SensorPipeline attaches to events and caches when set.
 */
package com.bratevel.contexthub.sdk;

import org.json.JSONObject;

public interface SensorPipelinePayloadProvider {
    JSONObject getPayload();
}
