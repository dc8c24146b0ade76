/*
 * Callbacks SensorPipeline invokes per event, in order; any shouldPostEvent returning false stops
 * posting.
 */
package com.bratevel.contexthub.sdk;

public interface SensorPipelineListener {

    public void onEventReceived(SensorPipelineEvent event);

    public boolean shouldPostEvent(SensorPipelineEvent event);

    public void onBeforeEventPosted(SensorPipelineEvent event);

    public void onEventPosted(SensorPipelineEvent event);
}
