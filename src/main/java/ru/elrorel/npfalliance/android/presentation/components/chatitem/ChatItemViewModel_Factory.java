/*
 * Builds ChatItemViewModel for Dagger. On each get() call it pulls a GetFileUseCase from the
 * stored provider and passes it to the view-model constructor.
 */
package ru.elrorel.npfalliance.android.presentation.components.chatitem;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase;

public final class ChatItemViewModel_Factory implements Factory<ChatItemViewModel> {
  /**
   * Queried anew on every get(), so the use case's own binding decides whether view models share
   * one instance.
   */
  private final Provider<GetFileUseCase> getFileUseCaseProvider;

  public ChatItemViewModel_Factory(Provider<GetFileUseCase> getFileUseCaseProvider) {
    this.getFileUseCaseProvider = getFileUseCaseProvider;
  }

  @Override
  public ChatItemViewModel get() {
    return newInstance(getFileUseCaseProvider.get());
  }

  public static ChatItemViewModel_Factory create(Provider<GetFileUseCase> getFileUseCaseProvider) {
    return new ChatItemViewModel_Factory(getFileUseCaseProvider);
  }

  /**
   * Static path for callers that already hold a GetFileUseCase and need no provider.
   */
  public static ChatItemViewModel newInstance(GetFileUseCase getFileUseCase) {
    return new ChatItemViewModel(getFileUseCase);
  }
}
