/*
 * Declares one method that injects dependencies into an AllianceApplication instance, implemented
 * through SingletonC.
 */
package ru.elrorel.npfalliance.android;

public interface AllianceApplication_GeneratedInjector {
  void injectAllianceApplication(AllianceApplication allianceApplication);
}
