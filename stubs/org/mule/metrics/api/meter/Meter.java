/*
 * Stand-in for the metrics library's meter, which can't be had here: a named meter with attributes
 * whose instruments are handed to its exporter when they are built.
 */
package org.mule.metrics.api.meter;

import java.util.Map;
import java.util.function.Supplier;

import org.mule.metrics.exporter.api.MeterExporter;

public class Meter {

  private final String name;
  private final Map<String, String> attributes;
  private final MeterExporter exporter;

  public Meter(String name, Map<String, String> attributes, MeterExporter exporter) {
    this.name = name;
    this.attributes = attributes;
    this.exporter = exporter;
  }

  public InstrumentBuilder gaugeBuilder(String name) {
    return new InstrumentBuilder(name);
  }

  public InstrumentBuilder counterBuilder(String name) {
    return new InstrumentBuilder(name);
  }

  public class InstrumentBuilder {

    private final String instrumentName;
    private Supplier<Long> valueSupplier;
    private String description;
    private String unit;

    private InstrumentBuilder(String instrumentName) {
      this.instrumentName = instrumentName;
    }

    public InstrumentBuilder withValueSupplier(Supplier<Long> valueSupplier) {
      this.valueSupplier = valueSupplier;
      return this;
    }

    public InstrumentBuilder withDescription(String description) {
      this.description = description;
      return this;
    }

    public InstrumentBuilder withUnit(String unit) {
      this.unit = unit;
      return this;
    }

    public void build() {
      exporter.enableExport(name, attributes, instrumentName, description, unit, valueSupplier);
    }
  }
}
