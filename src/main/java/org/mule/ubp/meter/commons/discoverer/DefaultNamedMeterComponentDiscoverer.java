/*
 * Finds one named meter component by passing whatever the loader supplies through a selection
 * predicate.
 */
package org.mule.ubp.meter.commons.discoverer;

import java.util.function.Predicate;
import java.util.stream.StreamSupport;

import org.mule.metrics.exporter.config.api.NamedMeterComponent;

public class DefaultNamedMeterComponentDiscoverer<T extends NamedMeterComponent> implements NamedMeterComponentDiscoverer<T> {

  private final Predicate<NamedMeterComponent> selectPredicateOnDiscovering;
  private final NamedMeterComponentLoader<T> loader;

  public DefaultNamedMeterComponentDiscoverer(Predicate<NamedMeterComponent> selectPredicateOnDiscovering, NamedMeterComponentLoader<T> loader) {
    this.selectPredicateOnDiscovering = selectPredicateOnDiscovering;
    this.loader = loader;
  }

  @Override
  public T discoverNamedMeterComponent() {

    // Streams the loader's iterable sequentially and stops at the first match, so with several
    // matches the loader's order decides; when nothing matches, including an empty source, it
    // throws NamedMeterComponentNotFound rather than returning null.
    return StreamSupport.stream(loader.loadNamedMeterComponents().spliterator(), false)
        .filter(selectPredicateOnDiscovering)
        .findFirst()
        .orElseThrow(NamedMeterComponentNotFound::new);
  }
}
