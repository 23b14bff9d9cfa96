/*
 * Static helpers that gather core counts and attribute maps describing the host. The hardware
 * logical-processor count comes from OSHI, through a processor handle read once into a static
 * field, while the allocated count comes from the JVM runtime. Each attribute builder returns a
 * new HashMap keyed by constants from CommonCoreCountUtils.
 */
package org.mule.ubp.meter.commons.cores.utils;

import java.util.HashMap;
import java.util.Map;

import org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils;
import org.mule.ubp.meter.commons.cores.collector.vm.DetectVM;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;

public class CoreCounterUtils {

  /**
   * Created during class initialisation, so the first use of this class pays for the OSHI hardware
   * probe and every later call reuses the same processor handle.
   */
  private static final CentralProcessor CPU = new SystemInfo().getHardware().getProcessor();

  public static Long getLogicalProcessorCount() {
    return (long) CPU.getLogicalProcessorCount();
  }

  public static Long getAllocatedLogicalCores() {
    // availableProcessors is what the JVM reports it may use, which can be lower than the OSHI
    // hardware count, for example under container CPU limits.
    return (long) Runtime.getRuntime().availableProcessors();
  }

  public static Map<String, String> getFingerPrintingAttributes() {
    Map<String, String> meterAttributes = new HashMap<>();
    meterAttributes.put(CommonCoreCountUtils.HF_FINGER_PRINT, CommonCoreCountUtils.getHfFingerPrint());
    return meterAttributes;
  }

  /**
   * Collects the Java version, operating system, Docker flag and detected hypervisor into one map,
   * making a new set of calls on each invocation.
   */
  public static Map<String, String> getTroubleshootingAttributes() {
    Map<String, String> troubleshootingAttributes = new HashMap<>();

    troubleshootingAttributes.put(CommonCoreCountUtils.JAVA_VERSION, CommonCoreCountUtils.getJavaVersion());
    troubleshootingAttributes.put(CommonCoreCountUtils.OPERATING_SYSTEM, CommonCoreCountUtils.getOs());
    troubleshootingAttributes.put(CommonCoreCountUtils.DOCKER_DETECTED, CommonCoreCountUtils.isDockerDetected());
    troubleshootingAttributes.put(CommonCoreCountUtils.DETECTED_VM_HYPERVISOR, DetectVM.identifyVM());

    return troubleshootingAttributes;
  }
}
