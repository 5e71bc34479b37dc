/*
 * Builds ChatViewModel objects for Dagger from four use cases. The factory holds one Provider per
 * dependency, and each get call asks every provider for a value in constructor order and passes
 * the results to newInstance, which calls the view model constructor. Whether a provider returns a
 * shared or a new use case depends on its binding, not on this class.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewMessageImageUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewMessageUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimInfoUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * The factory stores providers rather than resolved values, so each dependency is looked up on
   * every get call, not when the factory is built.
   */
  private final Provider<GetClaimInfoUseCase> claimInfoUseCaseProvider;

  private final Provider<CreateNewMessageUseCase> newMessageUseCaseProvider;

  private final Provider<CreateNewMessageImageUseCase> newMessageImageUseCaseProvider;

  private final Provider<GetFileUseCase> getFileUseCaseProvider;

  public ChatViewModel_Factory(Provider<GetClaimInfoUseCase> claimInfoUseCaseProvider,
      Provider<CreateNewMessageUseCase> newMessageUseCaseProvider,
      Provider<CreateNewMessageImageUseCase> newMessageImageUseCaseProvider,
      Provider<GetFileUseCase> getFileUseCaseProvider) {
    this.claimInfoUseCaseProvider = claimInfoUseCaseProvider;
    this.newMessageUseCaseProvider = newMessageUseCaseProvider;
    this.newMessageImageUseCaseProvider = newMessageImageUseCaseProvider;
    this.getFileUseCaseProvider = getFileUseCaseProvider;
  }

  @Override
  public ChatViewModel get() {
    // Arguments go in the order of newInstance and the ChatViewModel constructor: claim info, new
    // message, new message image, then the file use case.
    return newInstance(claimInfoUseCaseProvider.get(), newMessageUseCaseProvider.get(), newMessageImageUseCaseProvider.get(), getFileUseCaseProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<GetClaimInfoUseCase> claimInfoUseCaseProvider,
      Provider<CreateNewMessageUseCase> newMessageUseCaseProvider,
      Provider<CreateNewMessageImageUseCase> newMessageImageUseCaseProvider,
      Provider<GetFileUseCase> getFileUseCaseProvider) {
    return new ChatViewModel_Factory(claimInfoUseCaseProvider, newMessageUseCaseProvider, newMessageImageUseCaseProvider, getFileUseCaseProvider);
  }

  /**
   * Code that already holds all four use cases can call this static entry point to build the view
   * model without going through providers.
   */
  public static ChatViewModel newInstance(GetClaimInfoUseCase claimInfoUseCase,
      CreateNewMessageUseCase newMessageUseCase,
      CreateNewMessageImageUseCase newMessageImageUseCase, GetFileUseCase getFileUseCase) {
    return new ChatViewModel(claimInfoUseCase, newMessageUseCase, newMessageImageUseCase, getFileUseCase);
  }
}
