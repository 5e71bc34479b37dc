/*
 * Declares the app's dependency-injection component tree as nested Dagger types. SingletonC is the
 * root. Each builder module names one child component in its subcomponents attribute and binds
 * that child's Builder to the matching Hilt builder type. This links the tree: SingletonC to
 * ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to
 * FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Hilt's component managers reach each
 * child builder through the entry-point interfaces its parent implements, so a child can only be
 * built from an existing parent instance.
 */
package ru.elrorel.npfalliance.android;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.elrorel.npfalliance.android.di.AppModule;
import ru.elrorel.npfalliance.android.presentation.HomeActivity_GeneratedInjector;
import ru.elrorel.npfalliance.android.presentation.LandingActivity_GeneratedInjector;
import ru.elrorel.npfalliance.android.presentation.components.chatitem.ChatItemViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.components.dadata.bank.FindBankViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.MainViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.contracts.ContractsRootViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails.ContractDetailsViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.contracts.transactions.TransactionsViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ChangePasswordViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.more.notifications.NotificationsViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.more.removeaccount.MoreRemoveAccountViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.more.restorepassword.MoreRestorePasswordViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.more.services.MoreServicesViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.support.SupportRootViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.support.claim.ClaimViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.support.claims.ClaimsViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.home.support.newclaim.NewClaimViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.landing.createpin.CreatePinViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.landing.restorepassword.RestorePasswordViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.landing.signinesia.SignInEsiaViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.landing.signinpin.SignInPinViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.landing.signinsnils.SignInSnilsViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.landing.signup.SignUpViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.landing.signupesia.SignUpEsiaViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.newcontract.form.NewContractFormViewModel_HiltModules;
import ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract.SelectContractViewModel_HiltModules;

public final class AllianceApplication_HiltComponents {
  /**
   * Private and empty, so the class cannot be instantiated from outside; it exists only to group
   * the nested modules and components.
   */
  private AllianceApplication_HiltComponents() {
  }

  /**
   * Naming ViewWithFragmentC under subcomponents makes its Builder injectable in the component
   * that installs this module, which is FragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so FragmentC is always a child of an activity-level component and can
   * use its bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder under Hilt's FragmentComponentBuilder type, which ActivityC
     * returns through FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC a child of the activity component rather than of a
   * fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Lets ActivityC's ViewComponentBuilderEntryPoint return ViewC.Builder as Hilt's
     * ViewComponentBuilder type.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC sees retained-level bindings but none from
   * ActivityC or below.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Hilt's view model factory asks for ViewModelComponentBuilder; this binding satisfies that
     * request with ViewModelC.Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so one retained component can be the parent of several
   * ActivityC instances.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC returns this builder through ActivityComponentBuilderEntryPoint when an
     * activity component is needed.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root component.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * SingletonC exposes this builder through the ActivityRetainedComponentBuilderEntryPoint it
     * implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services get their component straight from the root, with no
   * activity-level parent.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * SingletonC hands out ServiceC.Builder through ServiceComponentBuilderEntryPoint under Hilt's
     * ServiceComponentBuilder type.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Activity-level component, whose bindings are visible to the FragmentC and ViewC children its
   * builder modules declare. It implements the HomeActivity and LandingActivity injector
   * interfaces, which gives it one injection method per activity. An activity whose injector
   * interface is not listed here cannot be injected through this component. The view-model factory
   * entry points let activities get a factory that can create view models.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      HomeActivity_GeneratedInjector,
      LandingActivity_GeneratedInjector {
    // Declares no methods of its own; its seed and build methods come from
    // ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Has no modules of its own, so a ViewC resolves bindings only from ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Its methods all come from ViewComponentBuilder, which ViewCBuilderModule binds to this type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment-level child of ActivityC. It implements DefaultViewModelFactories.FragmentEntryPoint
   * so fragments can obtain view-model factories. It also installs the module that declares
   * ViewWithFragmentC, which means views attached to a fragment get a component under that
   * fragment's component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Inherits every method from FragmentComponentBuilder; FragmentCBuilderModule binds it to that
     * type.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf of the fragment branch, with no modules, so its bindings come from FragmentC and above.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      AllianceApplication_GeneratedInjector {
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CalculatorViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ChatItemViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ClaimViewModel_HiltModules.KeyModule.class,
          ClaimsViewModel_HiltModules.KeyModule.class,
          ConnectionTypeViewModel_HiltModules.KeyModule.class,
          ContractDetailsViewModel_HiltModules.KeyModule.class,
          ContractsRootViewModel_HiltModules.KeyModule.class,
          CreatePinViewModel_HiltModules.KeyModule.class,
          FindAddressViewModel_HiltModules.KeyModule.class,
          FindBankViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MoreRemoveAccountViewModel_HiltModules.KeyModule.class,
          MoreRestorePasswordViewModel_HiltModules.KeyModule.class,
          MoreServicesViewModel_HiltModules.KeyModule.class,
          NewClaimViewModel_HiltModules.KeyModule.class,
          NewContractFormViewModel_HiltModules.KeyModule.class,
          NewContractRootViewModel_HiltModules.KeyModule.class,
          NewPetitionViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          RestorePasswordViewModel_HiltModules.KeyModule.class,
          SelectContractViewModel_HiltModules.KeyModule.class,
          SignInEsiaViewModel_HiltModules.KeyModule.class,
          SignInPinViewModel_HiltModules.KeyModule.class,
          SignInSnilsViewModel_HiltModules.KeyModule.class,
          SignUpEsiaViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          SmsValidationViewModel_HiltModules.KeyModule.class,
          SupportRootViewModel_HiltModules.KeyModule.class,
          TransactionsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Inherits its methods from ActivityRetainedComponentBuilder; ActivityRetainedCBuilderModule
    // binds it to that type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component with no modules, so services are injected from bindings held in SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Provided under ServiceComponentBuilder by ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * View-model component, a child of ActivityRetainedC. Hilt's view model factory builds one for
   * each view model it creates. It installs every view model's BindsModule together with the Hilt
   * view-model module. HiltViewModelFactory reads the bound view models through the
   * ViewModelFactoriesEntryPoint this class implements. A view model whose BindsModule is missing
   * from this list cannot be supplied by that factory.
   */
  @Subcomponent(
      modules = {
          CalculatorViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ChatItemViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ClaimViewModel_HiltModules.BindsModule.class,
          ClaimsViewModel_HiltModules.BindsModule.class,
          ConnectionTypeViewModel_HiltModules.BindsModule.class,
          ContractDetailsViewModel_HiltModules.BindsModule.class,
          ContractsRootViewModel_HiltModules.BindsModule.class,
          CreatePinViewModel_HiltModules.BindsModule.class,
          FindAddressViewModel_HiltModules.BindsModule.class,
          FindBankViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MoreRemoveAccountViewModel_HiltModules.BindsModule.class,
          MoreRestorePasswordViewModel_HiltModules.BindsModule.class,
          MoreServicesViewModel_HiltModules.BindsModule.class,
          NewClaimViewModel_HiltModules.BindsModule.class,
          NewContractFormViewModel_HiltModules.BindsModule.class,
          NewContractRootViewModel_HiltModules.BindsModule.class,
          NewPetitionViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          RestorePasswordViewModel_HiltModules.BindsModule.class,
          SelectContractViewModel_HiltModules.BindsModule.class,
          SignInEsiaViewModel_HiltModules.BindsModule.class,
          SignInPinViewModel_HiltModules.BindsModule.class,
          SignInSnilsViewModel_HiltModules.BindsModule.class,
          SignUpEsiaViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          SmsValidationViewModel_HiltModules.BindsModule.class,
          SupportRootViewModel_HiltModules.BindsModule.class,
          TransactionsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Declares nothing itself; its seed and build methods come from ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }
}
