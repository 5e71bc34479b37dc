/*
 * Backs a pension calculator screen. It keeps every form field as text in one Compose-observed
 * CalculatorState and updates it from CalculatorFormEvent values. Typing events only limit length
 * and sometimes strip non-digits; separate clamp events later force numbers into ranges. Submit
 * checks only the birthday and, on success, sends ValidationEvent.Success through a channel.
 * calculate does no validation of its own: it picks the pension or contributions request from
 * calculateType, builds the request from the current state, collects the use case's Resource flow
 * in viewModelScope to drive isLoading and the error alert, and hands a successful result to the
 * caller's callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator

import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.common.toModel
import ru.elrorel.npfalliance.android.data.enums.CalculateType
import ru.elrorel.npfalliance.android.data.enums.PensionPeriodType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.CalculateContribResultModel
import ru.elrorel.npfalliance.android.data.model.common.CalculatePensionResultModel
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.rdo.common.CalculateContributionRdo
import ru.elrorel.npfalliance.android.data.rdo.common.CalculatePensionRdo
import ru.elrorel.npfalliance.android.domain.usecase.common.CalculateContributionsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.CalculatePensionUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.extension.getDigits
import ru.elrorel.npfalliance.android.extension.shortDate

@HiltViewModel
class CalculatorViewModel @Inject constructor(
    private val validateUseCase: ValidateRequiredValueUseCase,
    private val calculatePensionUseCase: CalculatePensionUseCase,
    private val calculateContributionsUseCase: CalculateContributionsUseCase
) : ViewModel() {

    /**
     * Every change replaces the whole CalculatorState through copy(), so Compose readers of state
     * see a new value. Each event handler reads _state.value fresh, so earlier writes in the same
     * handler are visible to later reads.
     */
    private val _state = mutableStateOf(CalculatorState())
    val state: State<CalculatorState> = _state

    /**
     * A default Channel() is a rendezvous channel, so send waits until a collector of
     * validationEvents takes the event. receiveAsFlow hands each event to only one collector.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    /**
     * These Pairs are inclusive bounds, first the minimum and second the maximum, used by the
     * clamp events. pensionPeriodRange.first and contributionTermRange.first also seed the form in
     * setInitialValues.
     */
    private val pensionPeriodRange = Pair(5, 25)
    private val pensionAgeRange = Pair(30, 90)
    private val contributionTermRange = Pair(1, 70)
    /**
     * This is the shared upper bound for all money-field clamps, with 0 as the lower bound. The
     * literal is above Int range, so it is a Long and the money fields are parsed with
     * toLongOrNull.
     */
    private val maxCurrencyValue = 9900000000

    /**
     * A null client leaves the state untouched. The birthday is stored as bare digits, the same
     * form BirthDayChanged keeps, and the mask is applied again only when a request is built. The
     * pension age starts from the default for the client's sex. The two pension periods start at 5
     * and the contribution term starts at 1, each the lower bound of its range.
     */
    fun setInitialValues(data: ClientInfoModel?) {
        data?.let {
            _state.value = _state.value.copy(
                sex = data.sex,
                birthday = data.birthdate.shortDate().getDigits(),
                pensionAge = data.sex.pensionAge.toString(),
                pensionPeriodPension = pensionPeriodRange.first.toString(),
                pensionPeriodContrib = pensionPeriodRange.first.toString(),
                pensionTerm = contributionTermRange.first.toString()
            )
        }
    }

    /**
     * Only one of the two callbacks is ever used per call, chosen by the calculateType in force at
     * call time.
     */
    fun calculate(
        showPensionResult: (Boolean, CalculatePensionResultModel) -> Unit,
        showContributionResult: (CalculateContribResultModel) -> Unit
    ) {
        when (_state.value.calculateType) {
            CalculateType.PENSION -> calculatePension(showPensionResult)
            CalculateType.CONTRIBUTIONS -> calculateContributions(showContributionResult)
        }
    }

    private fun calculatePension(showResult: (Boolean, CalculatePensionResultModel) -> Unit) {
        // Text that is empty or not a number gives null, so the whole contribution is left out
        // rather than sent as zero. The personal and monthly employer amounts are paired with 12,
        // while the yearly employer amount below is paired with 1.
        val contribPlayer = _state.value.personalPayment.toLongOrNull()?.let {
            CalculatePensionRdo.ContributionModel(
                it, 12
            )
        }
        val payment = _state.value.employerMonthlyPayment.toLongOrNull()?.let {
            CalculatePensionRdo.ContributionModel(
                it, 12
            )
        }
        // Unlike the two optional contributions above, this one is always sent, with 0 as the
        // amount when the text does not parse.
        val contribCompany = CalculatePensionRdo.ContributionModel(
            _state.value.employerYearlyPayment.toLongOrNull() ?: 0, 1
        )
        // The period length goes out only for URGENT. Any other type, or unparsable text, sends
        // null.
        val pensionPeriod = CalculatePensionRdo.CalculateModel(
            _state.value.pensionType.value,
            if (_state.value.pensionType == PensionPeriodType.URGENT)
                _state.value.pensionPeriodPension.toIntOrNull() else null
        )
        // npoSum falls back to 0, but pensionAge can go out as null when the field is empty.
        val npo = CalculatePensionRdo.NpoModel(
            _state.value.npoSum.toLongOrNull() ?: 0,
            _state.value.pensionAge.toIntOrNull(),
            contribPlayer,
            payment,
            contribCompany,
            pensionPeriod
        )
        // The OPS block exists only while isTakeOps is on. Its presence is what later decides the
        // Boolean given to showResult.
        val ops = if (_state.value.isTakeOps) CalculatePensionRdo.OpsModel(
            _state.value.opsSum.toLongOrNull() ?: 0
        ) else null
        // The birthday digits are formatted with the same "##.##.####" pattern that
        // BirthDayChanged uses as its length limit.
        val params = CalculatePensionRdo(
            sex = _state.value.sex.value,
            birthdate = _state.value.birthday.applyMask("##.##.####"),
            calcPensionNPO = npo,
            calcPensionOPS = ops
        )
        // Each call starts a new collection and does not keep the returned Job. Results from every
        // collection ever started all write the same state and call the callback they captured.
        calculatePensionUseCase(params).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // A Success can carry either a success payload or an error payload. A success
                    // payload clears loading and goes to the callback. Otherwise the server's
                    // error text is shown, and if neither payload is present, the generic
                    // unknown-error string is shown.
                    val data = result.data?.success
                    data?.let {
                        _state.value = _state.value.copy(isLoading = false)
                        // The OPS flag follows what the request sent, not the current toggle.
                        showResult(ops != null, data.toModel())
                    } ?: result.data?.error?.let { error ->
                        showError(error.errorMessage)
                    } ?: showError(R.string.error_unknown_error)
                }
                is Resource.Loading -> {
                    // Loading is the only place isLoading is set to true. The success branch and
                    // both showError overloads set it back to false.
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    // For a transport-level failure, any message inside the Error is ignored and a
                    // fixed "not responded" string is shown instead.
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun calculateContributions(showResult: (CalculateContribResultModel) -> Unit) {
        // An empty wanted sum is sent as -1, unlike the 0 fallbacks in the pension request. The
        // period length is included only for URGENT, as in the pension request.
        val pensionLife = CalculateContributionRdo.ContributionPensionModel(
            _state.value.pensionLifeContrib.value,
            _state.value.wantedSum.toLongOrNull() ?: -1,
            12,
            if (_state.value.pensionLifeContrib == PensionPeriodType.URGENT)
                _state.value.pensionPeriodContrib.toIntOrNull() else null
        )
        // The start year is the device's current calendar year. When isPensionTerm is on, the term
        // goes out as null; otherwise the typed term is parsed, and unparsable text is also null.
        val paymentTerms = CalculateContributionRdo.ContributionTermModel(
            _state.value.frequencyType.value,
            Calendar.getInstance().get(Calendar.YEAR),
            if (_state.value.isPensionTerm) null else _state.value.pensionTerm.toIntOrNull()
        )
        // The accumulated sum has no fallback, so an empty field is sent as null.
        val parameters = CalculateContributionRdo.ContributionValuesModel(
            _state.value.pensionAge.toIntOrNull(),
            _state.value.accumulatedSum.toLongOrNull(),
            pensionLife,
            paymentTerms
        )
        val params = CalculateContributionRdo(
            sex = _state.value.sex.value,
            birthdate = _state.value.birthday.applyMask("##.##.####"),
            calcContribution = parameters
        )
        // This follows the same Resource handling as calculatePension, but the callback gets no
        // OPS flag.
        calculateContributionsUseCase(params).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    val data = result.data?.success
                    data?.let {
                        _state.value = _state.value.copy(isLoading = false)
                        showResult(data.toModel())
                    } ?: result.data?.error?.let { error ->
                        showError(error.errorMessage)
                    } ?: showError(R.string.error_unknown_error)
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun onEvent(event: CalculatorFormEvent) {
        when (event) {
            is CalculatorFormEvent.SexChanged -> {
                // If the age still equals the old sex's default, it is switched to the new sex's
                // default; an age the user typed is kept. This must run before the sex itself is
                // replaced below, because it reads the old sex. Non-numeric age text is left as it
                // is.
                _state.value.pensionAge.toIntOrNull()?.let {
                    if (it == _state.value.sex.pensionAge) {
                        _state.value = _state.value.copy(pensionAge = event.sex.pensionAge.toString())
                    }
                }
                _state.value = _state.value.copy(sex = event.sex)
            }
            is CalculatorFormEvent.PensionAgeChanged ->
                if (event.pensionAge.length <= "##".count { it == '#' }) {
                    // The guard compares the raw input length with 2, the count of '#' in "##",
                    // before non-digits are removed. So "7a" passes and is stored as "7".
                    _state.value = _state.value.copy(pensionAge = event.pensionAge.filter { it.isDigit() })
                }
            is CalculatorFormEvent.BirthDayChanged ->
                if (event.birthday.length <= "##.##.####".count { it == '#' }) {
                    // Up to 8 raw characters, the digit slots in the mask, are accepted. Only the
                    // digits are kept, matching the form used by setInitialValues.
                    _state.value = _state.value.copy(birthday = event.birthday.filter { it.isDigit() })
                }
            is CalculatorFormEvent.CalculateTypeChanged ->
                _state.value = _state.value.copy(calculateType = event.calculateType)
            is CalculatorFormEvent.NpoSumChanged ->
                if (event.npoSum.length < 13) {
                    // Money fields accept up to 12 characters with no digit filter. Non-numeric
                    // text stays in state until a request turns it into null or a fallback. The
                    // same rule holds for the other money fields below.
                    _state.value = _state.value.copy(npoSum = event.npoSum)
                }
            is CalculatorFormEvent.PersonalNpoPaymentChanged ->
                _state.value = _state.value.copy(
                    isPersonalNpoPayment = event.isPersonalNpoPayment
                )
            is CalculatorFormEvent.PersonalPaymentChanged ->
                if (event.personalPayment.length < 13) {
                    _state.value = _state.value.copy(personalPayment = event.personalPayment)
                }
            is CalculatorFormEvent.EmployerNpoPaymentChanged ->
                _state.value = _state.value.copy(
                    isEmployerNpoPayment = event.isEmployerNpoPayment
                )
            is CalculatorFormEvent.EmployerMonthlyPaymentChanged ->
                if (event.employerMonthlyPayment.length < 13) {
                    _state.value =
                        _state.value.copy(employerMonthlyPayment = event.employerMonthlyPayment)
                }
            is CalculatorFormEvent.EmployerYearlyPaymentChanged ->
                if (event.employerYearlyPayment.length < 13) {
                    _state.value =
                        _state.value.copy(employerYearlyPayment = event.employerYearlyPayment)
                }
            is CalculatorFormEvent.OpsAccumulatedSumChanged ->
                _state.value = _state.value.copy(
                    isOpsAccumulatedSum = event.isOpsAccumulatedSum
                )
            is CalculatorFormEvent.OpsSumChanged ->
                if (event.opsSum.length < 13) {
                    _state.value = _state.value.copy(opsSum = event.opsSum)
                }
            is CalculatorFormEvent.PensionPeriodPensionChanged ->
                if (event.pensionPeriod.length <= "##".count { it == '#' }) {
                    _state.value = _state.value.copy(pensionPeriodPension = event.pensionPeriod.filter { it.isDigit() })
                }
            is CalculatorFormEvent.WantedSumChanged ->
                if (event.wantedSum.length < 13) {
                    _state.value = _state.value.copy(wantedSum = event.wantedSum)
                }
            is CalculatorFormEvent.PensionLifeContribChanged ->
                _state.value = _state.value.copy(pensionLifeContrib = event.pensionType)
            is CalculatorFormEvent.PensionPeriodContribChanged ->
                if (event.pensionPeriod.length <= "##".count { it == '#' }) {
                    _state.value = _state.value.copy(pensionPeriodContrib = event.pensionPeriod.filter { it.isDigit() })
                }
            is CalculatorFormEvent.AccumulatedSumChanged ->
                if (event.accumulatedSum.length < 13) {
                    _state.value = _state.value.copy(accumulatedSum = event.accumulatedSum)
                }
            is CalculatorFormEvent.FrequencyTypeChanged ->
                _state.value = _state.value.copy(frequencyType = event.frequencyType)
            is CalculatorFormEvent.PensionPeriodTermChanged ->
                _state.value = _state.value.copy(isPensionTerm = event.isPensionTerm)
            is CalculatorFormEvent.PensionTermChanged ->
                if (event.pensionTerm.length <= "##".count { it == '#' }) {
                    _state.value = _state.value.copy(pensionTerm = event.pensionTerm.filter { it.isDigit() })
                }
            is CalculatorFormEvent.CalculatePensionTypeChanged ->
                _state.value = _state.value.copy(pensionType = event.pensionType)
            is CalculatorFormEvent.CalculatePensionTakeOpsChanged ->
                _state.value = _state.value.copy(isTakeOps = event.takeOps)
            is CalculatorFormEvent.OpsTypeChanged ->
                _state.value = _state.value.copy(opsType = event.opsType)
            is CalculatorFormEvent.AverageSalaryDialogChanged ->
                _state.value = _state.value.copy(isAverageSalaryDialogVisible = event.isVisible)
            // Each clamp parses its field, forces it into the allowed range, and writes it back as
            // text, while unparsable text is left unchanged. For example, "-5" becomes "0", and
            // the 12-digit "999999999999" becomes "9900000000".
            CalculatorFormEvent.AccumulatedSumClamp ->
                _state.value.accumulatedSum.toLongOrNull()?.let {
                    _state.value = _state.value.copy(
                        accumulatedSum = it.coerceIn(
                            0, maxCurrencyValue
                        ).toString()
                    )
                }
            CalculatorFormEvent.EmployerMonthlyPaymentClamp ->
                _state.value.employerMonthlyPayment.toLongOrNull()?.let {
                    _state.value = _state.value.copy(
                        employerMonthlyPayment = it.coerceIn(
                            0, maxCurrencyValue
                        ).toString()
                    )
                }
            CalculatorFormEvent.EmployerYearlyPaymentClamp ->
                _state.value.employerYearlyPayment.toLongOrNull()?.let {
                    _state.value = _state.value.copy(
                        employerYearlyPayment = it.coerceIn(
                            0, maxCurrencyValue
                        ).toString()
                    )
                }
            CalculatorFormEvent.NpoSumClamp ->
                _state.value.npoSum.toLongOrNull()?.let {
                    _state.value = _state.value.copy(
                        npoSum = it.coerceIn(
                            0, maxCurrencyValue
                        ).toString()
                    )
                }
            CalculatorFormEvent.OpsSumClamp ->
                _state.value.opsSum.toLongOrNull()?.let {
                    _state.value = _state.value.copy(
                        opsSum = it.coerceIn(
                            0, maxCurrencyValue
                        ).toString()
                    )
                }
            // The age is kept within 30 to 90, so "95" becomes "90" and "3" becomes "30".
            CalculatorFormEvent.PensionAgeClamp ->
                _state.value.pensionAge.toIntOrNull()?.let {
                    _state.value = _state.value.copy(
                        pensionAge = it.coerceIn(
                            pensionAgeRange.first, pensionAgeRange.second
                        ).toString()
                    )
                }
            // The contributions-mode period is kept within 5 to 25, so "2" becomes "5" and "40"
            // becomes "25".
            CalculatorFormEvent.PensionPeriodContribClamp ->
                _state.value.pensionPeriodContrib.toIntOrNull()?.let {
                    _state.value = _state.value.copy(
                        pensionPeriodContrib = it.coerceIn(
                            pensionPeriodRange.first, pensionPeriodRange.second
                        ).toString()
                    )
                }
            // This applies the same 5 to 25 bound as the contributions period, but to the field
            // used by the pension request.
            CalculatorFormEvent.PensionPeriodPensionClamp -> {
                _state.value.pensionPeriodPension.toIntOrNull()?.let {
                    _state.value = _state.value.copy(
                        pensionPeriodPension = it.coerceIn(
                            pensionPeriodRange.first, pensionPeriodRange.second
                        ).toString()
                    )
                }
            }
            // The payment term is kept within 1 to 70, so "0" becomes "1".
            CalculatorFormEvent.PensionTermClamp ->
                _state.value.pensionTerm.toIntOrNull()?.let {
                    _state.value = _state.value.copy(
                        pensionTerm = it.coerceIn(
                            contributionTermRange.first, contributionTermRange.second
                        ).toString()
                    )
                }
            CalculatorFormEvent.PersonalPaymentClamp ->
                _state.value.personalPayment.toLongOrNull()?.let {
                    _state.value = _state.value.copy(
                        personalPayment = it.coerceIn(
                            0, maxCurrencyValue
                        ).toString()
                    )
                }
            CalculatorFormEvent.WantedSumClamp ->
                _state.value.wantedSum.toLongOrNull()?.let {
                    _state.value = _state.value.copy(
                        wantedSum = it.coerceIn(
                            0, maxCurrencyValue
                        ).toString()
                    )
                }
            // Submit only validates. It never calls calculate itself.
            CalculatorFormEvent.Submit -> {
                onSubmit()
            }
        }
    }

    private fun onSubmit() {
        // Only the birthday is checked, using its stored digits against the same mask used for
        // requests.
        val birthdayResult = validateUseCase.execute(_state.value.birthday, "##.##.####")

        // With a single element this is just birthdayResult.successful. all() keeps the check
        // correct if more results are added to the list.
        val result = listOf(birthdayResult).all {
            it.successful
        }

        // The error id is written on every submit, success or failure, so the previous submit's
        // value is always replaced.
        _state.value = _state.value.copy(
            birthdayError = birthdayResult.errorMessageId
        )

        if (!result) {
            return
        }
        // Because the channel is a rendezvous one, send suspends until a collector receives.
        // Launching a coroutine keeps onSubmit itself from blocking.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    /**
     * This overload shows text supplied by the server response, under the standard error header.
     */
    private fun showError(message: String) {
        _state.value =
            _state.value.copy(
                isLoading = false,
                alertVM = AlertViewModel(message = message, headerId = R.string.alert_header_error)
            )
    }

    /**
     * This overload shows a local string resource, used when the server gives no usable text.
     */
    private fun showError(@StringRes messageId: Int) {
        _state.value =
            _state.value.copy(
                isLoading = false,
                alertVM = AlertViewModel(headerId = R.string.alert_header_error, messageId = messageId)
            )
    }

    /**
     * Success is the only event. A failed check shows up as birthdayError in state, not as an
     * event.
     */
    sealed class ValidationEvent {
        object Success : ValidationEvent()
    }
}
