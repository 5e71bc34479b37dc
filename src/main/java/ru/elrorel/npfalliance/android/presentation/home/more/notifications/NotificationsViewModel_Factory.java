/*
 * Builds NotificationsViewModel objects for Dagger from two stored Providers, one for
 * MarkNotificationReadUseCase and one for NotificationDetailsUseCase. get() resolves both
 * Providers in field order and passes them to newInstance. create() builds the factory itself, and
 * newInstance builds the view model directly when the use cases are already at hand.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.notifications;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.MarkNotificationReadUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.NotificationDetailsUseCase;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<MarkNotificationReadUseCase> markNotificationReadUseCaseProvider;

  private final Provider<NotificationDetailsUseCase> notificationDetailsUseCaseProvider;

  public NotificationsViewModel_Factory(
      Provider<MarkNotificationReadUseCase> markNotificationReadUseCaseProvider,
      Provider<NotificationDetailsUseCase> notificationDetailsUseCaseProvider) {
    this.markNotificationReadUseCaseProvider = markNotificationReadUseCaseProvider;
    this.notificationDetailsUseCaseProvider = notificationDetailsUseCaseProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Both Providers are queried on every call and the view model is made with new, so each get()
    // returns a fresh view model; the mark-read use case goes first to match the constructor's
    // parameter order.
    return newInstance(markNotificationReadUseCaseProvider.get(), notificationDetailsUseCaseProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<MarkNotificationReadUseCase> markNotificationReadUseCaseProvider,
      Provider<NotificationDetailsUseCase> notificationDetailsUseCaseProvider) {
    return new NotificationsViewModel_Factory(markNotificationReadUseCaseProvider, notificationDetailsUseCaseProvider);
  }

  /**
   * Does not use the Providers, so callers that already hold both use cases can build the view
   * model directly.
   */
  public static NotificationsViewModel newInstance(
      MarkNotificationReadUseCase markNotificationReadUseCase,
      NotificationDetailsUseCase notificationDetailsUseCase) {
    return new NotificationsViewModel(markNotificationReadUseCase, notificationDetailsUseCase);
  }
}
