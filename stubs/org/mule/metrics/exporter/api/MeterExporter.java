/*
 * Stand-in for the metrics library's exporter, which can't be had here: it receives each
 * instrument when the instrument is built and reads a value only by calling its supplier.
 */
package org.mule.metrics.exporter.api;

import java.util.Map;
import java.util.function.Supplier;

public interface MeterExporter {

  void enableExport(String meterName, Map<String, String> meterAttributes, String instrumentName, String description,
                    String unit, Supplier<Long> valueSupplier);
}
