/*
 * Declares the single method through which a component injects dependencies into a
 * LandingActivity.
 */
package ru.elrorel.npfalliance.android.presentation;

public interface LandingActivity_GeneratedInjector {
  void injectLandingActivity(LandingActivity landingActivity);
}
