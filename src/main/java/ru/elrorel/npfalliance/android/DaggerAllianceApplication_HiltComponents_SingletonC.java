/*
 * Wires the application's dependency graph as a tree of nested components: one singleton root,
 * then activity-retained, activity, fragment, view, view-with-fragment, ViewModel and service
 * components. Each component is made by a builder that requires its Android object and holds
 * references to every ancestor. The root lazily creates one AllianceApi and six repositories over
 * it, caches each on first use, and reuses them for the life of that root. ViewModel components
 * hand out ViewModels by class name through a map of providers, and every request builds a new
 * ViewModel with fresh use cases over the shared cached repositories. Components must be built
 * top-down, because each builder is reachable only from its parent component.
 */
package ru.elrorel.npfalliance.android;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import ru.elrorel.npfalliance.android.data.remote.AllianceApi;
import ru.elrorel.npfalliance.android.di.AppModule;
import ru.elrorel.npfalliance.android.di.AppModule_ProvideAllianceApiFactory;
import ru.elrorel.npfalliance.android.di.AppModule_ProvideAuthenticationRepositoryFactory;
import ru.elrorel.npfalliance.android.di.AppModule_ProvideCommonRepositoryFactory;
import ru.elrorel.npfalliance.android.di.AppModule_ProvideDaDataRepositoryFactory;
import ru.elrorel.npfalliance.android.di.AppModule_ProvideNewContractRepositoryFactory;
import ru.elrorel.npfalliance.android.di.AppModule_ProvidePetitionRepositoryFactory;
import ru.elrorel.npfalliance.android.di.AppModule_ProvideSmsValidationRepositoryFactory;
import ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository;
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository;
import ru.elrorel.npfalliance.android.domain.repository.DaDataRepository;
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository;
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository;
import ru.elrorel.npfalliance.android.domain.repository.SmsValidationRepository;
import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginEsiaUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.authentication.LoginUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.authentication.RegistrationDocumentUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.authentication.RegistrationEsiaUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.authentication.RestorePasswordUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.CalculateContributionsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.CalculatePensionUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ChangeCommunicationTypeUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ChangePasswordUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.CheckVersionUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoCRMUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoDebugUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ContractDetailsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewClaimUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewMessageImageUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewMessageUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.ExtractUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetAvailableContractsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimInfoUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetNdflPeriodStartUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.GetOffersUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.MarkNotificationReadUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.NotificationDetailsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.NotificationsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.PaymentUrlUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.RemoveAccountUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.common.TransactionsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.dadata.FindAddressUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.dadata.FindBankUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.ContractPermissionsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateIpdUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateNpoUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateOpsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreatePdsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoPercentsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoTypeUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetPersonalDataEsiaUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.ChangeBankRequisitesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.ChangePersonalDataUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestContributionUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNdflUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNonStatePensionUploadFilesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNonStatePensionUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.petitions.SendFilesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.CheckSmsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.GenerateSmsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.RequestNonStatePensionCheckSmsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.RequestNonStatePensionGenerateSmsUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateChangePasswordUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimMessageUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimRulesUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimThemeUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateOfferConfirmUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidatePhoneUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateQuestionarieAnswersUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRepeatPasswordUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase;
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateSnilsUseCase;
import ru.elrorel.npfalliance.android.presentation.HomeActivity;
import ru.elrorel.npfalliance.android.presentation.LandingActivity;
import ru.elrorel.npfalliance.android.presentation.components.chatitem.ChatItemViewModel;
import ru.elrorel.npfalliance.android.presentation.components.chatitem.ChatItemViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressViewModel;
import ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.components.dadata.bank.FindBankViewModel;
import ru.elrorel.npfalliance.android.presentation.components.dadata.bank.FindBankViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationViewModel;
import ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.MainViewModel;
import ru.elrorel.npfalliance.android.presentation.home.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel;
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.contracts.ContractsRootViewModel;
import ru.elrorel.npfalliance.android.presentation.home.contracts.ContractsRootViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails.ContractDetailsViewModel;
import ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails.ContractDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.contracts.transactions.TransactionsViewModel;
import ru.elrorel.npfalliance.android.presentation.home.contracts.transactions.TransactionsViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ChangePasswordViewModel;
import ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeViewModel;
import ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.more.notifications.NotificationsViewModel;
import ru.elrorel.npfalliance.android.presentation.home.more.notifications.NotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.more.removeaccount.MoreRemoveAccountViewModel;
import ru.elrorel.npfalliance.android.presentation.home.more.removeaccount.MoreRemoveAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.more.restorepassword.MoreRestorePasswordViewModel;
import ru.elrorel.npfalliance.android.presentation.home.more.restorepassword.MoreRestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.more.services.MoreServicesViewModel;
import ru.elrorel.npfalliance.android.presentation.home.more.services.MoreServicesViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionViewModel;
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.support.SupportRootViewModel;
import ru.elrorel.npfalliance.android.presentation.home.support.SupportRootViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatViewModel;
import ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.support.claim.ClaimViewModel;
import ru.elrorel.npfalliance.android.presentation.home.support.claim.ClaimViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.support.claims.ClaimsViewModel;
import ru.elrorel.npfalliance.android.presentation.home.support.claims.ClaimsViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.home.support.newclaim.NewClaimViewModel;
import ru.elrorel.npfalliance.android.presentation.home.support.newclaim.NewClaimViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.landing.createpin.CreatePinViewModel;
import ru.elrorel.npfalliance.android.presentation.landing.createpin.CreatePinViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.landing.restorepassword.RestorePasswordViewModel;
import ru.elrorel.npfalliance.android.presentation.landing.restorepassword.RestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.landing.signinesia.SignInEsiaViewModel;
import ru.elrorel.npfalliance.android.presentation.landing.signinesia.SignInEsiaViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.landing.signinpin.SignInPinViewModel;
import ru.elrorel.npfalliance.android.presentation.landing.signinpin.SignInPinViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.landing.signinsnils.SignInSnilsViewModel;
import ru.elrorel.npfalliance.android.presentation.landing.signinsnils.SignInSnilsViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.landing.signup.SignUpViewModel;
import ru.elrorel.npfalliance.android.presentation.landing.signup.SignUpViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.landing.signupesia.SignUpEsiaViewModel;
import ru.elrorel.npfalliance.android.presentation.landing.signupesia.SignUpEsiaViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootViewModel;
import ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.newcontract.form.NewContractFormViewModel;
import ru.elrorel.npfalliance.android.presentation.newcontract.form.NewContractFormViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract.SelectContractViewModel;
import ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract.SelectContractViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Entry point for the root component. Only static factory methods are exposed; every other type is
 * a private nested class, reached by walking down from the SingletonC returned by
 * builder().build() or create().
 */
public final class DaggerAllianceApplication_HiltComponents_SingletonC {
  /**
   * Private, so the type is used only through builder() or create() and is never instantiated.
   */
  private DaggerAllianceApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a builder whose module setters only null-check their argument. The root it builds
   * ignores those modules, so calling the setters changes nothing about the graph.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for builder().build(). Each call makes a separate root with its own cached
   * AllianceApi and repositories, so two calls give two graphs that share no instances; callers
   * that want one shared graph must keep and reuse a single result.
   */
  public static AllianceApplication_HiltComponents.SingletonC create() {
    return new Builder().build();
  }

  /**
   * Holds no state, because every module passed to it is dropped after the null check. build()
   * therefore always produces an identical kind of root, whichever setters were called.
   */
  public static final class Builder {
    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is 
     * no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Still throws NullPointerException on a null module even though the value is discarded, so
      // a null argument fails here rather than passing silently.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is 
     * no-op.
     */
    @Deprecated
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Same rule as appModule: a null argument throws, and a non-null one is discarded while this
      // builder is returned for chaining.
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is 
     * no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Null is rejected here as well. The instance is never stored, so nothing built later by
      // this builder can observe it.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Creates a fresh root on each call. Its constructor assigns all repository providers, but no
     * repository or API object is built until some provider's get() runs.
     */
    public AllianceApplication_HiltComponents.SingletonC build() {
      return new SingletonCImpl();
    }
  }

  /**
   * Collects the single input the activity-retained component needs. The root is fixed when
   * SingletonCImpl.retainedComponentBuilder creates this builder, so every retained component
   * built here shares that root's cached repositories.
   */
  private static final class ActivityRetainedCBuilder implements AllianceApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Stays null until savedStateHandleHolder() is called; build() relies on that null to detect a
     * missing call.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected at once with NullPointerException. Calling the setter twice keeps only
      // the last holder.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AllianceApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException when the setter was never called, so a retained component
      // cannot be created without its holder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Returns a new retained component on every build(). If the builder is reused, each result
      // gets the same holder and the same root.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds an activity component under a given root and retained component. Both parents are
   * captured when ActivityRetainedCImpl.activityComponentBuilder creates this builder and cannot
   * be changed afterwards.
   */
  private static final class ActivityCBuilder implements AllianceApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects a null activity with NullPointerException; a second call replaces the first
      // activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AllianceApplication_HiltComponents.ActivityC build() {
      // Fails with IllegalStateException if activity() was skipped.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new component keeps both parent references, so the ViewModel factories it later
      // returns are rooted at the retained component rather than at this activity component.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Fragment builder, created only by ActivityCImpl.fragmentComponentBuilder, so every fragment
   * component hangs off one activity component, one retained component and one root.
   */
  private static final class FragmentCBuilder implements AllianceApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment throws NullPointerException; calling again replaces the stored fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AllianceApplication_HiltComponents.FragmentC build() {
      // Same required-input rule as the other builders: without a fragment, build() throws
      // IllegalStateException instead of returning a component.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Deepest builder in the tree. It carries all four ancestors, handed down by
   * FragmentCImpl.viewWithFragmentComponentBuilder, plus the view to attach.
   */
  private static final class ViewWithFragmentCBuilder implements AllianceApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view throws NullPointerException before it can be stored.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AllianceApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was never called before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for views under an activity with no fragment in between; unlike
   * ViewWithFragmentCBuilder it holds no fragment component.
   */
  private static final class ViewCBuilder implements AllianceApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Null is rejected here too; a repeated call keeps only the last view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AllianceApplication_HiltComponents.ViewC build() {
      // The view must be set first; a missing view makes build() throw IllegalStateException
      // rather than produce a component.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds the per-ViewModel component. Its parents are the root and the retained component only,
   * so ViewModels created here can reach no activity, fragment or view component. Both setters
   * must be called before build().
   */
  private static final class ViewModelCBuilder implements AllianceApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until savedStateHandle() runs; build() checks it.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Null until viewModelLifecycle() runs; build() checks it as well.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The parameter is named handle here; a null handle throws NullPointerException immediately.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AllianceApplication_HiltComponents.ViewModelC build() {
      // The checks run in this order, so when both inputs are missing the error names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() yields a new ViewModelCImpl with its own set of 31 providers, so ViewModels
      // from two separate builds never share an instance.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Service builder, attached directly under the root with no activity-related parent.
   */
  private static final class ServiceCBuilder implements AllianceApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service throws NullPointerException at once.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AllianceApplication_HiltComponents.ServiceC build() {
      // The service is required; a missing one makes build() throw IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * View-with-fragment component: it records its four ancestors and exposes no further methods.
   */
  private static final class ViewWithFragmentCImpl extends AllianceApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Reference to this instance under a field name that follows the pattern of the parent fields.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment component. It delegates ViewModel factory creation to its activity component and is
   * the only source of view-with-fragment builders.
   */
  private static final class FragmentCImpl extends AllianceApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component, so a fragment sees the same 31 ViewModel keys as its
     * activity. Each call still returns a new factory object.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component together with all three ancestors, so a view built from it
     * can reach every level above it.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * View component under an activity; like ViewWithFragmentCImpl it only records its ancestors.
   */
  private static final class ViewCImpl extends AllianceApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity component. It supplies ViewModel factories and the builders for fragment and view
   * components, and it is the first level that lists which ViewModels can be created.
   */
  private static final class ActivityCImpl extends AllianceApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference handed to fragment and view builders as their activity parent.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty body: this component sets no fields on HomeActivity.
     */
    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }

    /**
     * Likewise empty: no fields of LandingActivity are set here.
     */
    @Override
    public void injectLandingActivity(LandingActivity landingActivity) {
    }

    /**
     * Builds a new factory on each call from the key set and a fresh ViewModelCBuilder. That
     * builder is rooted at the retained component, not at this activity component, so the
     * ViewModels it yields hold no reference to this component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Returns 31 keys, one per ViewModel, listed in the same order as ids 0 to 30 in
     * ViewModelCImpl.SwitchingProvider. ImmutableSet drops duplicates silently, so a repeated key
     * would shrink the set instead of failing. A ViewModel added to the graph should appear both
     * here and in getHiltViewModelMap so the two stay in step.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(CalculatorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChatItemViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ClaimViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ClaimsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConnectionTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContractDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContractsRootViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreatePinViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FindAddressViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FindBankViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoreRemoveAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoreRestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoreServicesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewClaimViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewContractFormViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewContractRootViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewPetitionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RestorePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SelectContractViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignInEsiaViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignInPinViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignInSnilsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignUpEsiaViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignUpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SmsValidationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SupportRootViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TransactionsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Returns a new ViewModel component builder on each call, with the same two parents as the
     * builder given to the factory above.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragment builders receive this activity component as their parent, along with the root and
     * the retained component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * View builders get the same three parents but no fragment component.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Per-ViewModel component. It maps each ViewModel class name to a provider and builds use cases
   * on demand from the root's cached repositories.
   */
  private static final class ViewModelCImpl extends AllianceApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to every SwitchingProvider so that the private use-case factory methods of this
     * component can be called from get().
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of the 31 provider fields is set once in initialize with a distinct id. None is wrapped
     * in DoubleCheck, so every get() builds a new ViewModel.
     */
    private Provider<CalculatorViewModel> calculatorViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ChatItemViewModel> chatItemViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<ClaimViewModel> claimViewModelProvider;

    private Provider<ClaimsViewModel> claimsViewModelProvider;

    private Provider<ConnectionTypeViewModel> connectionTypeViewModelProvider;

    private Provider<ContractDetailsViewModel> contractDetailsViewModelProvider;

    private Provider<ContractsRootViewModel> contractsRootViewModelProvider;

    private Provider<CreatePinViewModel> createPinViewModelProvider;

    private Provider<FindAddressViewModel> findAddressViewModelProvider;

    private Provider<FindBankViewModel> findBankViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MoreRemoveAccountViewModel> moreRemoveAccountViewModelProvider;

    private Provider<MoreRestorePasswordViewModel> moreRestorePasswordViewModelProvider;

    private Provider<MoreServicesViewModel> moreServicesViewModelProvider;

    private Provider<NewClaimViewModel> newClaimViewModelProvider;

    private Provider<NewContractFormViewModel> newContractFormViewModelProvider;

    private Provider<NewContractRootViewModel> newContractRootViewModelProvider;

    private Provider<NewPetitionViewModel> newPetitionViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<RestorePasswordViewModel> restorePasswordViewModelProvider;

    private Provider<SelectContractViewModel> selectContractViewModelProvider;

    private Provider<SignInEsiaViewModel> signInEsiaViewModelProvider;

    private Provider<SignInPinViewModel> signInPinViewModelProvider;

    private Provider<SignInSnilsViewModel> signInSnilsViewModelProvider;

    private Provider<SignUpEsiaViewModel> signUpEsiaViewModelProvider;

    private Provider<SignUpViewModel> signUpViewModelProvider;

    private Provider<SmsValidationViewModel> smsValidationViewModelProvider;

    private Provider<SupportRootViewModel> supportRootViewModelProvider;

    private Provider<TransactionsViewModel> transactionsViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Runs inside the constructor so that every provider field is non-null before
      // getHiltViewModelMap reads them; ImmutableMap's builder throws NullPointerException on a
      // null value.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Each use-case method builds a new object per call around one repository taken from the root.
     * Because the repository providers are cached, use cases from any ViewModel receive the same
     * repository instance; for example calculatePensionUseCase and calculateContributionsUseCase
     * both wrap the single CommonRepository.
     */
    private CalculatePensionUseCase calculatePensionUseCase() {
      return new CalculatePensionUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private CalculateContributionsUseCase calculateContributionsUseCase() {
      return new CalculateContributionsUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private ChangePasswordUseCase changePasswordUseCase() {
      return new ChangePasswordUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private GetFileUseCase getFileUseCase() {
      return new GetFileUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private GetClaimInfoUseCase getClaimInfoUseCase() {
      return new GetClaimInfoUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private CreateNewMessageUseCase createNewMessageUseCase() {
      return new CreateNewMessageUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private CreateNewMessageImageUseCase createNewMessageImageUseCase() {
      return new CreateNewMessageImageUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private GetClaimsUseCase getClaimsUseCase() {
      return new GetClaimsUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private ChangeCommunicationTypeUseCase changeCommunicationTypeUseCase() {
      return new ChangeCommunicationTypeUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private TransactionsUseCase transactionsUseCase() {
      return new TransactionsUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private ExtractUseCase extractUseCase() {
      return new ExtractUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private PaymentUrlUseCase paymentUrlUseCase() {
      return new PaymentUrlUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private ContractDetailsUseCase contractDetailsUseCase() {
      return new ContractDetailsUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    /**
     * findAddressUseCase and findBankUseCase are the only use cases built over DaDataRepository.
     */
    private FindAddressUseCase findAddressUseCase() {
      return new FindAddressUseCase(singletonCImpl.provideDaDataRepositoryProvider.get());
    }

    private FindBankUseCase findBankUseCase() {
      return new FindBankUseCase(singletonCImpl.provideDaDataRepositoryProvider.get());
    }

    private ClientInfoUseCase clientInfoUseCase() {
      return new ClientInfoUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private ClientInfoDebugUseCase clientInfoDebugUseCase() {
      return new ClientInfoDebugUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private GetNdflPeriodStartUseCase getNdflPeriodStartUseCase() {
      return new GetNdflPeriodStartUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private NotificationsUseCase notificationsUseCase() {
      return new NotificationsUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private ClientInfoCRMUseCase clientInfoCRMUseCase() {
      return new ClientInfoCRMUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private GetAvailableContractsUseCase getAvailableContractsUseCase() {
      return new GetAvailableContractsUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private GetOffersUseCase getOffersUseCase() {
      return new GetOffersUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    /**
     * GetNpoTypeUseCase and GetNpoPercentsUseCase read from NewContractRepository rather than
     * CommonRepository, which is why MainViewModel and NewContractRootViewModel depend on two
     * repositories.
     */
    private GetNpoTypeUseCase getNpoTypeUseCase() {
      return new GetNpoTypeUseCase(singletonCImpl.provideNewContractRepositoryProvider.get());
    }

    private GetNpoPercentsUseCase getNpoPercentsUseCase() {
      return new GetNpoPercentsUseCase(singletonCImpl.provideNewContractRepositoryProvider.get());
    }

    private CheckVersionUseCase checkVersionUseCase() {
      return new CheckVersionUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private RemoveAccountUseCase removeAccountUseCase() {
      return new RemoveAccountUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    /**
     * AuthenticationRepository backs this method and the four login and registration use cases
     * further down. RestorePasswordViewModel and MoreRestorePasswordViewModel both call this
     * method and so receive separate instances.
     */
    private RestorePasswordUseCase restorePasswordUseCase() {
      return new RestorePasswordUseCase(singletonCImpl.provideAuthenticationRepositoryProvider.get());
    }

    private CreateNewClaimUseCase createNewClaimUseCase() {
      return new CreateNewClaimUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private CreateOpsUseCase createOpsUseCase() {
      return new CreateOpsUseCase(singletonCImpl.provideNewContractRepositoryProvider.get());
    }

    private CreateNpoUseCase createNpoUseCase() {
      return new CreateNpoUseCase(singletonCImpl.provideNewContractRepositoryProvider.get());
    }

    private CreateIpdUseCase createIpdUseCase() {
      return new CreateIpdUseCase(singletonCImpl.provideNewContractRepositoryProvider.get());
    }

    private CreatePdsUseCase createPdsUseCase() {
      return new CreatePdsUseCase(singletonCImpl.provideNewContractRepositoryProvider.get());
    }

    /**
     * SendFilesUseCase is built over PetitionRepository and is requested by both
     * NewContractFormViewModel and NewPetitionViewModel, each getting its own instance.
     */
    private SendFilesUseCase sendFilesUseCase() {
      return new SendFilesUseCase(singletonCImpl.providePetitionRepositoryProvider.get());
    }

    /**
     * Although imported from the newcontract use-case package, this one is built over
     * CommonRepository, not NewContractRepository.
     */
    private GetPersonalDataEsiaUseCase getPersonalDataEsiaUseCase() {
      return new GetPersonalDataEsiaUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private RequestNdflUseCase requestNdflUseCase() {
      return new RequestNdflUseCase(singletonCImpl.providePetitionRepositoryProvider.get());
    }

    private RequestContributionUseCase requestContributionUseCase() {
      return new RequestContributionUseCase(singletonCImpl.providePetitionRepositoryProvider.get());
    }

    private ChangePersonalDataUseCase changePersonalDataUseCase() {
      return new ChangePersonalDataUseCase(singletonCImpl.providePetitionRepositoryProvider.get());
    }

    private ChangeBankRequisitesUseCase changeBankRequisitesUseCase() {
      return new ChangeBankRequisitesUseCase(singletonCImpl.providePetitionRepositoryProvider.get());
    }

    private RequestNonStatePensionUseCase requestNonStatePensionUseCase() {
      return new RequestNonStatePensionUseCase(singletonCImpl.providePetitionRepositoryProvider.get());
    }

    private RequestNonStatePensionUploadFilesUseCase requestNonStatePensionUploadFilesUseCase() {
      return new RequestNonStatePensionUploadFilesUseCase(singletonCImpl.providePetitionRepositoryProvider.get());
    }

    private MarkNotificationReadUseCase markNotificationReadUseCase() {
      return new MarkNotificationReadUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private NotificationDetailsUseCase notificationDetailsUseCase() {
      return new NotificationDetailsUseCase(singletonCImpl.provideCommonRepositoryProvider.get());
    }

    private ContractPermissionsUseCase contractPermissionsUseCase() {
      return new ContractPermissionsUseCase(singletonCImpl.provideNewContractRepositoryProvider.get());
    }

    private LoginEsiaUseCase loginEsiaUseCase() {
      return new LoginEsiaUseCase(singletonCImpl.provideAuthenticationRepositoryProvider.get());
    }

    private LoginUseCase loginUseCase() {
      return new LoginUseCase(singletonCImpl.provideAuthenticationRepositoryProvider.get());
    }

    private RegistrationEsiaUseCase registrationEsiaUseCase() {
      return new RegistrationEsiaUseCase(singletonCImpl.provideAuthenticationRepositoryProvider.get());
    }

    private RegistrationDocumentUseCase registrationDocumentUseCase() {
      return new RegistrationDocumentUseCase(singletonCImpl.provideAuthenticationRepositoryProvider.get());
    }

    /**
     * The four SMS use cases from here down all share the cached SmsValidationRepository;
     * SmsValidationViewModel takes all four.
     */
    private RequestNonStatePensionGenerateSmsUseCase requestNonStatePensionGenerateSmsUseCase(
        ) {
      return new RequestNonStatePensionGenerateSmsUseCase(singletonCImpl.provideSmsValidationRepositoryProvider.get());
    }

    private RequestNonStatePensionCheckSmsUseCase requestNonStatePensionCheckSmsUseCase() {
      return new RequestNonStatePensionCheckSmsUseCase(singletonCImpl.provideSmsValidationRepositoryProvider.get());
    }

    private GenerateSmsUseCase generateSmsUseCase() {
      return new GenerateSmsUseCase(singletonCImpl.provideSmsValidationRepositoryProvider.get());
    }

    private CheckSmsUseCase checkSmsUseCase() {
      return new CheckSmsUseCase(singletonCImpl.provideSmsValidationRepositoryProvider.get());
    }

    /**
     * Only assigns providers; no ViewModel is constructed yet. The id on each line must match a
     * case label in SwitchingProvider.get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 selects case 0, which builds CalculatorViewModel. Renumbering a line here without
      // changing the switch would hand out the wrong ViewModel type, and because the cast in get()
      // is unchecked the error would surface only as a ClassCastException where the result is
      // used.
      this.calculatorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.changePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.chatItemViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.claimViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.claimsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.connectionTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.contractDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.contractsRootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.createPinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.findAddressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.findBankViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.moreRemoveAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.moreRestorePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.moreServicesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.newClaimViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.newContractFormViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.newContractRootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.newPetitionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.restorePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.selectContractViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.signInEsiaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.signInPinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.signInSnilsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.signUpEsiaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.smsValidationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.supportRootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      // Id 30 is the highest; SwitchingProvider throws AssertionError for any id outside 0 to 30.
      this.transactionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
    }

    /**
     * Keys are fully qualified class names, 31 entries as sized in builderWithExpectedSize. Each
     * typed provider is cast to raw Provider so it fits the Provider<ViewModel> value type.
     * build() throws if two puts share a key, and put throws on a null provider, which initialize
     * rules out.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(31).put("ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel", ((Provider) calculatorViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ChangePasswordViewModel", ((Provider) changePasswordViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.components.chatitem.ChatItemViewModel", ((Provider) chatItemViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatViewModel", ((Provider) chatViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.support.claim.ClaimViewModel", ((Provider) claimViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.support.claims.ClaimsViewModel", ((Provider) claimsViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeViewModel", ((Provider) connectionTypeViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails.ContractDetailsViewModel", ((Provider) contractDetailsViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.contracts.ContractsRootViewModel", ((Provider) contractsRootViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.landing.createpin.CreatePinViewModel", ((Provider) createPinViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressViewModel", ((Provider) findAddressViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.components.dadata.bank.FindBankViewModel", ((Provider) findBankViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.MainViewModel", ((Provider) mainViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.more.removeaccount.MoreRemoveAccountViewModel", ((Provider) moreRemoveAccountViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.more.restorepassword.MoreRestorePasswordViewModel", ((Provider) moreRestorePasswordViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.more.services.MoreServicesViewModel", ((Provider) moreServicesViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.support.newclaim.NewClaimViewModel", ((Provider) newClaimViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.newcontract.form.NewContractFormViewModel", ((Provider) newContractFormViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootViewModel", ((Provider) newContractRootViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionViewModel", ((Provider) newPetitionViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.more.notifications.NotificationsViewModel", ((Provider) notificationsViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.landing.restorepassword.RestorePasswordViewModel", ((Provider) restorePasswordViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract.SelectContractViewModel", ((Provider) selectContractViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.landing.signinesia.SignInEsiaViewModel", ((Provider) signInEsiaViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.landing.signinpin.SignInPinViewModel", ((Provider) signInPinViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.landing.signinsnils.SignInSnilsViewModel", ((Provider) signInSnilsViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.landing.signupesia.SignUpEsiaViewModel", ((Provider) signUpEsiaViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.landing.signup.SignUpViewModel", ((Provider) signUpViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationViewModel", ((Provider) smsValidationViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.support.SupportRootViewModel", ((Provider) supportRootViewModelProvider)).put("ru.elrorel.npfalliance.android.presentation.home.contracts.transactions.TransactionsViewModel", ((Provider) transactionsViewModelProvider)).build();
    }

    /**
     * Returns an empty map: no ViewModel in this component is registered for assisted creation.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<String, Object>of();
    }

    /**
     * One class serves all 31 ViewModel providers by switching on an integer id instead of having
     * one provider class per type.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; selects the case that get() runs.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The cast to T is unchecked, so the pairing of id and type parameter set in initialize is
       * the only thing keeping results correctly typed.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each call constructs a new ViewModel and new use cases; only the repositories behind the
        // use cases are shared.
        switch (id) {
          case 0: // ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel 
          // ValidateRequiredValueUseCase takes no arguments and is created inline rather than
          // through a factory method; the other two use cases both wrap CommonRepository.
          return (T) new CalculatorViewModel(new ValidateRequiredValueUseCase(), viewModelCImpl.calculatePensionUseCase(), viewModelCImpl.calculateContributionsUseCase());

          case 1: // ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ChangePasswordViewModel 
          // All three dependencies are new per ViewModel; the two validators have no constructor
          // arguments.
          return (T) new ChangePasswordViewModel(new ValidateChangePasswordUseCase(), new ValidateRepeatPasswordUseCase(), viewModelCImpl.changePasswordUseCase());

          case 2: // ru.elrorel.npfalliance.android.presentation.components.chatitem.ChatItemViewModel 
          return (T) new ChatItemViewModel(viewModelCImpl.getFileUseCase());

          case 3: // ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatViewModel 
          // getFileUseCase is called here and in several other cases; each call makes a separate
          // instance over the same CommonRepository.
          return (T) new ChatViewModel(viewModelCImpl.getClaimInfoUseCase(), viewModelCImpl.createNewMessageUseCase(), viewModelCImpl.createNewMessageImageUseCase(), viewModelCImpl.getFileUseCase());

          case 4: // ru.elrorel.npfalliance.android.presentation.home.support.claim.ClaimViewModel 
          return (T) new ClaimViewModel(viewModelCImpl.getFileUseCase());

          case 5: // ru.elrorel.npfalliance.android.presentation.home.support.claims.ClaimsViewModel 
          // Two separate CommonRepository use cases; getClaimInfoUseCase also feeds ChatViewModel
          // in case 3 through its own instance.
          return (T) new ClaimsViewModel(viewModelCImpl.getClaimsUseCase(), viewModelCImpl.getClaimInfoUseCase());

          case 6: // ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeViewModel 
          return (T) new ConnectionTypeViewModel(viewModelCImpl.changeCommunicationTypeUseCase());

          case 7: // ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails.ContractDetailsViewModel 
          // Four use cases, all over CommonRepository; transactionsUseCase is built again
          // separately for TransactionsViewModel in case 30.
          return (T) new ContractDetailsViewModel(viewModelCImpl.transactionsUseCase(), viewModelCImpl.extractUseCase(), viewModelCImpl.getFileUseCase(), viewModelCImpl.paymentUrlUseCase());

          case 8: // ru.elrorel.npfalliance.android.presentation.home.contracts.ContractsRootViewModel 
          return (T) new ContractsRootViewModel(viewModelCImpl.contractDetailsUseCase());

          case 9: // ru.elrorel.npfalliance.android.presentation.landing.createpin.CreatePinViewModel 
          // CreatePinViewModel has a no-argument constructor, so this case needs nothing from the
          // graph; the same holds for cases 15, 24 and 29.
          return (T) new CreatePinViewModel();

          case 10: // ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressViewModel 
          return (T) new FindAddressViewModel(viewModelCImpl.findAddressUseCase());

          case 11: // ru.elrorel.npfalliance.android.presentation.components.dadata.bank.FindBankViewModel 
          return (T) new FindBankViewModel(viewModelCImpl.findBankUseCase());

          case 12: // ru.elrorel.npfalliance.android.presentation.home.MainViewModel 
          // MainViewModel takes ten use cases: eight over CommonRepository and two over
          // NewContractRepository. The first get() on either repository provider also creates the
          // shared AllianceApi.
          return (T) new MainViewModel(viewModelCImpl.clientInfoUseCase(), viewModelCImpl.clientInfoDebugUseCase(), viewModelCImpl.getNdflPeriodStartUseCase(), viewModelCImpl.notificationsUseCase(), viewModelCImpl.clientInfoCRMUseCase(), viewModelCImpl.getAvailableContractsUseCase(), viewModelCImpl.getOffersUseCase(), viewModelCImpl.getNpoTypeUseCase(), viewModelCImpl.getNpoPercentsUseCase(), viewModelCImpl.checkVersionUseCase());

          case 13: // ru.elrorel.npfalliance.android.presentation.home.more.removeaccount.MoreRemoveAccountViewModel 
          return (T) new MoreRemoveAccountViewModel(viewModelCImpl.removeAccountUseCase());

          case 14: // ru.elrorel.npfalliance.android.presentation.home.more.restorepassword.MoreRestorePasswordViewModel 
          // The two validators are created inline; only the restore-password call goes through
          // AuthenticationRepository.
          return (T) new MoreRestorePasswordViewModel(new ValidateSnilsUseCase(), new ValidatePhoneUseCase(), viewModelCImpl.restorePasswordUseCase());

          case 15: // ru.elrorel.npfalliance.android.presentation.home.more.services.MoreServicesViewModel 
          return (T) new MoreServicesViewModel();

          case 16: // ru.elrorel.npfalliance.android.presentation.home.support.newclaim.NewClaimViewModel 
          // Three inline validators plus one CommonRepository use case, passed in that order.
          return (T) new NewClaimViewModel(new ValidateClaimThemeUseCase(), new ValidateClaimMessageUseCase(), new ValidateClaimRulesUseCase(), viewModelCImpl.createNewClaimUseCase());

          case 17: // ru.elrorel.npfalliance.android.presentation.newcontract.form.NewContractFormViewModel 
          // Nine arguments in a fixed positional order, so reordering here needs the same change
          // in the NewContractFormViewModel constructor. The four create* use cases share
          // NewContractRepository, while getFileUseCase and sendFilesUseCase draw on
          // CommonRepository and PetitionRepository.
          return (T) new NewContractFormViewModel(new ValidateRequiredValueUseCase(), viewModelCImpl.createOpsUseCase(), viewModelCImpl.createNpoUseCase(), viewModelCImpl.createIpdUseCase(), viewModelCImpl.createPdsUseCase(), viewModelCImpl.getFileUseCase(), new ValidateQuestionarieAnswersUseCase(), new ValidateOfferConfirmUseCase(), viewModelCImpl.sendFilesUseCase());

          case 18: // ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootViewModel 
          // Mixes one inline validator, two NewContractRepository use cases and one
          // CommonRepository use case.
          return (T) new NewContractRootViewModel(new ValidateRequiredValueUseCase(), viewModelCImpl.getNpoTypeUseCase(), viewModelCImpl.getNpoPercentsUseCase(), viewModelCImpl.getPersonalDataEsiaUseCase());

          case 19: // ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionViewModel 
          // Seven of the eight arguments are PetitionRepository use cases; the remaining one, in
          // seventh place, is an inline ValidateRequiredValueUseCase.
          return (T) new NewPetitionViewModel(viewModelCImpl.requestNdflUseCase(), viewModelCImpl.requestContributionUseCase(), viewModelCImpl.changePersonalDataUseCase(), viewModelCImpl.changeBankRequisitesUseCase(), viewModelCImpl.requestNonStatePensionUseCase(), viewModelCImpl.requestNonStatePensionUploadFilesUseCase(), new ValidateRequiredValueUseCase(), viewModelCImpl.sendFilesUseCase());

          case 20: // ru.elrorel.npfalliance.android.presentation.home.more.notifications.NotificationsViewModel 
          return (T) new NotificationsViewModel(viewModelCImpl.markNotificationReadUseCase(), viewModelCImpl.notificationDetailsUseCase());

          case 21: // ru.elrorel.npfalliance.android.presentation.landing.restorepassword.RestorePasswordViewModel 
          // The same RestorePasswordUseCase type as case 14, but a separate instance over the same
          // AuthenticationRepository.
          return (T) new RestorePasswordViewModel(new ValidateRequiredValueUseCase(), viewModelCImpl.restorePasswordUseCase());

          case 22: // ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract.SelectContractViewModel 
          return (T) new SelectContractViewModel(viewModelCImpl.contractPermissionsUseCase());

          case 23: // ru.elrorel.npfalliance.android.presentation.landing.signinesia.SignInEsiaViewModel 
          // The ESIA login path uses a different AuthenticationRepository use case from the SNILS
          // path in case 25.
          return (T) new SignInEsiaViewModel(viewModelCImpl.loginEsiaUseCase());

          case 24: // ru.elrorel.npfalliance.android.presentation.landing.signinpin.SignInPinViewModel 
          return (T) new SignInPinViewModel();

          case 25: // ru.elrorel.npfalliance.android.presentation.landing.signinsnils.SignInSnilsViewModel 
          return (T) new SignInSnilsViewModel(new ValidateRequiredValueUseCase(), viewModelCImpl.loginUseCase());

          case 26: // ru.elrorel.npfalliance.android.presentation.landing.signupesia.SignUpEsiaViewModel 
          return (T) new SignUpEsiaViewModel(new ValidateRequiredValueUseCase(), viewModelCImpl.registrationEsiaUseCase());

          case 27: // ru.elrorel.npfalliance.android.presentation.landing.signup.SignUpViewModel 
          return (T) new SignUpViewModel(new ValidateRequiredValueUseCase(), viewModelCImpl.registrationDocumentUseCase());

          case 28: // ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationViewModel 
          // Four SMS use cases over SmsValidationRepository, plus getFileUseCase over
          // CommonRepository last.
          return (T) new SmsValidationViewModel(viewModelCImpl.requestNonStatePensionGenerateSmsUseCase(), viewModelCImpl.requestNonStatePensionCheckSmsUseCase(), viewModelCImpl.generateSmsUseCase(), viewModelCImpl.checkSmsUseCase(), viewModelCImpl.getFileUseCase());

          case 29: // ru.elrorel.npfalliance.android.presentation.home.support.SupportRootViewModel 
          return (T) new SupportRootViewModel();

          case 30: // ru.elrorel.npfalliance.android.presentation.home.contracts.transactions.TransactionsViewModel 
          // TransactionsUseCase is also built for case 7; the two ViewModels receive separate
          // use-case objects over one repository.
          return (T) new TransactionsViewModel(viewModelCImpl.transactionsUseCase());

          // Reached only for an id no initialize line assigns; the AssertionError carries the bad
          // id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-retained component: parent of the activity and ViewModel builders and owner of one
   * cached ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends AllianceApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck in initialize, so every getActivityRetainedLifecycle call on this
     * component returns the same object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck runs the switching provider at most once and caches the result, with locking
      // so that concurrent first calls still produce a single lifecycle. Id 0 is the only case
      // this provider's switch handles.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each activity builder carries this retained component, so activity components created from
     * it reach the same cached lifecycle through their parent reference.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through the library factory; later calls return the
     * cached instance.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same switching scheme as the ViewModel one, with a single case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // The lifecycle comes from a static library factory that takes no inputs from this
          // graph.
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component: holds only its root and exposes no further methods.
   */
  private static final class ServiceCImpl extends AllianceApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root component. It owns the AllianceApi and six repository providers shared by every component
   * below it, and hands out retained and service builders.
   */
  private static final class SingletonCImpl extends AllianceApplication_HiltComponents.SingletonC {
    private final SingletonCImpl singletonCImpl = this;

    /**
     * The seven provider fields are assigned once in initialize and then read directly by child
     * components; for example ViewModelCImpl reads provideCommonRepositoryProvider.
     */
    private Provider<AllianceApi> provideAllianceApiProvider;

    private Provider<CommonRepository> provideCommonRepositoryProvider;

    private Provider<DaDataRepository> provideDaDataRepositoryProvider;

    private Provider<NewContractRepository> provideNewContractRepositoryProvider;

    private Provider<AuthenticationRepository> provideAuthenticationRepositoryProvider;

    private Provider<PetitionRepository> providePetitionRepositoryProvider;

    private Provider<SmsValidationRepository> provideSmsValidationRepositoryProvider;

    /**
     * initialize fills every provider before the constructor returns, so child components never
     * see a null provider field.
     */
    private SingletonCImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Assigned first, but nothing is created yet, because DoubleCheck defers creation until
      // get(). Its id is 1 rather than 0, so field order and id order differ; the switch below is
      // keyed by id only.
      this.provideAllianceApiProvider = DoubleCheck.provider(new SwitchingProvider<AllianceApi>(singletonCImpl, 1));
      // Tracing a first request: get() here runs case 0, which calls
      // provideAllianceApiProvider.get(), running case 1 and caching the API; the repository is
      // then built around it and cached. A later DaDataRepository request runs case 2 and reuses
      // the cached API, so all six repositories wrap one AllianceApi.
      this.provideCommonRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CommonRepository>(singletonCImpl, 0));
      this.provideDaDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DaDataRepository>(singletonCImpl, 2));
      this.provideNewContractRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NewContractRepository>(singletonCImpl, 3));
      this.provideAuthenticationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationRepository>(singletonCImpl, 4));
      this.providePetitionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PetitionRepository>(singletonCImpl, 5));
      this.provideSmsValidationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SmsValidationRepository>(singletonCImpl, 6));
    }

    /**
     * Empty body: this component sets no fields on AllianceApplication.
     */
    @Override
    public void injectAllianceApplication(AllianceApplication allianceApplication) {
    }

    /**
     * Each call gives a new retained builder; every component it builds shares this root's cached
     * providers.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Service builders are tied to this root as well and share its repositories.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Returns an empty set: nothing in this graph contributes a value to it.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Switching provider for the root's seven bindings. Every result is cached by the DoubleCheck
     * wrapper set in initialize, so each case runs at most once per root.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases 0 and 2 to 6 each depend only on case 1 through provideAllianceApiProvider, never
        // on each other, so there is no dependency cycle among the root bindings.
        switch (id) {
          case 0: // ru.elrorel.npfalliance.android.domain.repository.CommonRepository 
          return (T) AppModule_ProvideCommonRepositoryFactory.provideCommonRepository(singletonCImpl.provideAllianceApiProvider.get());

          case 1: // ru.elrorel.npfalliance.android.data.remote.AllianceApi 
          // The API is created with no inputs from the graph, so it can be built first whichever
          // repository is requested.
          return (T) AppModule_ProvideAllianceApiFactory.provideAllianceApi();

          case 2: // ru.elrorel.npfalliance.android.domain.repository.DaDataRepository 
          return (T) AppModule_ProvideDaDataRepositoryFactory.provideDaDataRepository(singletonCImpl.provideAllianceApiProvider.get());

          case 3: // ru.elrorel.npfalliance.android.domain.repository.NewContractRepository 
          return (T) AppModule_ProvideNewContractRepositoryFactory.provideNewContractRepository(singletonCImpl.provideAllianceApiProvider.get());

          case 4: // ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository 
          return (T) AppModule_ProvideAuthenticationRepositoryFactory.provideAuthenticationRepository(singletonCImpl.provideAllianceApiProvider.get());

          case 5: // ru.elrorel.npfalliance.android.domain.repository.PetitionRepository 
          return (T) AppModule_ProvidePetitionRepositoryFactory.providePetitionRepository(singletonCImpl.provideAllianceApiProvider.get());

          case 6: // ru.elrorel.npfalliance.android.domain.repository.SmsValidationRepository 
          return (T) AppModule_ProvideSmsValidationRepositoryFactory.provideSmsValidationRepository(singletonCImpl.provideAllianceApiProvider.get());

          // Ids outside 0 to 6 throw AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
