/*
 * Works out the hosting environment by checking which of a subclass's configured environment
 * variables are set.
 */
package org.mule.ubp.meter.commons.cores.collector.vm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class EnvironmentPropertyBasedDetector {
  
  /**
   * Returns the label of the first entry whose variable is non-empty; entries follow the map's
   * iteration order, which HashMap does not define, and null means no variable matched.
   */
  public String detect() {
    for (Map.Entry<String, String> entry : getMapEnvironmentPropsMap().entrySet()) {
      if (!StringUtils.isEmpty(System.getenv(entry.getKey()))) {
        return entry.getValue();
      }
    }
    return null;
  }

  public abstract Map<String, String> getMapEnvironmentPropsMap();
}
