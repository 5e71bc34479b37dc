/*
 * Lists the app's screens as a closed set of singletons, each holding one fixed route string. Code
 * elsewhere can refer to a screen by its object and read its route, so no route text has to be
 * typed twice. All the routes shown here are distinct.
 */
package ru.elrorel.npfalliance.android.presentation

/**
 * Being sealed, the class can have direct subclasses only in this package and module, so a `when`
 * over Screen can cover every case without an else branch.
 */
sealed class Screen(val route: String) {

    /**
     * As data objects, these get a readable toString that returns the object's name, such as
     * SignInSnilsScreen, not the route.
     */
    data object SignInSnilsScreen : Screen("sign_in_snils_screen")

    data object SignInPinScreen : Screen("sign_in_pin_screen")

    data object SupportRootScreen : Screen("support_root_screen")

    data object CreatePinScreen : Screen("create_pin_screen")

    data object SmsValidationScreen : Screen("sms_validation_screen")

    data object FindBankScreen : Screen("find_bank_screen")

    data object FindAddressScreen : Screen("find_address_screen")

    data object CalculatorScreen : Screen("calculator_screen")

    data object MoreRootScreen : Screen("more_root_screen")

    data object SelectContractTypeScreen : Screen("select_contract_type_screen")

    data object ConnectionTypeScreen : Screen("connection_type_screen")

    data object ContractsRootScreen : Screen("contracts_root_screen")

    /**
     * ContractsRootScreen and ContractsScreen are separate entries with different routes, so each
     * can be matched on its own.
     */
    data object ContractsScreen : Screen("contracts_screen")

    data object ContractDetailsScreen : Screen("contract_details_screen")

    /**
     * ClaimScreen, ClaimsScreen and NewClaimScreen have routes that differ only slightly, so it is
     * easy to pick the wrong one when editing.
     */
    data object ClaimScreen : Screen("claim_screen")

    data object SelectContractScreen : Screen("select_contract_screen")

    data object NewContractFormScreen : Screen("new_contract_form_screen")

    data object ContractRequisitesScreen : Screen("contract_requisites_screen")

    data object MoreBiometricSettingsScreen : Screen("more_biometric_settings_screen")

    data object MoreChangePasswordScreen : Screen("more_change_password_screen")

    data object MoreNotificationsScreen : Screen("more_notifications_screen")

    data object MoreNotificationDetailsScreen : Screen("more_notification_details_screen")

    data object MorePersonalDataScreen : Screen("more_personal_data_screen")

    data object MoreServicesScreen : Screen("more_services_screen")

    data object MoreAboutFundScreen : Screen("more_about_fund_screen")

    data object MoreRestorePasswordScreen : Screen("more_restore_password_screen")

    data object MoreRemoveAccountScreen : Screen("more_remove_account_screen")

    data object SelectPetitionScreen : Screen("select_petition_screen")

    data object NewPetitionScreen : Screen("new_petition_screen")

    /**
     * This route starts with a support prefix that the object's name does not have, so searching
     * for the name will not find the route text.
     */
    data object ChatScreen : Screen("support_chat_screen")

    data object NewClaimScreen : Screen("support_new_claim_screen")

    data object ClaimsScreen : Screen("claims_screen")

    data object CheckNpoAvailableScreen : Screen("check_npo_available_screen")

    data object RequisitesPetitionScreen : Screen("requisites_petition_screen")

    data object ContributionsPetitionScreen : Screen("contributions_petition_screen")

    data object RequestPensionPetitionScreen : Screen("request_pension_petition_screen")

    data object ChangePersonalDataPetitionScreen : Screen("change_personal_data_petition_screen")

    data object NdflPetitionScreen : Screen("ndfl_petition_screen")

    data object NewContractPersonalDataSourceScreen : Screen("new_contract_personal_data_source_screen")

    /**
     * A new screen needs a route that no other entry uses.
     */
    data object TransactionsScreen : Screen("transactions_screen")
}
