package org.mule.ubp.meter.commons.cores.utils;

import java.util.HashMap;
import java.util.Map;

import org.mule.ubp.meter.commons.cores.collector.utils.CommonCoreCountUtils;
import org.mule.ubp.meter.commons.cores.collector.vm.DetectVM;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;

public class CoreCounterUtils {

  /**
   * The OSHI processor is looked up once, when the class is loaded, and shared by all callers.
   */
  private static final CentralProcessor CPU = new SystemInfo().getHardware().getProcessor();

  /**
   * This is the host's logical processor count, whatever the JVM is limited to.
   */
  public static Long getLogicalProcessorCount() {
    return (long) CPU.getLogicalProcessorCount();
  }

  /**
   * This is the JVM's own view, which can be lower than the host count and may change between
   * calls.
   */
  public static Long getAllocatedLogicalCores() {
    return (long) Runtime.getRuntime().availableProcessors();
  }

  public static Map<String, String> getFingerPrintingAttributes() {
    Map<String, String> meterAttributes = new HashMap<>();
    meterAttributes.put("mulesoft.host.id", CommonCoreCountUtils.getHfFingerPrint());
    return meterAttributes;
  }

  /**
   * Recomputed on each call, so the returned map is never shared.
   */
  public static Map<String, String> getTroubleshootingAttributes() {
    Map<String, String> troubleshootingAttributes = new HashMap<>();

    troubleshootingAttributes.put("mulesoft.java.version", CommonCoreCountUtils.getJavaVersion());
    troubleshootingAttributes.put("mulesoft.os.name", CommonCoreCountUtils.getOs());
    troubleshootingAttributes.put("mulesoft.host.docker_detected", CommonCoreCountUtils.isDockerDetected());
    troubleshootingAttributes.put("mulesoft.host.vm_type", DetectVM.identifyVM());

    return troubleshootingAttributes;
  }
}
