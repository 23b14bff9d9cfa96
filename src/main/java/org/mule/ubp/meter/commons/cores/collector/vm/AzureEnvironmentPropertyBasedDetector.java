/*
 * Supplies three environment variables that each identify Azure hosting.
 */
package org.mule.ubp.meter.commons.cores.collector.vm;

import java.util.HashMap;
import java.util.Map;

public class AzureEnvironmentPropertyBasedDetector extends EnvironmentPropertyBasedDetector {

  /**
   * Any one of these variables being non-empty makes detect() return "Azure", so which one matches
   * first does not change the result.
   */
  private static final Map<String, String> ENV_PROPS = new HashMap<String, String>() {{
    put("WEBSITE_INSTANCE_ID", "Azure");
    put("WEBSITE_RESOURCE_GROUP", "Azure");
    put("PROPERTY_AZURE_TENANT_ID", "Azure");
  }};

  @Override
  public Map<String, String> getMapEnvironmentPropsMap() {
    return ENV_PROPS;
  }
}
