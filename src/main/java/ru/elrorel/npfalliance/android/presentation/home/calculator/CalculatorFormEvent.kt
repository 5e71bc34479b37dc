/*
 * Defines the set of inputs a pension calculator form can send to whatever handles it, as one
 * closed hierarchy. Most events carry one new field value: text fields arrive as raw Strings,
 * choices as enums and switches as Booleans. Every text field except the birthday also has a
 * matching payload-free object event. Submit carries nothing, so the receiver must keep the values
 * from earlier events itself.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator

import ru.elrorel.npfalliance.android.data.enums.CalculateType
import ru.elrorel.npfalliance.android.data.enums.OpsPeriodType
import ru.elrorel.npfalliance.android.data.enums.PaymentFrequencyType
import ru.elrorel.npfalliance.android.data.enums.PensionPeriodType
import ru.elrorel.npfalliance.android.data.enums.SexType

/**
 * Because the class is sealed, a when expression over it with no else branch must list every
 * subclass, so adding an event breaks such a when until it is handled.
 */
sealed class CalculatorFormEvent {
    /**
     * The birthday is plain text like the numeric fields but, unlike them, has no matching object
     * event.
     */
    data class BirthDayChanged(val birthday: String): CalculatorFormEvent()
    data class SexChanged(val sex: SexType): CalculatorFormEvent()
    /**
     * The age stays an unparsed String here, so any text the field holds, including empty or
     * non-numeric, reaches the handler as it is.
     */
    data class PensionAgeChanged(val pensionAge: String): CalculatorFormEvent()
    /**
     * Object events have no payload and are singletons, so two sends of one object are always
     * equal and differ only by which field they name.
     */
    object PensionAgeClamp : CalculatorFormEvent()
    data class PensionLifeContribChanged(val pensionType: PensionPeriodType): CalculatorFormEvent()
    data class PensionPeriodContribChanged(val pensionPeriod: String): CalculatorFormEvent()
    object PensionPeriodContribClamp : CalculatorFormEvent()
    /**
     * It carries the same PensionPeriodType as PensionLifeContribChanged, so only the subclass
     * tells the handler which of the two fields changed.
     */
    data class CalculatePensionTypeChanged(val pensionType: PensionPeriodType): CalculatorFormEvent()
    data class PensionPeriodPensionChanged(val pensionPeriod: String): CalculatorFormEvent()
    object PensionPeriodPensionClamp : CalculatorFormEvent()
    data class AccumulatedSumChanged(val accumulatedSum: String): CalculatorFormEvent()
    object AccumulatedSumClamp : CalculatorFormEvent()
    data class OpsAccumulatedSumChanged(val isOpsAccumulatedSum: Boolean): CalculatorFormEvent()
    data class EmployerNpoPaymentChanged(val isEmployerNpoPayment: Boolean): CalculatorFormEvent()
    data class EmployerMonthlyPaymentChanged(val employerMonthlyPayment: String): CalculatorFormEvent()
    object EmployerMonthlyPaymentClamp :CalculatorFormEvent()
    data class EmployerYearlyPaymentChanged(val employerYearlyPayment: String): CalculatorFormEvent()
    object EmployerYearlyPaymentClamp :CalculatorFormEvent()
    data class PersonalNpoPaymentChanged(val isPersonalNpoPayment: Boolean): CalculatorFormEvent()
    data class PersonalPaymentChanged(val personalPayment: String): CalculatorFormEvent()
    object PersonalPaymentClamp :CalculatorFormEvent()
    data class OpsSumChanged(val opsSum: String): CalculatorFormEvent()
    object OpsSumClamp :CalculatorFormEvent()
    data class CalculatePensionTakeOpsChanged(val takeOps: Boolean): CalculatorFormEvent()
    data class OpsTypeChanged(val opsType: OpsPeriodType): CalculatorFormEvent()
    data class AverageSalaryDialogChanged(val isVisible: Boolean): CalculatorFormEvent()
    data class NpoSumChanged(val npoSum: String): CalculatorFormEvent()
    object NpoSumClamp :CalculatorFormEvent()
    data class FrequencyTypeChanged(val frequencyType: PaymentFrequencyType): CalculatorFormEvent()
    data class CalculateTypeChanged(val calculateType: CalculateType): CalculatorFormEvent()
    data class WantedSumChanged(val wantedSum: String): CalculatorFormEvent()
    object WantedSumClamp : CalculatorFormEvent()
    data class PensionTermChanged(val pensionTerm: String): CalculatorFormEvent()
    object PensionTermClamp : CalculatorFormEvent()
    data class PensionPeriodTermChanged(val isPensionTerm: Boolean): CalculatorFormEvent()

    /**
     * Submit has no fields, so the handler can only submit values it already kept from earlier
     * events.
     */
    object Submit: CalculatorFormEvent()
}
