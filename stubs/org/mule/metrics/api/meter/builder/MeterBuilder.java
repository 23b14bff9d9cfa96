/*
 * Stand-in for the metrics library's meter builder, which can't be had here.
 */
package org.mule.metrics.api.meter.builder;

import java.util.HashMap;
import java.util.Map;

import org.mule.metrics.api.meter.Meter;
import org.mule.metrics.exporter.api.MeterExporter;

public class MeterBuilder {

  private final String meterName;
  private final MeterExporter exporter;
  private final Map<String, String> attributes = new HashMap<>();

  public MeterBuilder(String meterName, MeterExporter exporter) {
    this.meterName = meterName;
    this.exporter = exporter;
  }

  public MeterBuilder withMeterAttribute(String key, String value) {
    attributes.put(key, value);
    return this;
  }

  public Meter build() {
    return new Meter(meterName, new HashMap<>(attributes), exporter);
  }
}
