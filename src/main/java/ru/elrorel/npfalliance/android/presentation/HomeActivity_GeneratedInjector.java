/*
 * Declares the single method through which a component injects dependencies into a HomeActivity.
 */
package ru.elrorel.npfalliance.android.presentation;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
