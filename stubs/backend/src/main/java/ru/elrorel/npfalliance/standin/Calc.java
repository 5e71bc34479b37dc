/*
 * Part of the backend stand-in, which stands in for the fund's backend server (it can't be had here):
 * the two calculators (xdac/v01_calc_pension, xdac/v01_calc_contribution). Inputs are roubles as the app
 * sends them; results are kopecks, as the app's result models scale them by 0.01. Savings grow at the
 * yield from the data file, compounded monthly; a lifelong pension is paid over the data file's months.
 */
package ru.elrorel.npfalliance.standin;

import static ru.elrorel.npfalliance.standin.Backend.fail;
import static ru.elrorel.npfalliance.standin.Backend.integer;
import static ru.elrorel.npfalliance.standin.Backend.obj;
import static ru.elrorel.npfalliance.standin.Backend.text;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class Calc {
    private final double yearRate;
    private final int lifeMonths;

    Calc(JsonObject settings) {
        yearRate = settings.get("yieldPercent").getAsDouble() / 100;
        lifeMonths = settings.get("lifeMonths").getAsInt();
    }

    /** CalculatePensionRdo → CalculatePensionResultDto. */
    JsonObject pension(JsonObject rdo, LocalDate today) {
        JsonObject npo = obj(rdo, "calcPensionNPO");
        if (npo == null) throw fail("Не заданы параметры расчёта НПО");
        LocalDate start = appointment(rdo, integer(npo, "pensionAge"), today);
        long months = Math.max(0, ChronoUnit.MONTHS.between(today, start));
        JsonObject pension = obj(npo, "pension");
        Integer years = termYears(pension);

        JsonObject balance = new JsonObject();
        balance.add("personal", grown(rub(npo, "balance"), obj(npo, "contribution"), months));
        balance.add("employer", grown(0, obj(npo, "contributionEmpl"), months));
        balance.add("employerAdd", grown(0, obj(npo, "contributionEmplAdd"), months));
        long total = 0;
        for (String k : balance.keySet()) total += balance.getAsJsonObject(k).get("all").getAsLong();

        JsonObject result = new JsonObject();
        JsonObject npoResult = new JsonObject();
        npoResult.add("balanceNPO", balance);
        npoResult.add("pension", payout(text(pension, "type"), total, years, start));
        result.add("npo", npoResult);
        JsonObject ops = obj(rdo, "calcPensionOPS");
        if (ops != null) {
            JsonObject opsBalance = grown(rub(ops, "balance"), null, months);
            JsonObject opsResult = new JsonObject();
            opsResult.add("balanceOPS", opsBalance);
            opsResult.add("pension", payout("LIFE", opsBalance.get("all").getAsLong(), null, start));
            result.add("ops", opsResult);
        }
        return result;
    }

    /** CalculateContributionRdo → CalculateContribResultDto: the contribution that reaches the wished pension. */
    JsonObject contribution(JsonObject rdo, LocalDate today) {
        JsonObject calc = obj(rdo, "calcContribution");
        if (calc == null) throw fail("Не заданы параметры расчёта взносов");
        LocalDate start = appointment(rdo, integer(calc, "pensionAge"), today);
        long months = Math.max(0, ChronoUnit.MONTHS.between(today, start));
        JsonObject pension = obj(calc, "pension");
        long size = rub(pension, "size");
        if (size <= 0) throw fail("Укажите желаемый размер пенсии");
        Integer years = termYears(pension);
        JsonObject terms = obj(calc, "contribution");
        Integer period = integer(terms, "period");
        if (period == null || !(period == 0 || period == 1 || period == 4 || period == 12)) {
            throw fail("Неверная периодичность взносов");
        }
        Integer yearStart = integer(terms, "yearStart");
        int from = yearStart == null ? today.getYear() : yearStart;
        Integer term = integer(terms, "term");
        int payYears = period == 0 ? 1 : term != null ? term : Math.max(1, start.getYear() - from);
        if (payYears < 1 || payYears > 70) throw fail("Срок уплаты взносов должен быть от 1 до 70 лет");

        double monthRate = yearRate / 12;
        long needed = size * (years == null ? lifeMonths : years * 12L);
        double shortfall = needed - rub(calc, "balance") * Math.pow(1 + monthRate, months);
        long sum;
        if (shortfall <= 0) {
            sum = 0;
        } else if (period == 0) {
            sum = (long) Math.ceil(shortfall / Math.pow(1 + monthRate, months));
        } else {
            long payments = (long) period * payYears;
            double rate = yearRate / period;
            double grownAfter = Math.pow(1 + monthRate, Math.max(0, months - payYears * 12L));
            sum = (long) Math.ceil(shortfall / ((Math.pow(1 + rate, payments) - 1) / rate * grownAfter));
        }
        JsonObject contribution = new JsonObject();
        contribution.addProperty("period", period);
        contribution.addProperty("sum", (int) Math.min(sum, Integer.MAX_VALUE));
        contribution.addProperty("yearStart", from);
        contribution.addProperty("yearEnd", from + payYears - 1);
        JsonObject result = new JsonObject();
        result.add("contribution", contribution);
        JsonObject payout = payout(text(pension, "type"), needed, years, start);
        payout.addProperty("paymentPeriod", 12);
        result.add("pension", payout);
        return result;
    }

    private LocalDate appointment(JsonObject rdo, Integer age, LocalDate today) {
        LocalDate birth = Backend.day(text(rdo, "birthdate"));
        int years = age != null ? age : "F".equals(text(rdo, "sex")) ? 55 : 60;
        if (years < 30 || years > 90) throw fail("Пенсионный возраст должен быть от 30 до 90 лет");
        LocalDate start = birth.plusYears(years);
        return start.isBefore(today) ? today : start;
    }

    private static Integer termYears(JsonObject pension) {
        if (pension == null) throw fail("Не задан вид пенсии");
        String type = text(pension, "type");
        if ("LIFE".equals(type)) return null;
        Integer years = integer(pension, "paymentTerm");
        if (!"URGENT".equals(type) || years == null || years < 5 || years > 25) {
            throw fail("Срок выплаты срочной пенсии должен быть от 5 до 25 лет");
        }
        return years;
    }

    /** Balance (roubles) plus contributions {sum, period per year} until the start, in kopecks. */
    private JsonObject grown(long balance, JsonObject contribution, long months) {
        double monthRate = yearRate / 12;
        double all = balance * Math.pow(1 + monthRate, months);
        long paid = balance;
        if (contribution != null) {
            long sum = rub(contribution, "sum");
            Integer perYear = integer(contribution, "period");
            int n = perYear == null || perYear <= 0 ? 1 : perYear;
            long payments = months * n / 12;
            double rate = yearRate / n;
            paid += sum * payments;
            all += payments == 0 ? 0 : sum * (Math.pow(1 + rate, payments) - 1) / rate;
        }
        JsonObject o = new JsonObject();
        o.addProperty("contribution", paid);
        o.addProperty("invest", Math.round(all) - paid);
        o.addProperty("all", Math.round(all));
        return o;
    }

    private JsonObject payout(String type, long capital, Integer years, LocalDate start) {
        JsonObject o = new JsonObject();
        o.addProperty("type", years == null ? "LIFE" : type);
        o.addProperty("size", capital / (years == null ? lifeMonths : years * 12L));
        o.addProperty("appointmentDate", start.format(Backend.DAY));
        if (years != null) o.addProperty("paymentTerm", years);
        return o;
    }

    /** A rouble amount of the request as kopecks; negative amounts are refused. */
    private static long rub(JsonObject o, String key) {
        String value = text(o, key);
        if (value.isEmpty()) return 0;
        long roubles;
        try {
            roubles = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw fail("Неверная сумма: " + value);
        }
        if (roubles < 0 && !"size".equals(key)) throw fail("Сумма не может быть отрицательной");
        return roubles * 100;
    }
}
