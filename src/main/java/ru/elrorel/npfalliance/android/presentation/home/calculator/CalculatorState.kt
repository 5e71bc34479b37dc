package ru.elrorel.npfalliance.android.presentation.home.calculator

import ru.elrorel.npfalliance.android.data.enums.CalculateType
import ru.elrorel.npfalliance.android.data.enums.OpsPeriodType
import ru.elrorel.npfalliance.android.data.enums.PaymentFrequencyType
import ru.elrorel.npfalliance.android.data.enums.PensionPeriodType
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

/**
 * UI состояние экрана "Калькулятор"
 */
data class CalculatorState(

    // Системный алерт
    val alertVM: AlertViewModel? = null,

    // Состояние загрузки
    val isLoading: Boolean = false,

    // Пол
    val sex: SexType = SexType.MALE,

    // Дата рождения
    val birthday: String = "",

    // Ошибка валидации даты рождения
    val birthdayError: Int? = null,

    // Пенсионный возраст
    val pensionAge: String = "",

    // Тип расчета
    val calculateType: CalculateType = CalculateType.PENSION,

    // Сумма накоплений в НПО
    val npoSum: String = "",

    // Есть личные взносы в НПО?
    val isPersonalNpoPayment: Boolean = false,

    // Сумма личного взноса
    val personalPayment: String = "",

    // Есть взносы работодателя в НПО?
    val isEmployerNpoPayment: Boolean = false,

    // Сумма ежемесячного взноса работодателя
    val employerMonthlyPayment: String = "",

    // Сумма ежегодного взноса работодателя
    val employerYearlyPayment: String = "",

    // Учитывать накопления ОПС?
    val isOpsAccumulatedSum: Boolean = false,

    // Размер накоплений ОПС
    val opsSum: String = "",

    // Период выплаты пенсии при расчете пенсии
    val pensionPeriodPension: String = "",

    // тип выплаты пенсии
    val pensionType: PensionPeriodType = PensionPeriodType.LIFE,

    // Учитывать ОПС?
    val isTakeOps: Boolean = false,

    // Из какой зарплаты считать ОПС
    val opsType: OpsPeriodType? = null,

    // Показан диалог средней зарплаты?
    val isAverageSalaryDialogVisible: Boolean = false,

    // Желаемая сумма пенсии
    val wantedSum: String = "",

    // тип выплаты пенсии взноса
    val pensionLifeContrib: PensionPeriodType = PensionPeriodType.LIFE,

    // Период выплаты пенсии, если калькулируем взносы до пенсии
    val pensionPeriodContrib: String = "",

    // Сумма накоплений
    val accumulatedSum: String = "",

    // Периодичность взносов
    val frequencyType: PaymentFrequencyType = PaymentFrequencyType.MONTHLY,

    // Расчет до срока выхода на пенсию?
    val isPensionTerm: Boolean = true,

    // Срок до выхода на пенсию
    val pensionTerm: String = "",
)
