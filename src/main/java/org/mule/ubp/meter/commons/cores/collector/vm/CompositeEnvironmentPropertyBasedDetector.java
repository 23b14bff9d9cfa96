/*
 * Merges the variable-to-label maps of several detectors into one map, so that a single detect()
 * call checks all of them.
 */
package org.mule.ubp.meter.commons.cores.collector.vm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CompositeEnvironmentPropertyBasedDetector extends EnvironmentPropertyBasedDetector {

  private Map<String, String> envPropsVms = new HashMap<>();

  public CompositeEnvironmentPropertyBasedDetector(EnvironmentPropertyBasedDetector... detectors) {
    // putAll runs in argument order, so a variable shared by two detectors keeps the later
    // detector's label; with no arguments the map stays empty and detect() returns null.
    Arrays.stream(detectors).forEach(detector -> this.envPropsVms.putAll(detector.getMapEnvironmentPropsMap()));
  }

  @Override
  public Map<String, String> getMapEnvironmentPropsMap() {
    return envPropsVms;
  }
}
